/*
 * Computes a 128-bit MD4 digest in three rounds of sixteen steps over 32-bit words. update
 * collects input into 64-byte blocks and hands each full block to transform. digest pads the last
 * block, appends the bit length and returns the four state words as 16 bytes. transform resets
 * bufferLength to 0, which update and digest rely on to start each new block; digest zeroes the
 * state, so reset must run before another message.
 */
package LanriLor;

public class Md4Digest extends HashAlgorithm
{

    public Md4Digest()
    {
        // hashSize is in bits and matches the 16 bytes digest returns.
        state = new int[4];
        buffer = new byte[64];
        words = new int[16];
        bufferLength = 0;
        byteCount = 0L;
        hashSize = 128;
        reset();
    }

    @Override
    public void reset()
    {
        bufferLength = 0;
        byteCount = 0L;
        // The four chaining words start from fixed constants, and byteCount restarts at zero so
        // the length digest appends covers only the new message.
        state[0] = 1732584193;
        state[1] = -271733879;
        state[2] = -1732584194;
        state[3] = 271733878;
    }

    @Override
    protected void update(byte abyte0[], int i, int j)
    {
        do
        {
            if(j <= 0) {
              return;
            }
            // k is the smaller of the bytes remaining and the free space in the block. With 60
            // bytes buffered and 10 new bytes, 4 complete the block, transform runs, and the other
            // 6 start the next block.
            int k = Math.min(j, 64 - bufferLength);
            System.arraycopy(abyte0, i, buffer, bufferLength, k);
            j -= k;
            i += k;
            byteCount += k;
            bufferLength += k;
            if(bufferLength == 64) {
              transform();
            }
        } while(true);
    }

    @Override
    protected byte[] digest()
    {
        // The 0x80 marker byte, written as -128 because Java bytes are signed, always follows the
        // data.
        buffer[bufferLength++] = -128;
        // The last 8 bytes of a block hold the length. If the marker leaves more than 56 bytes
        // used, this block is zero-filled and processed, and the length goes in a further block:
        // 55 data bytes fit in one block, 56 need two.
        if(bufferLength > 56)
        {
            for(; bufferLength < 64; bufferLength++) {
              buffer[bufferLength] = 0;
            }
            transform();
        }
        for(; bufferLength < 56; bufferLength++) {
          buffer[bufferLength] = 0;
        }
        // Converts to bits. The loop then runs twice, writing the low 32 bits and then the high 32
        // bits; a 3-byte message puts 24 in byte 56 and zeros after it.
        byteCount *= 8L;
        // message length in bits, little-endian
        while(bufferLength < 64)
        {
            buffer[bufferLength++] = (byte)(byteCount & 255L);
            buffer[bufferLength++] = (byte)(byteCount >>> 8);
            buffer[bufferLength++] = (byte)(byteCount >>> 16);
            buffer[bufferLength++] = (byte)(byteCount >>> 24);
            byteCount >>>= 32;
        }

        transform();
        hashValue = new byte[16];
        int i = 0;
        // Each state word is emitted low byte first, then cleared.
        for(int j = 0; j < 4; j++)
        {
            hashValue[i++] = (byte)(state[j] & 0xff);
            hashValue[i++] = (byte)(state[j] >>> 8);
            hashValue[i++] = (byte)(state[j] >>> 16);
            hashValue[i++] = (byte)(state[j] >>> 24);
            state[j] = 0;
        }

        return hashValue;
    }

    private void transform()
    {
        int i = state[0];
        int j = state[1];
        int k = state[2];
        int l = state[3];
        int byte0 = 0;
        for(int i1 = 0; i1 < 16; i1++)
        {
            // Bytes are signed, so each shifted value is masked to drop the sign extension before
            // the four are combined low byte first; bytes 01 02 03 04 give the word 0x04030201.
            int k2 = buffer[byte0++];
            int k3 = buffer[byte0++];
            int i4 = buffer[byte0++];
            int k4 = buffer[byte0++];
            int j1 = k2 << 0 & 0xff;
            int k1 = k3 << 8 & 0xff00;
            int i2 = i4 << 16 & 0xff0000;
            int i3 = k4 << 24 & 0xff000000;
            words[i1] = j1 | k1 | i2 | i3;
        }

        // Round one: each step adds a bitwise choice (where j is set take k, otherwise l) and one
        // message word, in order 0 to 15. It then rotates left by 3, 7, 11 or 19; pairing << with
        // >>> forms a 32-bit rotate.
        int l1 = 0 + i + (j & k | ~j & l) + words[0];
        i = l1 << 3 | l1 >>> 29;
        int j2 = 0 + l + (i & j | ~i & k) + words[1];
        l = j2 << 7 | j2 >>> 25;
        int l2 = 0 + k + (l & i | ~l & j) + words[2];
        k = l2 << 11 | l2 >>> 21;
        int j3 = 0 + j + (k & l | ~k & i) + words[3];
        j = j3 << 19 | j3 >>> 13;
        int l3 = 0 + i + (j & k | ~j & l) + words[4];
        i = l3 << 3 | l3 >>> 29;
        int j4 = 0 + l + (i & j | ~i & k) + words[5];
        l = j4 << 7 | j4 >>> 25;
        int l4 = 0 + k + (l & i | ~l & j) + words[6];
        k = l4 << 11 | l4 >>> 21;
        int k5 = 0 + j + (k & l | ~k & i) + words[7];
        j = k5 << 19 | k5 >>> 13;
        int i5 = 0 + i + (j & k | ~j & l) + words[8];
        i = i5 << 3 | i5 >>> 29;
        int j5 = 0 + l + (i & j | ~i & k) + words[9];
        l = j5 << 7 | j5 >>> 25;
        int k6 = 0 + k + (l & i | ~l & j) + words[10];
        k = k6 << 11 | k6 >>> 21;
        int i7 = 0 + j + (k & l | ~k & i) + words[11];
        j = i7 << 19 | i7 >>> 13;
        int l5 = 0 + i + (j & k | ~j & l) + words[12];
        i = l5 << 3 | l5 >>> 29;
        int k6_ = 0 + l + (i & j | ~i & k) + words[13];
        l = k6_ << 7 | k6_ >>> 25;
        int i6 = 0 + k + (l & i | ~l & j) + words[14];
        k = i6 << 11 | i6 >>> 21;
        int l7 = 0 + j + (k & l | ~k & i) + words[15];
        j = l7 << 19 | l7 >>> 13;
        // Round two uses the majority of three words, takes message words by column (0, 4, 8, 12,
        // 1, ...), adds a fixed constant and rotates by 3, 5, 9 and 13.
        int k7 = 0 + i + (j & k | j & l | k & l) + words[0] + 1518500249;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i & j | i & k | j & k) + words[4] + 1518500249;
        l = k7 << 5 | k7 >>> 27;
        k7 = 0 + k + (l & i | l & j | i & j) + words[8] + 1518500249;
        k = k7 << 9 | k7 >>> 23;
        k7 = 0 + j + (k & l | k & i | l & i) + words[12] + 1518500249;
        j = k7 << 13 | k7 >>> 19;
        k7 = 0 + i + (j & k | j & l | k & l) + words[1] + 1518500249;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i & j | i & k | j & k) + words[5] + 1518500249;
        l = k7 << 5 | k7 >>> 27;
        k7 = 0 + k + (l & i | l & j | i & j) + words[9] + 1518500249;
        k = k7 << 9 | k7 >>> 23;
        k7 = 0 + j + (k & l | k & i | l & i) + words[13] + 1518500249;
        j = k7 << 13 | k7 >>> 19;
        k7 = 0 + i + (j & k | j & l | k & l) + words[2] + 1518500249;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i & j | i & k | j & k) + words[6] + 1518500249;
        l = k7 << 5 | k7 >>> 27;
        k7 = 0 + k + (l & i | l & j | i & j) + words[10] + 1518500249;
        k = k7 << 9 | k7 >>> 23;
        k7 = 0 + j + (k & l | k & i | l & i) + words[14] + 1518500249;
        j = k7 << 13 | k7 >>> 19;
        k7 = 0 + i + (j & k | j & l | k & l) + words[3] + 1518500249;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i & j | i & k | j & k) + words[7] + 1518500249;
        l = k7 << 5 | k7 >>> 27;
        k7 = 0 + k + (l & i | l & j | i & j) + words[11] + 1518500249;
        k = k7 << 9 | k7 >>> 23;
        k7 = 0 + j + (k & l | k & i | l & i) + words[15] + 1518500249;
        j = k7 << 13 | k7 >>> 19;
        // Round three uses the XOR of three words and takes message words in the order 0, 8, 4,
        // 12, 2, 10, 6, 14, then the same pattern plus one. It adds another constant and rotates
        // by 3, 9, 11 and 15.
        k7 = 0 + i + (j ^ k ^ l) + words[0] + 1859775393;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i ^ j ^ k) + words[8] + 1859775393;
        l = k7 << 9 | k7 >>> 23;
        k7 = 0 + k + (l ^ i ^ j) + words[4] + 1859775393;
        k = k7 << 11 | k7 >>> 21;
        k7 = 0 + j + (k ^ l ^ i) + words[12] + 1859775393;
        j = k7 << 15 | k7 >>> 17;
        k7 = 0 + i + (j ^ k ^ l) + words[2] + 1859775393;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i ^ j ^ k) + words[10] + 1859775393;
        l = k7 << 9 | k7 >>> 23;
        k7 = 0 + k + (l ^ i ^ j) + words[6] + 1859775393;
        k = k7 << 11 | k7 >>> 21;
        k7 = 0 + j + (k ^ l ^ i) + words[14] + 1859775393;
        j = k7 << 15 | k7 >>> 17;
        k7 = 0 + i + (j ^ k ^ l) + words[1] + 1859775393;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i ^ j ^ k) + words[9] + 1859775393;
        l = k7 << 9 | k7 >>> 23;
        k7 = 0 + k + (l ^ i ^ j) + words[5] + 1859775393;
        k = k7 << 11 | k7 >>> 21;
        k7 = 0 + j + (k ^ l ^ i) + words[13] + 1859775393;
        j = k7 << 15 | k7 >>> 17;
        k7 = 0 + i + (j ^ k ^ l) + words[3] + 1859775393;
        i = k7 << 3 | k7 >>> 29;
        k7 = 0 + l + (i ^ j ^ k) + words[11] + 1859775393;
        l = k7 << 9 | k7 >>> 23;
        k7 = 0 + k + (l ^ i ^ j) + words[7] + 1859775393;
        k = k7 << 11 | k7 >>> 21;
        k7 = 0 + j + (k ^ l ^ i) + words[15] + 1859775393;
        j = k7 << 15 | k7 >>> 17;
        // Results are added to the chaining words with int overflow, that is modulo 2^32.
        state[0] += i;
        state[1] += j;
        state[2] += k;
        state[3] += l;
        bufferLength = 0;
    }

    private int state[];
    private byte buffer[];
    private int words[];
    private int bufferLength;
    private long byteCount;
}
