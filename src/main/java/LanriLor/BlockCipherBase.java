package LanriLor;

import java.util.Arrays;

/**
 * The mode engine of the block ciphers. A cipher subclass expands its key and transforms the
 * register in place under one of the hook names (processBlocks, processBlock, transformBlock,
 * transform); the register is iv, also named buffer and block. This class chains the blocks by
 * mode (1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CBC with ciphertext stealing as CS3) and pads the last one
 * (1 none, 2 PKCS #7, 3 zeros, 4 ANSI X.923, 5 ISO 10126). It encrypts; BlockCipherDecryptor
 * decrypts.
 */
abstract class BlockCipherBase extends BlockCipherMode implements CipherOp, CipherTransform
{
    protected byte[] buffer;
    protected byte[] block;
    protected int mode;
    /** Set by the ciphers once their key is expanded, under the names each one uses. */
    protected boolean keyReady, cipherReady, hasKey, hasIv, keyInitialized, ivInitialized, encryptSupported, decryptSupported;
    protected boolean decrypting = false;
    /** The feedback: the IV, then the last cipher block (CBC, CFB) or keystream block (OFB). */
    private byte[] chain = null;
    /** Keystream bytes used of the current block (OFB, CFB). */
    private int used = 0;

    protected BlockCipherBase(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int padding)
    {
        super(iv, blockSize, feedbackSize, cipherMode, padding);
        buffer = block = this.iv;
        mode = cipherMode;
    }

    protected void processBlocks() throws Exception
    {
        processBlock();
    }

    protected void processBlock() throws Exception
    {
        transformBlock();
    }

    protected void transformBlock() throws Exception
    {
        transform();
    }

    protected void transform() throws Exception
    {
    }

    private byte[] chain()
    {
        if (chain == null) {
            // the IV the constructor took (BlockCipherMode keeps it as key)
            chain = new byte[blockSize];
            if (key != null) System.arraycopy(key, 0, chain, 0, Math.min(key.length, blockSize));
        }
        return chain;
    }

    private void cipher(byte[] in, int offset, byte[] out, int outOffset) throws Exception
    {
        System.arraycopy(in, offset, iv, 0, blockSize);
        processBlocks();
        System.arraycopy(iv, 0, out, outOffset, blockSize);
    }

    @Override
    protected void processEcb(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        for (int i = 0; i < len; i += blockSize) cipher(input, inOffset + i, output, outOffset + i);
    }

    /** CBC (mode 1). */
    @Override
    protected void processCbc(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        byte[] c = chain(), in = new byte[blockSize];
        for (int i = 0; i < len; i += blockSize) {
            System.arraycopy(input, inOffset + i, in, 0, blockSize);
            for (int j = 0; j < blockSize && !decrypting; j++) in[j] ^= c[j];
            cipher(in, 0, output, outOffset + i);
            for (int j = 0; j < blockSize && decrypting; j++) output[outOffset + i + j] ^= c[j];
            System.arraycopy(decrypting ? in : output, decrypting ? 0 : outOffset + i, c, 0, blockSize);
        }
    }

    /** OFB (mode 3) with a whole block of feedback. */
    @Override
    protected void processOfb(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        byte[] c = chain();
        for (int k = 0; k < len; k++) {
            if (used == 0) cipher(c, 0, c, 0);
            output[outOffset + k] = (byte)(input[inOffset + k] ^ c[used]);
            used = (used + 1) % blockSize;
        }
    }

    /** OFB (mode 3) with 8 bits of feedback. */
    @Override
    protected void processOfbBits(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        byte[] c = chain();
        for (int k = 0; k < len; k++) {
            cipher(c, 0, iv, 0);
            System.arraycopy(c, 1, c, 0, blockSize - 1);
            c[blockSize - 1] = iv[0];
            output[outOffset + k] = (byte)(input[inOffset + k] ^ iv[0]);
        }
    }

    /** CFB (mode 4) with a whole block of feedback. */
    @Override
    protected void processCfb(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        byte[] c = chain();
        for (int k = 0; k < len; k++) {
            if (used == 0) cipher(c, 0, iv, 0);
            byte x = input[inOffset + k], y = (byte)(x ^ iv[used]);
            output[outOffset + k] = y;
            c[used] = decrypting ? x : y;
            used = (used + 1) % blockSize;
        }
    }

    /** A stream cipher overrides this; a block cipher runs its mode. */
    @Override
    protected void processStream(byte[] input, int inOffset, int len, byte[] output, int outOffset) throws Exception
    {
        processMode(input, inOffset, len, output, outOffset);
    }

    /** Processes the held-back and the last bytes with padding, then starts over at the IV. */
    @Override
    public byte[] processFinal(byte[] input, int inOffset, int len) throws Exception
    {
        byte[] data = new byte[carryLength + len];
        System.arraycopy(carryBuffer, 0, data, 0, carryLength);
        System.arraycopy(input, inOffset, data, carryLength, len);
        try {
            if (streamMode || cipherMode == 3 || cipherMode == 4) {
                byte[] out = new byte[data.length];
                if (streamMode) processStream(data, 0, data.length, out, 0);
                else processMode(data, 0, data.length, out, 0);
                return out;
            }
            if (cipherMode == 5) return steal(data);
            if (!decrypting) data = pad(data);
            else if (data.length % blockSize != 0) throw new CryptoException("Length of the data to decrypt is invalid.");
            byte[] out = new byte[data.length];
            processMode(data, 0, data.length, out, 0);
            return decrypting ? unpad(out) : out;
        }
        finally {
            chain = null;
            used = 0;
            carryLength = 0;
        }
    }

    private byte[] pad(byte[] data)
    {
        int n = blockSize - data.length % blockSize;
        if (padding == 1 || (padding == 3 && n == blockSize)) {
            if (n != blockSize) throw new CryptoException("Length of the data to encrypt is invalid.");
            return data;
        }
        byte[] out = Arrays.copyOf(data, data.length + n);
        for (int i = data.length; i < out.length - 1; i++) {
            out[i] = padding == 2 ? (byte)n : padding == 5 ? (byte)CryptoUtil.RANDOM.nextInt() : 0;
        }
        if (padding != 3) out[out.length - 1] = (byte)n;
        return out;
    }

    private byte[] unpad(byte[] out)
    {
        if (padding == 1 || padding == 3) return out;
        int n = out.length == 0 ? 0 : out[out.length - 1] & 0xff;
        boolean bad = n < 1 || n > blockSize || n > out.length;
        for (int i = 2; !bad && padding != 5 && i <= n; i++) bad = out[out.length - i] != (padding == 2 ? (byte)n : 0);
        if (bad) throw new CryptoException("Padding is invalid and cannot be removed.");
        return Arrays.copyOf(out, out.length - n);
    }

    /** CBC with the last two blocks swapped and the last one cut to the data's length (CS3). */
    private byte[] steal(byte[] data) throws Exception
    {
        int n = data.length, bs = blockSize;
        if (n < bs) throw new CryptoException("Input is too short for ciphertext stealing.");
        byte[] out = new byte[n];
        if (n == bs) {
            processCbc(data, 0, n, out, 0);
            return out;
        }
        int d = n % bs == 0 ? bs : n % bs, head = n - bs - d;
        processCbc(data, 0, head, out, 0);
        byte[] a = new byte[bs], b = new byte[bs];
        if (!decrypting) {
            processCbc(data, head, bs, a, 0);
            System.arraycopy(data, head + bs, b, 0, d);
            processCbc(b, 0, bs, b, 0);
            System.arraycopy(b, 0, out, head, bs);
            System.arraycopy(a, 0, out, head + bs, d);
        }
        else {
            // D(last full block) is the padded last plain block XOR the stolen cipher block, whose
            // tail it therefore holds.
            processEcb(data, head, bs, b, 0);
            System.arraycopy(data, head + bs, a, 0, d);
            System.arraycopy(b, d, a, d, bs - d);
            for (int j = 0; j < d; j++) out[head + bs + j] = (byte)(b[j] ^ a[j]);
            processCbc(a, 0, bs, out, head);
        }
        return out;
    }
}
