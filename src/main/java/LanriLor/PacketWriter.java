/*
 * Collects a packet payload in memory; toByteArray returns everything written so far. Fixed-size
 * integers go through writeFixed least significant byte first, and writeString prefixes its UTF-8
 * bytes with writeLength, in the form PacketReader's readString reads.
 */
package LanriLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Builds the payload of one MySQL wire-protocol packet: little-endian integers and
 * length-encoded strings.
 */
class PacketWriter {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  public void writeByte(int value) throws IOException {
    out.write(value);
  }

  public void writeShort(int value) throws IOException {
    writeFixed(value, 2);
  }

  public void writeInt(int value) throws IOException {
    writeFixed(value, 4);
  }

  public void writeLong(long value) throws IOException {
    writeFixed(value, 8);
  }

  public void writeFloat(float value) throws IOException {
    writeInt(Float.floatToIntBits(value));
  }

  public void writeDouble(double value) throws IOException {
    writeLong(Double.doubleToLongBits(value));
  }

  public void writeBytes(byte[] bytes) throws IOException {
    out.write(bytes);
  }

  /** A length-encoded string, cut to maxLength characters when maxLength is positive. */
  public void writeString(String value, int maxLength) throws IOException {
    // The cut counts chars before encoding, so the bytes written can exceed maxLength for
    // non-ASCII text.
    if (maxLength > 0 && value.length() > maxLength)
      value = value.substring(0, maxLength);
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeLength(bytes.length);
    out.write(bytes);
  }

  public void writeNulString(String value) throws IOException {
    out.write(value.getBytes(StandardCharsets.UTF_8));
    out.write(0);
  }

  /** A length-encoded integer. */
  public void writeLength(long value) throws IOException {
    // Values below 251 take one byte; 300 is written as fc 2c 01 and 70000 as fd 70 11 01.
    if (value < 251) {
      writeByte((int)value);
    } else if (value < 0x10000) {
      writeByte(0xfc);
      writeFixed(value, 2);
    } else if (value < 0x1000000) {
      writeByte(0xfd);
      writeFixed(value, 3);
    } else {
      writeByte(0xfe);
      writeFixed(value, 8);
    }
  }

  private void writeFixed(long value, int size) {
    // Only the low size bytes are written, so writeShort(0x12345) writes 45 23 and drops the rest.
    for (int i = 0; i < size; i++)
      out.write((int)(value >>> (8 * i)) & 0xff);
  }

  public byte[] toByteArray() {
    return out.toByteArray();
  }
}
