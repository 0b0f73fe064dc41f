/*
 * Pairs a byte array with an offset into it, as plain package-visible fields with no behaviour.
 */
package LanriLor;

class ByteBlock {
   byte[] buffer;
   int offset = 0;
}
