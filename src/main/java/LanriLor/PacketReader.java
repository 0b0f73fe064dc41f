/*
 * Walks a byte array with one cursor, pos, that each read advances. Every fixed-size read goes
 * through readFixed, which puts bytes together least significant first after need checks that
 * enough remain. readLength decodes the length prefix that readString uses, while readNulString
 * and readRest read to a zero byte or to the end.
 */
package LanriLor;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the payload of one MySQL wire-protocol packet: little-endian integers and
 * length-encoded strings.
 */
class PacketReader {
  private final byte[] data;
  private int pos;

  PacketReader(byte[] data) {
    this.data = data;
  }

  public int readByte() throws IOException {
    // The byte cast sign-extends, so 0xff reads as -1 here but as 255 from readUnsignedByte.
    return (byte)readFixed(1);
  }

  public int readUnsignedByte() throws IOException {
    return (int)readFixed(1);
  }

  public int readShort() throws IOException {
    // The short cast sign-extends, so ff ff reads as -1.
    return (short)readFixed(2);
  }

  public int readInt() throws IOException {
    return (int)readFixed(4);
  }

  public long readLong() throws IOException {
    return readFixed(8);
  }

  public float readFloat() throws IOException {
    return Float.intBitsToFloat(readInt());
  }

  public double readDouble() throws IOException {
    return Double.longBitsToDouble(readLong());
  }

  public void skip(int count) throws IOException {
    need(count);
    pos += count;
  }

  /** A length-encoded string, cut to maxLength characters when maxLength is positive. */
  public String readString(int maxLength) throws IOException {
    String value = new String(readBytes((int)readLength()), StandardCharsets.UTF_8);
    return maxLength > 0 && value.length() > maxLength ? value.substring(0, maxLength) : value;
  }

  public String readNulString() throws IOException {
    int end = pos;
    while (end < data.length && data[end] != 0)
      end++;
    String value = new String(data, pos, end - pos, StandardCharsets.UTF_8);
    // The zero byte is consumed; when none is found the cursor stops at the end rather than past
    // it.
    pos = Math.min(end + 1, data.length);
    return value;
  }

  public String readRest() {
    String value = new String(data, pos, data.length - pos, StandardCharsets.UTF_8);
    pos = data.length;
    return value;
  }

  public byte[] readBytes(int count) throws IOException {
    need(count);
    byte[] bytes = new byte[count];
    System.arraycopy(data, pos, bytes, 0, count);
    pos += count;
    return bytes;
  }

  /** A length-encoded integer. */
  public long readLength() throws IOException {
    int first = readUnsignedByte();
    // 0xfc, 0xfd and 0xfe announce a 2-, 3- or 8-byte integer that follows; any other first byte
    // is the value itself, e.g. 05 gives 5 and fc 2c 01 gives 300.
    if (first == 0xfc)
      return readFixed(2);
    if (first == 0xfd)
      return readFixed(3);
    if (first == 0xfe)
      return readFixed(8);
    return first;
  }

  public int remaining() {
    return data.length - pos;
  }

  private long readFixed(int size) throws IOException {
    need(size);
    long value = 0;
    for (int i = 0; i < size; i++)
      value |= (long)(data[pos++] & 0xff) << (8 * i);
    return value;
  }

  private void need(int count) throws IOException {
    // A negative count, such as a huge length prefix cast to int, fails here too instead of moving
    // the cursor back.
    if (count < 0 || pos + count > data.length)
      throw new EOFException("The packet ends early.");
  }
}
