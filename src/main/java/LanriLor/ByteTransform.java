/*
 * Base for byte-array transforms that take an int and may fail with CryptoException.
 */
package LanriLor;

public abstract class ByteTransform
{

	protected ByteTransform()
	{
	}

	public abstract byte[] transform(byte abyte0[], int i)
		throws CryptoException;
}
