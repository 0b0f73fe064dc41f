/*
 * Sets up a cipher spec with default sizes and modes, fills key and IV with random bytes, and
 * builds encryptor or decryptor objects from a key, an IV and the current mode settings.
 */
package LanriLor;

public class RC4Algorithm extends CipherSpec {
	public RC4Algorithm() {
		legalKeySizes = new KeySizeRange[] {
				new KeySizeRange(8, 2048, 8)
		};
		legalBlockSizes = new KeySizeRange[] {
				new KeySizeRange(8, 2048, 8)
		};

		blockSize = 64;
		ivSize = 64;
		keySize = 128;
		cipherMode = 1;
		paddingMode = 1;
	}

	@Override
	public void generateKey() throws CryptoException {
		// keySize counts bits, so the default 128 yields 16 random bytes.
		setKey( CryptoUtil.randomBytes(keySize / 8) );
	}

	@Override
	public void generateIV() throws CryptoException {
		setIV( CryptoUtil.randomBytes(ivSize / 8) );
	}

	@Override
	public CipherOp createEncryptor(byte[] key, byte[] iv) throws CryptoException {
		// cipherMode and paddingMode are read at call time, so later changes apply to new
		// encryptors.
		return new RC4Encryptor(key, iv, cipherMode, paddingMode);
	}

	@Override
	public CipherOp createDecryptor(byte[] key, byte[] iv) throws CryptoException {
		return new RC4Decryptor(key, iv, cipherMode, paddingMode);
	}
}
