package LanriLor;

/** RC4 decrypts as it encrypts. */
class RC4Decryptor extends RC4Encryptor
{
    RC4Decryptor(byte[] key, byte[] iv, int cipherMode, int padding)
    {
        super(key, iv, cipherMode, padding);
    }
}
