/*
 * Block cipher stream that expands the key into 32 round keys once at construction. It then
 * encrypts or decrypts each buffered batch with RoundKeyCipher, choosing by the inherited mode.
 */
package LanriLor;

class SymmetricCipherMode extends CipherStream {
   private int[] roundKeys = new int[32];

   SymmetricCipherMode(byte[] key, byte[] iv, int offset, int length) {
      super(iv, 8, 8, offset, length);
      RoundKeyCipher.expandKey(key, 0, this.roundKeys);
      this.keyReady = true;
      this.cipherReady = true;
   }

   @Override
   protected void processBlocks() throws Exception {
      // Modes 3 and 4 decrypt; every other mode value encrypts.
      if(this.mode != 4 && this.mode != 3) {
         RoundKeyCipher.encrypt(this.buffer, this.roundKeys);
      } else {
         RoundKeyCipher.decrypt(this.buffer, this.roundKeys);
      }

   }
}
