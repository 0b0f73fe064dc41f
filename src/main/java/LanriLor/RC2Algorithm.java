/*
 * Configures RC2 with a fixed 128-bit key, 64-bit blocks and 64 effective key bits, and builds
 * encryptor and decryptor transforms that receive these settings. Default keys and IVs are random,
 * sized in bytes from keySize and blockSize: 16 and 8.
 */
package LanriLor;

public class RC2Algorithm extends SymmetricAlgorithm
{
	private int effectiveKeyBits = 0;

	public RC2Algorithm()
	{
		legalKeySizes = new KeySize[] { new KeySize(128, 128, 0) };
		legalBlockSizes = new KeySize[] { new KeySize(64, 64, 0) };

		effectiveKeyBits = 64;

		feedbackSize = 64;
		blockSize = 64;
		keySize = 128;
		mode = 1;
		padding = 1;
	}

	@Override
	public void setDefaultKey() throws CipherException
	{
		setKey(RandomBytes.generate(keySize / 8));
	}

	@Override
	public void setDefaultIv() throws CipherException
	{
		setIv(RandomBytes.generate(blockSize / 8));
	}

	@Override
	public CipherTransform createEncryptor(byte[] key, byte[] iv) throws CipherException
	{
		return new RC2Encryptor(key, iv, mode, padding, effectiveKeyBits);
	}

	@Override
	public CipherTransform createDecryptor(byte[] key, byte[] iv) throws CipherException
	{
		return new RC2Decryptor(key, iv, mode, padding, effectiveKeyBits);
	}
}
