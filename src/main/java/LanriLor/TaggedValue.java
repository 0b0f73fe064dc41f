/*
 * SEQUENCE (tag 0x30) holding a TagHeader prefix followed by a TagBody value. encode writes them
 * and decode reads them in that same order inside the sequence, so the two must stay in step.
 */
package LanriLor;

class TaggedValue extends AsnValue
{
	TagHeader prefix = new TagHeader();

	TagBody value = new TagBody();

	public TaggedValue()
	{
		tag = 0x30;
	}

	@Override
	public void encode(AsnBuffer writer) throws SqlException2
	{
		AsnBuffer content = new AsnBuffer();

		prefix.encode(content);

		value.encode(content);

		content.writeTag(tag);

		writer.writeTlv(content.getData(), content.getStart(), content.getLength(), content.getKind());
	}

	@Override
	public void decode(AsnBuffer reader) throws SqlException2
	{
		// tagged value

		AsnBuffer content = reader.enter();

		readHeader(content);

		// read objectIdentifier

		prefix.decode(content);

		// read value

		value.decode(content);

		// return data

		content.exit();
	}
}
