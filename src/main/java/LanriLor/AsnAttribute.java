package LanriLor;

/** An attribute: a SEQUENCE of its type (an OBJECT IDENTIFIER) and the SET OF its values. */
class AsnAttribute extends AsnValue
{
	AttributeType type = new AttributeType();

	AttributeValues value = new AttributeValues();

	public AsnAttribute()
	{
		tag = 0x30;
	}

	@Override
	public void encode(AsnBuffer writer) throws SqlException2
	{
		AsnBuffer content = new AsnBuffer();

		type.encode(content);

		value.encode(content);

		content.writeTag(tag);

		writer.writeTlv(content.getData(), content.getStart(), content.getLength(), content.getKind());
	}

	/**
	 * Reads type and then value, the same order encode writes them; changing one order breaks
	 * round-tripping.
	 */
	@Override
	public void decode(AsnBuffer reader) throws SqlException2
	{
		// tagged value

		AsnBuffer content = reader.enter();

		readHeader(content);

		// read objectIdentifier

		type.decode(content);

		// read value

		value.decode(content);

		// return data

		content.exit();
	}
}
