package LanriLor;

/** The numbers of a DSA key as unsigned big-endian bytes (y public, x private). */
public class KeyData
{
    public byte[] p, q, g, y, x;
}
