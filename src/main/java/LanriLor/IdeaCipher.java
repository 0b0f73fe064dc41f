/*
 * Encrypts or decrypts one 8-byte block in place with IDEA, treating it as four big-endian 16-bit
 * words. expandKey turns the key bytes into the 52 subkeys that cipherBlock reads.
 * computeDecryptKeys expands the same key, then reorders, inverts and negates those subkeys so
 * that the same cipherBlock undoes encryption. The arithmetic mixes XOR, addition mod 65536 and
 * multiplication mod 65537 (multiplyMod), and modInverse serves only the decrypt keys.
 */
package LanriLor;

/**
 * Implements an IDEA cipher.
 */
public class IdeaCipher extends CipherBase
{
   private static short readShort(byte[] bytes, int offset)
   {
      // Big-endian: the byte at offset becomes the high half.
      return (short) (((0x00ff & bytes[offset]) << 8)
         & 0xff00 | (0x00ff & bytes[offset + 1]));
   }

   private static void writeShort(
      short shortVal,
      byte[] bytes,
      int offset)
   {
      bytes[offset] = (byte) (shortVal >>> 8);
      bytes[offset + 1] = (byte) shortVal;
   }

   static void expandKey(byte[] keyBytes, short[] output)
   {
      // The leading entries are read directly from the key bytes,
      // the rest are derived from earlier entries
      for (int i = 0; i < output.length; i++)
      {
         if (i < keyBytes.length / 2)
            output[i] = readShort(keyBytes, 2 * i); // shorts
         else
         {
            // Each derived entry is the 16-bit window 25 bits further along the key; for i = 8 it
            // is entry 1 << 9 | entry 2 >>> 7, and at the end of each group of eight the sources
            // reach back an extra eight entries.
            int lowBitsFrom = ((i + 1) % 8 == 0) ? i - 15 : i - 7;
            int highBitsFrom = ((i + 2) % 8 < 2) ? i - 14 : i - 6;
            output[i] = (short) ((output[lowBitsFrom] & 0xFFFF) << 9
               | (output[highBitsFrom] & 0xFFFF) >>> 7);
         }
      }
   }

   static void computeDecryptKeys(byte[] keyBytes, short[] output)
   {
      short[] encKeys = new short[52];
      expandKey(keyBytes, encKeys);

      int i = 0;
      // The first four encryption subkeys become the last four decryption subkeys, with the
      // multiplicative ones inverted and the additive ones negated mod 65536.
      output[48] = modInverse(encKeys[i++]);
      output[49] = (short) ((-encKeys[i++]) & 0xFFFF);
      output[50] = (short) ((-encKeys[i++]) & 0xFFFF);
      output[51] = modInverse(encKeys[i++]);
      // Eight passes of six keys each consume encKeys 4 through 51.
      for (int round = 42; round >= 0; round -= 6)
      {
         output[4 + round] = encKeys[i++];
         output[5 + round] = encKeys[i++];
         output[0 + round] = modInverse(encKeys[i++]);
         // Except in round 0, the two additive keys are stored swapped to match the x1/x2 exchange
         // that cipherBlock makes between rounds.
         if (round > 0)
         {
            output[2 + round] = (short) ((-encKeys[i++]) & 0xFFFF);
            output[1 + round] = (short) ((-encKeys[i++]) & 0xFFFF);
         }
         else
         {
            output[1] = (short) ((-encKeys[i++]) & 0xFFFF);
            output[2] = (short) ((-encKeys[i++]) & 0xFFFF);
         }
         output[3 + round] = modInverse(encKeys[i++]);
      }
   }

   static void cipherBlock(byte[] bytes, short[] expandedKey)
   {
      // Read the input
      short x0 = readShort(bytes, 0);
      short x1 = readShort(bytes, 2);
      short x2 = readShort(bytes, 4);
      short x3 = readShort(bytes, 6);

      // Main rounds
      int key = 0;
      // Each of the eight rounds uses six subkeys, so the output step starts at index 48.
      for (int round = 8; round > 0; round--)
      {
         short y0 = multiplyMod(x0, expandedKey[key++]);

         short y1 = (short) ((x1 + expandedKey[key++]) & 0xFFFF);

         short y2 = (short) ((x2 + expandedKey[key++]) & 0xFFFF);

         short y3 = multiplyMod(x3, expandedKey[key++]);

         short t2 = multiplyMod((short) (y0 ^ y2), expandedKey[key++]);

         short t1 = multiplyMod(
            (short) (t2 + ((y1 ^ y3) & 0xFFFF)),
            expandedKey[key++]);

         short t0 = (short) ((t1 + t2) & 0xFFFF);

         // The middle words cross over here; the output step writes x2 before x1, which cancels
         // the last crossing.
         x0 = (short) (y0 ^ t1);
         x3 = (short) (y3 ^ t0);
         x1 = (short) (y2 ^ t1);
         x2 = (short) (y1 ^ t0);
      }

      x0 = multiplyMod(x0, expandedKey[key++]);
      x2 = (short) ((x2 + expandedKey[key++]) & 0xFFFF);
      x1 = (short) ((x1 + expandedKey[key++]) & 0xFFFF);
      x3 = multiplyMod(x3, expandedKey[key]);

      writeShort(x0, bytes, 0);
      writeShort(x2, bytes, 2);
      writeShort(x1, bytes, 4);
      writeShort(x3, bytes, 6);

   }

   /**
    * Zero stands for 65536, and low - high + borrow relies on 65536 being -1 mod 65537. Example:
    * 32768 * 2 = 65536 gives low 0 and high 1, so the result is 0, meaning 65536. For 0 * 0 the
    * int product wraps to 0 and the result is 1.
    */
   private static short multiplyMod(short x, short y)
   {
      // Multiplication modulo 65537, where the value 0 stands for 65536

      int x1 = ((x & 0xFFFF) == 0) ? 0xFFFF + 1 : (x & 0xFFFF);
      int y1 = ((y & 0xFFFF) == 0) ? 0xFFFF + 1 : (y & 0xFFFF);
      int product = x1 * y1;

      short productLowBits = (short) (product & 0xFFFF);
      short productHighBits = (short) (product >>> 16 & 0xFFFF);

      return (short) (((productLowBits & 0xFFFF) - (productHighBits & 0xFFFF) + ((productLowBits & 0xFFFF) <= (productHighBits & 0xFFFF) ? 1 : 0)) & 0xFFFF);
   }

   private static short modInverse(short x)
   {
      // Multiplicative inverse modulo 65537 using the extended Euclidean algorithm

      int x0 = 0x00010001; // the modulus 65537
      int x1 = x & 0x0000ffff;
      int lastTerm = 0;
      int inverse = 1;

      // Special cases
      if (x1 <= 1)
      {
         // 0 (meaning 65536, that is -1) and 1 are each their own inverse.
         return x; // 0 or 1
      }

      int quotient;
      for (;;)
      {
         quotient = x0 / x1;
         int remainder = x0 % x1;
         if (remainder == 0)
            break;

         x0 = x1;
         x1 = remainder;

         int inversePrevious = inverse;

         inverse = lastTerm - quotient * inverse;
         lastTerm = inversePrevious;
      }

      // Example: x = 2 ends with inverse -32768, which becomes 32769, and 2 * 32769 = 65538, which
      // is 1 mod 65537.
      if (inverse < 0)
         inverse += 0x00010001;

      return (short) (inverse & 0x0000FFFF);
   }
}
