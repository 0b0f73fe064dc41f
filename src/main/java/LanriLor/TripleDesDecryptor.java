/*
 * Sets up a triple DES cipher over 8-byte blocks: the constructor expands two or three 8-byte keys
 * into subkey schedules and marks key and IV as present, and processBlock runs the cipher with
 * those schedules.
 */
package LanriLor;

class TripleDesDecryptor extends BlockCipherDecryptor
{

    TripleDesDecryptor(byte key[], byte iv[], int cipherMode, int padding)
    {
        super(iv, 8, 8, cipherMode, padding);
        DesKeySchedule.expand(key, 0, subkey1);
        DesKeySchedule.expand(key, 8, subkey2);
        // a 24-byte key carries a third key; otherwise the first key is reused
        if(key.length == 24)
        {
            subkey3 = new int[32];
            DesKeySchedule.expand(key, 16, subkey3);
        } else
        {
            subkey3 = subkey1;
        }
        hasKey = true;
        hasIv = true;
    }

    @Override
    protected void processBlock()
        throws Exception
    {
        // Modes 3 and 4 take the encrypt direction of the cipher; every other mode decrypts.
        if(mode == 4 || mode == 3)
        {
            TripleDes.encryptBlock(block, subkey1, subkey2, subkey3);
        } else
        {
            TripleDes.decryptBlock(block, subkey1, subkey2, subkey3);
        }
    }

    private int subkey1[] = new int[32];
    private int subkey2[] = new int[32];
    private int subkey3[] = new int[32];
}
