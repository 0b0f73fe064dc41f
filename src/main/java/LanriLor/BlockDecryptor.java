package LanriLor;

/** RC4 decrypts as it encrypts. */
class BlockDecryptor extends BlockEncryptor
{
    BlockDecryptor(byte[] key, byte[] iv, int cipherMode, int padding)
    {
        super(key, iv, cipherMode, padding);
    }
}
