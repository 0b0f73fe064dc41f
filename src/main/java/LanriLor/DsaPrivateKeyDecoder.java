/*
 * Reads a DSA key from a SEQUENCE of six integers, in order p, q, g, y, x and extra, each taken as
 * unsigned, then applies the password.
 */
package LanriLor;

import java.math.BigInteger;

class DsaPrivateKeyDecoder extends AbstractDsaKey
{
	public DsaPrivateKeyDecoder(byte[] data, String password)
	{
		try
		{
			BerReader reader = new BerReader(data);

			// sequence
			reader.readSequence();

			p = new BigInteger(1, reader.readBytes());
			q = new BigInteger(1, reader.readBytes());
			g = new BigInteger(1, reader.readBytes());
			y = new BigInteger(1, reader.readBytes());
			x = new BigInteger(1, reader.readBytes());

			extra = new BigInteger(1, reader.readBytes());
		}
		catch (Exception ex)
		{
			throw new SqlException2(280, "Error decoding key: password was incorrect.");
		}

		// This call sits outside the try, so its errors are not rewrapped as code 280.
		applyPassword(password);
	}
}
