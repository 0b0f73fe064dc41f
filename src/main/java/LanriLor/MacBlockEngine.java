/*
 * Block engine on 8-byte blocks whose subkeys come from expanding keyMac; each processBlocks call
 * runs BlockCipherCore over iv with those subkeys.
 */
package LanriLor;

class MacBlockEngine extends BlockCipherBase
{
  private int[] subkeys;

  MacBlockEngine(byte[] keyMac, byte[] key, int cipherMode, int padding)
  {
    super(key, 8, 8, cipherMode, padding);

    subkeys = BlockCipherCore.expandKey(keyMac);

    bypassCipher = true;
    initialized = true;
  }

  @Override
  protected void processBlocks()
    throws Exception
  {
    BlockCipherCore.processBlock(iv, subkeys);
  }
}
