/*
 * Encodes and decodes a DER SEQUENCE holding a receive header then a body, parsing both in order
 * from a byte offset.
 */
package LanriLor;

class HeaderBodyValue extends AbstractSequence
{

	public HeaderBodyValue()
	{
		header = new ReceiveHeader();
		body = new ReceiveBody();
		// DER SEQUENCE tag
		tag = 48;
	}

	@Override
	public void serialize(DerWriter derwriter)
		throws ExceptionUtil
	{
		// Header and body go into a separate writer first, so their finished bytes are written out
		// as one block.
		DerWriter derwriter1 = new DerWriter();
		header.serialize(derwriter1);
		body.serialize(derwriter1);
		derwriter1.finish();
		derwriter.write(derwriter1.toByteArray());
	}

	@Override
	protected int readLength(byte abyte0[], int i)
	{
		int j = header.parse(abyte0, i);
		// An incomplete header returns its offset at once, so the body is never parsed ahead of
		// it.
		if (!header.complete)
		{
			return j;
		}
		j = body.parse(abyte0, j);
		if (!body.complete)
		{
			return j;
		} else
		{
			// readEnd runs only after both parts are complete.
			j = readEnd(abyte0, j);
			return j;
		}
	}

	ReceiveHeader header;
	ReceiveBody body;
}
