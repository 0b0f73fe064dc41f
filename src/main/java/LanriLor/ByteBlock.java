package LanriLor;

/**
 * Pairs a byte array with an offset, which starts at 0.
 */
class ByteBlock {
   byte[] data;
   int offset = 0;
}
