/*
 * Block cipher with an 8-byte block that expands the key into subkeys once, then has each block
 * processed with them.
 */
package LanriLor;

class DesEncryptor extends BlockCipherBase
{
  private int[] subkeys;

  DesEncryptor(byte[] key, byte[] iv, int cipherMode, int padding)
  {
    super(iv, 8, 8, cipherMode, padding);

    subkeys = BlockCipherCore.expandKey(key);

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
