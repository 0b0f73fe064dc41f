package LanriLor;

import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The RC4 transform of RC4Algorithm (keys of 8 to 2048 bits): a stream cipher through the
 * mode engine's stream mode; the IV is not used. Encrypting and decrypting are the same.
 */
class RC4Encryptor extends BlockCipherBase
{
    private final RC4Engine rc4 = new RC4Engine();

    RC4Encryptor(byte[] key, byte[] iv, int cipherMode, int padding)
    {
        super(iv, 8, 8, cipherMode, padding);
        rc4.init(true, new KeyParameter(key));
        streamMode = true;
    }

    @Override
    protected void processStream(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    {
        rc4.processBytes(input, inOffset, len, output, outOffset);
    }
}
