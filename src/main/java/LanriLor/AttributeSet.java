/*
 * Holds a list of ASN.1 values and reads and writes them as a DER SET (tag 0x31). encode
 * serializes each element into a scratch buffer and wraps the result as one TLV. decode enters the
 * set and reads primitive values until its content ends.
 */
package LanriLor;

import java.util.Vector;

class AttributeSet extends AsnValue
{
	Vector values = new Vector();

	public AttributeSet()
	{
		tag = 0x31;
	}

	public void addValue(AsnValue value)
	{
		values.add(value);
	}

	@Override
	public void encode(AsnBuffer writer) throws SqlException2
	{
		AsnBuffer content = new AsnBuffer();

		for (int i = 0; i < values.size(); i++)
		{
			if (!(values.get(i) instanceof AsnValue))
			{
				throw new SqlException2(222, "Type validation error in SetOfAttributeValues.");
			}

			((AsnValue) values.get(i)).encode(content);
		}

		content.writeTag(tag);

		writer.writeTlv(content.getData(), content.getStart(), content.getLength(), content.getKind());
	}

	@Override
	public void decode(AsnBuffer reader) throws SqlException2
	{
		// set of attribute Values

		AsnBuffer content = reader.enter();

		readHeader(content);

		// Decoding replaces any earlier values rather than appending to them.
		values = new Vector();

		while (!content.atEnd())
		{
			AsnValue parser = new AsnValue();

			parser.setConstructed(false);

			parser.decode(content);

			values.add(parser);
		}

		// return set

		content.exit();
	}
}
