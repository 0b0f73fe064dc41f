/*
 * Encodes and decodes a SEQUENCE holding a content-type identifier and a [0]-tagged content value;
 * decoding parses the content with ContentParser for one identifier and fails with code 224 for
 * any other.
 */
package LanriLor;

class ContentInfoDecoder extends AbstractSequenceCodec
{
	ContentTypeId contentType = new ContentTypeId();

	ContentValue contentValue = new ContentValue(0xa0);

	public ContentInfoDecoder()
	{
		tag = 0x30;
	}

	@Override
	public void encode(DerReader writer) throws DecodeException
	{
		DerReader content = new DerReader();

		contentType.encode(content);

		contentValue.encode(content);

		content.setTag(tag);

		writer.write(content.toBytes());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		offset = contentType.decode(data, offset);

		// An absent part returns its offset at once, without calling finish.
		if (!contentType.present)
		{
			return offset;
		}

		if (contentType.value.equals("1.2.840.113549.1.9.22.1"))
		{
			ContentParser parser = new ContentParser();

			offset = contentValue.decode(data, offset, parser);

			if (!contentValue.present)
			{
				return offset;
			}
		}
		else
		{
			throw new DecodeException(224, "Unrecognized Content-Type object identifier " + contentType.value);
		}

		return finish(data, offset);
	}
}
