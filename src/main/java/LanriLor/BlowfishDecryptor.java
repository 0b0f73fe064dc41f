package LanriLor;

class BlowfishDecryptor extends BlockCipherDecryptor {

    private int pArray[];

    private int sBox0[];

    private int sBox1[];

    private int sBox2[];

    private int sBox3[];

    BlowfishDecryptor(byte key[], byte iv[], int mode, int padding) {
        // Blowfish has a 64-bit block, hence the 8-byte sizes passed up.
        super(iv, 8, 8, mode, padding);
        pArray = new int[18];
        sBox0 = new int[256];
        sBox1 = new int[256];
        sBox2 = new int[256];
        sBox3 = new int[256];
        // Builds the key schedule once per decryptor: the 18-entry P-array and four 256-entry
        // S-boxes.
        BlowfishCore.initKey(key, pArray, sBox0, sBox1, sBox2, sBox3);
        encryptSupported = true;
        decryptSupported = true;
    }

    @Override
    protected void transformBlock() throws Exception {
        // modes 3 and 4 run the forward cipher in both directions
        if (mode == 4 || mode == 3) {
            BlowfishCore.encryptBlock(block, pArray, sBox0, sBox1, sBox2, sBox3);
        } else {
            BlowfishCore.decryptBlock(block, pArray, sBox0, sBox1, sBox2, sBox3);
        }
    }

}
