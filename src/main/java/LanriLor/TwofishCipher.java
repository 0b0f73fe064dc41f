package LanriLor;

/**
 * Block cipher with a 16-byte block
 */
class TwofishCipher extends BlockCipherBase
{
   /**
    * These sizes must match what BlockCipherCore.expandKey and cryptBlock index into.
    */
   private int[] keySchedule = new int[40];
   private int[] tables = new int[1024];

   TwofishCipher(byte[] key,byte[] iv,int cipherMode, int padding)
   {
      super(iv,16,16,cipherMode,padding);
      BlockCipherCore.expandKey(key, keySchedule, tables);
      // The key schedule is built here, so both flags are set and blocks can be processed
      // immediately.
      keyInitialized = true;
      ivInitialized = true;
   }

   @Override
   protected void processBlock() throws Exception
   {
      BlockCipherCore.cryptBlock(block, keySchedule,tables);
   }

}
