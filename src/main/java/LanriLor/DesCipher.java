/*
 * Triple-DES on 8-byte blocks. The constructor expands two or three 8-byte keys into 32-int subkey
 * schedules, and CipherStream calls processBlock for each block, which runs either the inverse or
 * the forward triple pass depending on mode.
 */
package LanriLor;

class DesCipher extends CipherStream
{

    DesCipher(byte abyte0[], byte abyte1[], int i, int j)
    {
        super(abyte1, 8, 8, i, j);
        DesKeySchedule.expand(abyte0, 0, subkey1);
        DesKeySchedule.expand(abyte0, 8, subkey2);
        // a 24-byte key carries a third key; otherwise the first key is reused
        if(abyte0.length == 24)
        {
            subkey3 = new int[32];
            DesKeySchedule.expand(abyte0, 16, subkey3);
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
        // Modes 3 and 4 run the inverse pass; every other mode value runs the forward pass.
        if(mode == 4 || mode == 3)
        {
            TripleDes.processInverse(block, subkey1, subkey2, subkey3);
        } else
        {
            TripleDes.processForward(block, subkey1, subkey2, subkey3);
        }
    }

    private int subkey1[] = new int[32];
    private int subkey2[] = new int[32];
    private int subkey3[] = new int[32];
}
