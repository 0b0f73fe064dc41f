package LanriLor;

class DesDecryptor extends BlockCipherDecryptor {
   private int[] roundKeys = new int[32];

   DesDecryptor(byte[] key, byte[] iv, int cipherMode, int padding) {
      super(iv, 8, 8, cipherMode, padding);
      DesCore.expandKey(key, 0, this.roundKeys);
      this.keyReady = true;
      this.cipherReady = true;
   }

   @Override
   protected void processBlocks() throws Exception {
      // Modes 3 and 4 run the forward cipher; every other mode value decrypts the buffer with the
      // same round keys.
      if(this.mode != 4 && this.mode != 3) {
         DesCore.decrypt(this.buffer, this.roundKeys);
      } else {
         DesCore.encrypt(this.buffer, this.roundKeys);
      }

   }
}
