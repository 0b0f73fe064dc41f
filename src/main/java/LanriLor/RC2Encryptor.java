package LanriLor;

import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.params.RC2Parameters;

/** RC2 (Bouncy Castle's core) with the given effective key bits, through the mode engine. */
class RC2Encryptor extends BlockCipherBase
{
    private final RC2Engine encryptor = new RC2Engine(), decryptor = new RC2Engine();

    RC2Encryptor(byte[] key, byte[] iv, int cipherMode, int padding, int effectiveKeyBits)
    {
        super(iv, 8, 8, cipherMode, padding);
        encryptor.init(true, new RC2Parameters(key, effectiveKeyBits));
        decryptor.init(false, new RC2Parameters(key, effectiveKeyBits));
    }

    @Override
    protected void processBlocks()
    {
        // OFB and CFB run the forward cipher in both directions
        (decrypting && cipherMode != 3 && cipherMode != 4 ? decryptor : encryptor).processBlock(iv, 0, iv, 0);
    }
}
