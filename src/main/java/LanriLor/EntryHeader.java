package LanriLor;

/** One entry of the archive: its name and time, and what writing it gave (sizes, CRC, offset). */
public class EntryHeader
{
    public String name;
    public long time = System.currentTimeMillis();
    public boolean encrypted;
    public long crc, compressedSize, size, offset;

    public EntryHeader(String name)
    {
        this.name = name;
    }
}
