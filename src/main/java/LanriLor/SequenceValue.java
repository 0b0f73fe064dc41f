/*
 * Two-item DER SEQUENCE (tag 0x30) that writes first and then second, and reads them back in the
 * same order. Decoding stops and returns the current offset as soon as an item is absent; finish
 * runs only when both are present.
 */
package LanriLor;

class SequenceValue extends AbstractSequence
{
	SequenceItem first = new SequenceItem();
	SequenceItem second = new SequenceItem();

	public SequenceValue()
	{
		tag = 0x30;
	}

	@Override
	public void encode(DerWriter writer) throws ExceptionUtil
	{
		DerWriter content = new DerWriter();

		first.encode(content);

		second.encode(content);

		content.setTag(tag);

		writer.write(content.toBytes());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		offset = first.decode(data, offset);

		if (!first.present)
		{
			return offset;
		}

		offset = second.decode(data, offset);

		if (!second.present)
		{
			return offset;
		}

		return finish(data, offset);
	}
}
