/*
 * Block cipher that expands its key once at construction. It then runs each buffered batch of
 * blocks through AesEngine with the expanded key, the nonce and the round count that the expansion
 * returned.
 */
package LanriLor;

class AesCipher extends BlockCipherBase {
   private int[] expandedKey = new int[16];
   private byte[] nonce = new byte[16];
   private int rounds = 16;

   AesCipher(byte[] key, byte[] iv, int offset, int length) {
      super(iv, 8, 8, offset, length);
      this.rounds = AesEngine.expandKey(key, this.expandedKey, this.nonce);
      this.keyReady = true;
      this.cipherReady = true;
   }

   @Override
   protected void processBlocks() throws Exception {
      AesEngine.cryptBlocks(this.buffer, this.expandedKey, this.nonce, this.rounds);
   }
}
