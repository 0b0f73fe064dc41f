package LanriLor;

public class XxteaCipher extends AbstractCipher
{
	private static int readInt(byte[] src, int offset)
	{
		// Big-endian; the masks undo the sign extension of Java bytes.
		return ((src[offset] << 24) & 0xff000000) | ((src[offset + 1] << 16) & 0x00ff0000) | ((src[offset + 2] << 8) & 0x0000ff00) | (src[offset + 3] & 0x000000ff);
	}

	private static void writeInt(int v, byte[] r, int offset)
	{
		r[offset] = (byte) (v >>> 24);
		r[offset + 1] = (byte) (v >>> 16);
		r[offset + 2] = (byte) (v >>> 8);
		r[offset + 3] = (byte) v;
	}

	static void loadKey(byte[] buffer, int[] key)
	{
		for (int i = 0; i < 4; i++)
		{
			key[i] = readInt(buffer, i * 4);
		}
	}

	/**
	 * Encrypts the whole buffer in place, as 32-bit words.
	 *
	 * @param     data      Data to encrypt.
	 * @param     key       Key for encryption or decryption (128 bits in 4
	 *                      integers) set by loadKey().
	 */

	static void encrypt(byte[] data, int[] key)
	{
		// Works on whole 32-bit words. Trailing bytes beyond a multiple of four are left as they
		// are, and fewer than four bytes makes 52 / numdata divide by zero.
		int start = 0;

		int n = data.length >>> 2;

		int numdata = n;

		final int delta = 0x9e3779b9;

		int sum = 0, y, z, p, rounds, e;

		// Two words give 32 rounds and four give 19; decrypt must derive the same count.
		rounds = 6 + 52 / numdata;

		int[] symbols = new int[n];

		for (int i = 0; i < symbols.length; i++)
		{
			symbols[i] = readInt(data, start + (i * 4));
		}

		z = symbols[numdata - 1];

		while (rounds-- > 0)
		{
			sum += delta;

			e = (sum >>> 2) & 3;

			for (p = 0; p < numdata - 1; p++)
			{
				y = symbols[p + 1];

				symbols[p] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (key[p&3 ^ e] ^ z);

				z = symbols[p];
			}

			y = symbols[0];

			z = symbols[numdata - 1] += ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (key[p&3 ^ e] ^ z);
		}

		for (int i = 0; i < symbols.length; i++)
		{
			writeInt(symbols[i], data, start + (i * 4));
		}
	}

	/**
	 * Decrypts the whole buffer in place, as 32-bit words.
	 *
	 * @param     data      Data to decrypt.
	 * @param     key       Key for encryption or decryption (128 bits in 4
	 *                      integers) set by loadKey().
	 */

	static void decrypt(byte[] data, int[] key)
	{
		int start = 0;

		int n = data.length >>> 2;

		int numdata = n;

		final int delta = 0x9e3779b9;

		int sum, y, z, p, rounds, e;

		rounds = 6 + 52 / numdata;

		// Wraps in int arithmetic; since delta is odd, sum first returns to zero after exactly
		// rounds subtractions.
		sum = rounds * delta;

		int[] symbols = new int[n];

		for (int i = 0; i < symbols.length; i++)
		{
			symbols[i] = readInt(data, start + (i * 4));
		}

		y = symbols[0];

		while (sum != 0)
		{
			e = (sum >>> 2) & 3;

			for (p = numdata - 1; p > 0; p--)
			{
				z = symbols[p - 1];

				y = symbols[p] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (key[p&3 ^ e] ^ z);
			}

			z = symbols[numdata - 1];

			y = symbols[0] -= ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (key[p&3 ^ e] ^ z);

			sum -= delta;
		}

		for (int i = 0; i < symbols.length; i++)
		{
			writeInt(symbols[i], data, start + (i * 4));
		}
	}
}
