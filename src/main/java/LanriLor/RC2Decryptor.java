/*
 * An RC2Encryptor with the same key and mode, switched to decrypting once constructed.
 */
package LanriLor;

class RC2Decryptor extends RC2Encryptor
{
    RC2Decryptor(byte[] key, byte[] iv, int cipherMode, int padding, int effectiveKeyBits)
    {
        super(key, iv, cipherMode, padding, effectiveKeyBits);
        decrypting = true;
    }
}
