package LanriLor;

/**
 * Reads bits from a byte array input.
 */
public class ByteBitReader {
   /**
    * Holds the reference passed to setInput; the bytes are read in place, not copied.
    */
   private byte[] buf;
   /**
    * Index of the next byte of buf not yet moved into bitBuffer.
    */
   private int readPos = 0;

   /** marks the first unused index in the array.  */
   private int limit = 0;

   /** 32bit buffer to read bits. */
   private int bitBuffer = 0;

   /** bits in bitBuffer. */
   private int bitCount = 0;

   /**
    * Peeks n bits.
    * @param n the number of bits to get.  Should be a non negative
    *          number smaller or equal to 16.
    * @return the bit buffer, containing n bits in the LSB
    * -1, if we reached end of input and there are less than
    * the given number of bits available.
    */
   public int peekBits(int n) {
      // Refills at most once per call, so n above 16 can come back short of bits even though input
      // remains.
      if (bitCount < n) {
         if (readPos == limit)
            return -1;
         else if (readPos == limit - 1) {
            // Only one byte is left; fail without consuming it when even that can't supply n bits.
            if (bitCount + 8 < n) return -1;
            int b = buf[readPos++];
            bitBuffer |= (b & 0xff) << bitCount;
            bitCount += 8;
         } else {
            int b1 = buf[readPos++] & 0xff;
            int b2 = buf[readPos++] & 0xff;

            // Two bytes are appended above the bits already buffered, low byte first: with
            // bitCount 3 and bytes 0x34, 0x12, bitBuffer gains 0x1234 << 3.
            bitBuffer |= (b1 | (b2 << 8)) << bitCount;
            bitCount += 16;
         }
      }

      // Masks the low n bits; for n = 5 the mask is 0x1F. The bits stay buffered until skipBits.
      return bitBuffer & ((1 << n) - 1);
   }

   /**
    * Skips some bits.
    * @param n the number of bits to be skipped.
    */
   public void skipBits(int n) {
      // n should not exceed bitCount, which a successful peekBits(n) ensures.
      bitBuffer >>= n;
      bitCount -= n;
   }

   /**
    * Gets the next n bits and increments the read position.
    */
   public int readBits(int n) throws ConfigException {
      int bits = peekBits(n);
      if (bits == -1) return bits;
      skipBits(n);
      return bits;
   }

   public int readBitsChecked(int n) {
      int bits = peekBits(n);
      if (bits == -1) return bits;
      skipBits(n);
      return bits;
   }

   /**
    * Returns the number of bits in the bit buffer.
    */
   public int getBitCount() {
      return bitCount;
   }

   /**
    * Returns the number of remaining bytes in buffer.
    */
   public int remainingBytes() {
      // Counts whole bytes still sitting in bitBuffer as unread; a partial byte is not counted.
      return limit - readPos + (bitCount >> 3);
   }

   /**
    * Advances the position until the next input byte (in readable bits)
    * begins.
    */
   public void alignToByte() {
      // Drops the bits of a partly read byte: with bitCount 13, 5 bits are discarded and 8 remain.
      bitBuffer >>= (bitCount & 7);
      bitCount &= 0xfff8;
   }

   /**
    * Returns true if there are no more bytes in buffer.
    */
   public boolean isAtEnd() {
      return readPos == limit;
   }

   /**
    * Copies the given number of bytes directly into output.
    * @param len length of data to copy
    */
   public int readBytes(byte[] output, int offset, int len) {
      int len2 = 0;

      // Buffered whole bytes are handed out first, lowest first; this expects the reader to be
      // byte aligned.
      while (bitCount > 0 && len > 0) {
         output[offset++] = (byte) bitBuffer;
         bitBuffer >>= 8;
         bitCount -= 8;
         len--;
         len2++;
      }
      if (len == 0)
         return len2;

      // Copies only what is in buf; the return value tells the caller how many bytes it got.
      int avail = limit - readPos;
      if (len > avail)
         len = avail;

      System.arraycopy(buf, readPos, output, offset, len);
      readPos += len;

      /* If an odd number of bytes remains, move one into the bit buffer. */
      if (((readPos - limit) & 1) != 0) {
         bitBuffer = buf[readPos++] & 0xff;
         bitCount = 8;
      }

      return len2 + len;
   }

   /**
    * Sets an input.  This stores the reference to the given array.
    */
   public void setInput(byte[] input, int off, int len) throws ConfigException {
      // Unread bytes of the old input are placed in front of the new input, so no data is lost
      // between calls.
      if (readPos < limit) {
         byte[] tmp = new byte[len + limit - readPos];
         System.arraycopy(buf, readPos, tmp, 0, limit - readPos);
         System.arraycopy(input, off, tmp, limit - readPos, len);
         input = tmp;
         len = tmp.length;
         off = 0;
      }

      int newLimit = off + len;
      if (off < 0 || newLimit > input.length || off > newLimit)
        throw new ConfigException(199, "Argument out of range");

      /* With an odd length, the first byte goes into the bit buffer. */
      if ((len & 1) != 0) {
         // An odd byte goes to the bit buffer, leaving an even count for the two-byte refill in
         // peekBits.
         bitBuffer |= (input[off++] & 0xff) << bitCount;
         bitCount += 8;
      }
      buf = input;
      readPos = off;
      limit = newLimit;
   }
}
