/*
 * Triple-DES block engine on 8-byte blocks. It builds three DES key schedules from the key and
 * passes them, with the IV, to TripleDesCore for each block.
 */
package LanriLor;

class TripleDesEngine extends BlockCipherBase
{
  private int[] key1Schedule = new int[32];
  private int[] key2Schedule = new int[32];
  private int[] key3Schedule = new int[32];

  TripleDesEngine(byte[] key, byte[] iv, int cipherMode, int padding)
  {
    super(iv, 8, 8, cipherMode, padding);
    // The first two schedules come from key bytes 0–7 and 8–15, so the key needs at least 16
    // bytes.
    DesKeySchedule.expand(key, 0, this.key1Schedule);
    DesKeySchedule.expand(key, 8, this.key2Schedule);

    // A 16-byte key reuses the first key as the third
    if (key.length == 24) {
      this.key3Schedule = new int[32];
      DesKeySchedule.expand(key, 16, this.key3Schedule);
    }
    else {
      // The third schedule is then the same array as the first, not a copy.
      this.key3Schedule = this.key1Schedule;
    }
    this.bypassCipher = true;
    this.initialized = true;
  }

  @Override
  protected void processBlocks()
    throws Exception
  {
    TripleDesCore.processBlock(this.iv, this.key1Schedule, this.key2Schedule, this.key3Schedule);
  }
}
