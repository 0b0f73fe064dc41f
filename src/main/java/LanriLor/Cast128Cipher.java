package LanriLor;

/**
 * CAST-128 encryption, done entirely by Cast128Core with the masking and rotation subkeys and the
 * round count set up here.
 */
class Cast128Cipher extends BlockCipherBase {
   private int[] maskingKeys = new int[16];
   private byte[] rotationKeys = new byte[16];
   private int rounds = 16;

   Cast128Cipher(byte[] key, byte[] iv, int cipherMode, int padding) {
      super(iv, 8, 8, cipherMode, padding);
      // expandKey returns the round count, so the initial 16 is replaced before any block is
      // processed.
      this.rounds = Cast128Core.expandKey(key, this.maskingKeys, this.rotationKeys);
      this.keyReady = true;
      this.cipherReady = true;
   }

   @Override
   protected void processBlocks() throws Exception {
      Cast128Core.cryptBlocks(this.buffer, this.maskingKeys, this.rotationKeys, this.rounds);
   }
}
