package LanriLor;

import java.math.BigInteger;

/**
 * A DSA public key read from an X.509 SubjectPublicKeyInfo or from a SEQUENCE of p, q, g and y.
 */
class DsaPublicKeyDecoder extends AbstractKey
{

	DsaPublicKeyDecoder(byte[] data, String password)
	{
		try
		{
			DerReader reader = new DerReader(data);
			DerReader key = reader;
			byte[] bytes = null;

			try
			{
				// sequence
				reader.enter();

				// key
				bytes = reader.readBytes();
			}
			catch (Exception ex)
			{
				throw new DecodeException(280, "Error decoding key: password was incorrect.");
			}

			// A constructed first element holds a version and an inner sequence whose first
			// integer is p; otherwise that element is p itself.
			if ((reader.tag() & 0x10) == 0x10)
			{
				// decode inner sequence
				DerReader inner = new DerReader(bytes);

				// version
				inner.skip();

				// inner sequence
				key = new DerReader(inner.readBytes());

				// inner key bit string
				bytes = key.readBytes();
			}

			if ((key.tag() & 0x02) != 0x02)
			{
				throw new DecodeException(280, "Unknown ASN.1 format for DSA key.");
			}

			p = new BigInteger(1, bytes);
			q = new BigInteger(1, key.readBytes());
			g = new BigInteger(1, key.readBytes());

			// read key value
			bytes = reader.readBytes();

			// A bit-string key value carries a leading unused-bits byte before the encoded
			// integer.
			if ((reader.tag() & 0x03) == 0x03)
			{
				// strip off padding byte
				reader = new DerReader(ByteUtil.copyRange(bytes, 1, bytes.length - 1));

				bytes = reader.readBytes();
			}

			if ((reader.tag() & 0x02) != 0x02)
			{
				throw new DecodeException(280, "Unknown ASN.1 format for DSA key.");
			}

			y = new BigInteger(1, bytes);
		}
		catch (Exception ex)
		{
			// The format errors thrown above land here too, so every failure reports code 280.
			throw new DecodeException(280, "Error decoding key: password was incorrect.");
		}

		applyPassword(password);
	}
}
