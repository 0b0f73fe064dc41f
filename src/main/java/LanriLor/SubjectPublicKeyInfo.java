/*
 * Encodes and decodes a SEQUENCE of an algorithm identifier and a bit-string key. Decoding then
 * chooses by algorithm identifier: it parses the key bits into an RSA or DSA key object, or keeps
 * the bit string itself.
 */
package LanriLor;

class SubjectPublicKeyInfo extends AbstractSequenceCodec
{
	AlgorithmIdentifier algorithm = new AlgorithmIdentifier();

	BitStringValue subjectKey = new BitStringValue();

	AbstractSequenceCodec key = null;

	public SubjectPublicKeyInfo()
	{
		tag = 0x30;
	}

	@Override
	public void encode(DerReader writer) throws DecodeException
	{
		DerReader content = new DerReader();

		algorithm.encode(content);

		subjectKey.encode(content);

		content.setTag(tag);

		writer.write(content.toBytes());
	}

	@Override
	protected int decodeContent(byte[] data, int offset)
	{
		offset = algorithm.decode(data, offset);

		if (!algorithm.present)
		{
			return offset;
		}

		offset = subjectKey.decode(data, offset);

		if (!subjectKey.present)
		{
			return offset;
		}

		byte[] bytes = subjectKey.data;

		// The first byte of a DER BIT STRING counts unused bits and must be 0 here. key_bits is
		// the rest, so a 5-byte bit string yields 4 key bytes.
		if (bytes[0] != 0)
		{
			throw new DecodeException(225, "Unrecognized public key format.");
		}

		byte[] key_bits = new byte[bytes.length - 1];

		System.arraycopy(bytes, 1, key_bits, 0, key_bits.length);

		if (algorithm.oid.value.equals("1.2.840.113549.1.1.1"))
		{
			key = new RsaPublicKey();

			key.decode(key_bits, 0);
		}
		else
		if (algorithm.oid.value.equals("1.2.840.10040.4.1"))
		{
			key = new DsaPublicKey();

			key.decode(key_bits, 0);
		}
		else
		if (algorithm.oid.value.equals("1.2.840.10045.2.1"))
		{
			// This identifier gets no separate parse; the bit string object itself, leading byte
			// included, becomes key.
			key = subjectKey;
		}
		else
		{
			throw new DecodeException(225, "Unrecognized public key format.");
		}

		return finish(data, offset);
	}
}
