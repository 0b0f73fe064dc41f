/*
 * Computes the MD4 message digest of bytes fed in pieces. update copies input into a 64-byte
 * buffer and calls processBlock whenever it fills. processBlock mixes the block's sixteen
 * little-endian words into the four-word state and empties the buffer. digest appends MD4 padding
 * and the 64-bit bit length, runs the last block or two, and returns the state as 16 little-endian
 * bytes; it zeroes the state afterwards, so reset must run before another message is hashed.
 */
package LanriLor;

public class Md4Hash extends HashAlgorithm {

    /**
     * The four chaining words, carried from block to block and added into by every processBlock
     * call.
     */
    private int[] state = new int[4];
    private byte[] buffer = new byte[64];   
    private int[] words = new int[16];
    private int bufferOffset = 0;
    /**
     * Total bytes fed so far; digest converts it in place to a bit count and then consumes it
     * while writing the length field.
     */
    private long byteCount = 0;
    
	public Md4Hash() {
	    blockSize = 128;
	    reset();
	}
	
    @Override
    public void reset() {        
        bufferOffset = 0;
        byteCount = 0;
        // MD4's fixed initial chaining values; every new message must start from these.
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
    }

    @Override
    protected void update(byte[] buffer, int offset, int length) {
        while (length > 0) {            
            // Takes no more than the free space in the block: with bufferOffset 60 and length 10,
            // it copies 4, processes the block, then copies the remaining 6 on the next pass.
            int copyLength = Math.min(length, 64 - bufferOffset);                
            System.arraycopy(buffer, offset, this.buffer, bufferOffset, copyLength);                
            length -= copyLength;
            offset += copyLength;
            byteCount += copyLength;
            bufferOffset += copyLength;                
            // processBlock sets bufferOffset back to 0, so the next pass again has room and
            // copyLength stays positive.
            if (bufferOffset == 64) {
                processBlock();
            }
        }
    }

    @Override
    protected byte[] digest() {
        // The 0x80 marker always fits, because a full buffer is processed immediately and
        // bufferOffset is below 64 between calls.
        buffer[bufferOffset++] = (byte) 0x80;
        // The last 8 bytes of a block hold the length, so if the marker left more than 56 bytes
        // used, the current block is zero-filled and processed, and padding continues in a fresh
        // block.
        if (bufferOffset > 56) {
            while (bufferOffset < 64) buffer[bufferOffset++] = 0;      
            processBlock();
        }
        while (bufferOffset < 56) buffer[bufferOffset++] = 0;
                
        // MD4 records the message length in bits, not bytes.
        byteCount *= 8;        
        
        // Two passes write the low and then the high 32 bits, lowest byte first; for a 3-byte
        // message the 24 bits give byte 56 = 0x18 and bytes 57 to 63 zero.
        while (bufferOffset < 64) {
            buffer[bufferOffset++] = (byte) (byteCount & 0xff);
            buffer[bufferOffset++] = (byte) (byteCount >>> 8);
            buffer[bufferOffset++] = (byte) (byteCount >>> 16);
            buffer[bufferOffset++] = (byte) (byteCount >>> 24);
            byteCount >>>= 32;
        }
        processBlock();
        
        digestValue = new byte[16];
        int offset = 0;
        int i = 0;
        while (i < 4) {
            digestValue[offset++] = (byte)(state[i] & 0xff);
            digestValue[offset++] = (byte)(state[i] >>> 8);
            digestValue[offset++] = (byte)(state[i] >>> 16);
            digestValue[offset++] = (byte)(state[i] >>> 24);
            state[i++] = 0;
        }
        return digestValue;        
    }
    
    private void processBlock() {
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        
        // Convert buffer bytes into words lowest byte first
        int i = 0;
        int j = 0;
        while (i < 16) {
            // Masking is needed because Java bytes sign-extend when shifted; bytes 01 02 03 04
            // become the word 0x04030201.
            words[i] = (buffer[j++] << 0) & 0xff | (buffer[j++] << 8) & 0xff00 | (buffer[j++] << 16) & 0xff0000 | (buffer[j++] << 24) & 0xff000000;
            i++;
        }
        
        // ROUND 1
        a += ((b & c) | (~b & d)) + words[0];
        // Round 1 uses the selection function (x & y) | (~x & z) on words 0 to 15 in order,
        // rotating by 3, 7, 11 and 19. Each rotation is a shift pair, with >>> keeping sign bits
        // out, and int overflow gives the modulo 2^32 addition.
        a = (a << 3) | (a >>> 29);
        d += ((a & b) | (~a & c)) + words[1];
        d = (d << 7) | (d >>> 25);
        c += ((d & a) | (~d & b)) + words[2];
        c = (c << 11) | (c >>> 21);
        b += ((c & d) | (~c & a)) + words[3];
        b = (b << 19) | (b >>> 13);
        a += ((b & c) | (~b & d)) + words[4];
        a = (a << 3) | (a >>> 29);
        d += ((a & b) | (~a & c)) + words[5];
        d = (d << 7) | (d >>> 25);
        c += ((d & a) | (~d & b)) + words[6];
        c = (c << 11) | (c >>> 21);
        b += ((c & d) | (~c & a)) + words[7];
        b = (b << 19) | (b >>> 13);
        a += ((b & c) | (~b & d)) + words[8];
        a = (a << 3) | (a >>> 29);
        d += ((a & b) | (~a & c)) + words[9];
        d = (d << 7) | (d >>> 25);
        c += ((d & a) | (~d & b)) + words[10];
        c = (c << 11) | (c >>> 21);
        b += ((c & d) | (~c & a)) + words[11];
        b = (b << 19) | (b >>> 13);        
        a += ((b & c) | (~b & d)) + words[12];
        a = (a << 3) | (a >>> 29);
        d += ((a & b) | (~a & c)) + words[13];
        d = (d << 7) | (d >>> 25);
        c += ((d & a) | (~d & b)) + words[14];
        c = (c << 11) | (c >>> 21);
        b += ((c & d) | (~c & a)) + words[15];
        b = (b << 19) | (b >>> 13);
        
        // ROUND 2
        int k = 1518500249;        
        // Round 2 uses the majority function, takes words in column order 0, 4, 8, 12, 1, 5 and so
        // on, adds the round constant k, and rotates by 3, 5, 9 and 13.
        a += (((b & c) | (b & d) | (c & d)) + words[0] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a & b) | (a & c) | (b & c)) + words[4] + k);
        d = (d << 5) | (d >>> 27);
        c += (((d & a) | (d & b) | (a & b)) + words[8] + k);
        c = (c << 9) | (c >>> 23);
        b += (((c & d) | (c & a) | (d & a)) + words[12] + k);
        b = (b << 13) | (b >>> 19);
        a += (((b & c) | (b & d) | (c & d)) + words[1] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a & b) | (a & c) | (b & c)) + words[5] + k);
        d = (d << 5) | (d >>> 27);
        c += (((d & a) | (d & b) | (a & b)) + words[9] + k);
        c = (c << 9) | (c >>> 23);
        b += (((c & d) | (c & a) | (d & a)) + words[13] + k);
        b = (b << 13) | (b >>> 19);
        a += (((b & c) | (b & d) | (c & d)) + words[2] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a & b) | (a & c) | (b & c)) + words[6] + k);
        d = (d << 5) | (d >>> 27);
        c += (((d & a) | (d & b) | (a & b)) + words[10] + k);
        c = (c << 9) | (c >>> 23);
        b += (((c & d) | (c & a) | (d & a)) + words[14] + k);
        b = (b << 13) | (b >>> 19);
        a += (((b & c) | (b & d) | (c & d)) + words[3] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a & b) | (a & c) | (b & c)) + words[7] + k);
        d = (d << 5) | (d >>> 27);
        c += (((d & a) | (d & b) | (a & b)) + words[11] + k);
        c = (c << 9) | (c >>> 23);
        b += (((c & d) | (c & a) | (d & a)) + words[15] + k);
        b = (b << 13) | (b >>> 19);            
        
        // ROUND 3
        k = 1859775393;           
        // Round 3 uses three-way XOR with its own k, taking words in the order 0, 8, 4, 12, 2, 10,
        // 6, 14, 1, 9, 5, 13, 3, 11, 7, 15 and rotating by 3, 9, 11 and 15.
        a += (((b ^ d) ^ c) + words[0] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a ^ c) ^ b) + words[8] + k);
        d = (d << 9) | (d >>> 23);
        c += (((d ^ b) ^ a) + words[4] + k);
        c = (c << 11) | (c >>> 21);
        b += (((c ^ a) ^ d) + words[12] + k);
        b = (b << 15) | (b >>> 17);
        a += (((b ^ d) ^ c) + words[2] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a ^ c) ^ b) + words[10] + k);
        d = (d << 9) | (d >>> 23);
        c += (((d ^ b) ^ a) + words[6] + k);
        c = (c << 11) | (c >>> 21);
        b += (((c ^ a) ^ d) + words[14] + k);
        b = (b << 15) | (b >>> 17);
        a += (((b ^ d) ^ c) + words[1] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a ^ c) ^ b) + words[9] + k);
        d = (d << 9) | (d >>> 23);
        c += (((d ^ b) ^ a) + words[5] + k);
        c = (c << 11) | (c >>> 21);
        b += (((c ^ a) ^ d) + words[13] + k);
        b = (b << 15) | (b >>> 17);
        a += (((b ^ d) ^ c) + words[3] + k);
        a = (a << 3) | (a >>> 29);
        d += (((a ^ c) ^ b) + words[11] + k);
        d = (d << 9) | (d >>> 23);
        c += (((d ^ b) ^ a) + words[7] + k);
        c = (c << 11) | (c >>> 21);
        b += (((c ^ a) ^ d) + words[15] + k);
        b = (b << 15) | (b >>> 17);
        
        // Adding the block's result to the previous chaining values, rather than replacing them,
        // links each block to all earlier ones.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
        // Both update and digest rely on this reset to begin filling the next block at position 0.
        bufferOffset = 0;
    }        

}
