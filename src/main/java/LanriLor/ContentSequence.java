/*
 * Encodes version, serialNumber and extensions in that order into a scratch stream, wraps the
 * result under the class tag and writes it out. decode parses the same three in the same order,
 * returns the offset reached as soon as one fails, and calls finishDecode only after all three
 * succeed.
 */
package LanriLor;

/**
 * A SEQUENCE of an INTEGER, a BOOLEAN and a context-tagged element.
 */
class ContentSequence extends TagSource {

	BerInteger version = new BerInteger();
	BerBoolean serialNumber = new BerBoolean();
	ContextTag extensions;

	public ContentSequence() {
		tag = 48;
		extensions = new ContextTag();
		extensions.setTag(128);
	}

	/**
	 * Wrapping a given source switches the context tag from 128 to 160.
	 */
	public ContentSequence(TagSource tg) {
		tag = 48;
		extensions = new ContextTag(tg);
		extensions.setTag(160);
	}

	@Override
	public void encode(DerOutputStream os) throws ConfigException {
		DerOutputStream cs = new DerOutputStream();
		/*Integer*/ version.encode(cs);
		/*BerBoolean*/ serialNumber.encode(cs);
		extensions.encode(cs);
		cs.wrap(tag);
		os.write(cs.toByteArray());
	}

	@Override
	protected int decode(final byte[] buffer, int offset) {
		offset = /*Integer*/ version.parse(buffer, offset);
		if(!version.decoded)
			return offset;
		offset = serialNumber.parse(buffer, offset);
		if(!serialNumber.decoded)
			return offset;
		offset = extensions.parse(buffer, offset);
		if (!extensions.decoded)
			return offset;
		offset = finishDecode(buffer, offset);
		return offset;
	}

}
