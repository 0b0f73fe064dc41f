package LanriLor;

/**
 * Both size arguments to the base class are 8. The key is expanded into four round-key words here,
 * so the decryptor needs no later key setup.
 */
class XteaDecryptor extends BlockCipherDecryptor {
    private int[] roundKeys = new int[4];
    private int rounds = 32;

    XteaDecryptor(byte[] key, byte[] iv, int cipherMode, int padding, int rounds) {
        super(iv, 8, 8, cipherMode, padding);
        TeaCipher.expandKey(key, this.roundKeys);
        this.rounds = rounds;
        this.keyReady = true;
        this.initialized = true;
    }

    @Override
    protected void transform() throws Exception {
        // modes 3 and 4 run the forward block function, all others the inverse
        if (this.cipherMode == 4 || this.cipherMode == 3) {
            TeaCipher.encryptBlock(this.block, this.roundKeys, this.rounds);
        }
        else {
            TeaCipher.decryptBlock(this.block, this.roundKeys, this.rounds);
        }
    }
}
