package LanriLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Writes a ZIP archive of deflated entries, encrypted with the password as WinZip AES (AE-2,
 * 256-bit): PBKDF2 with HMAC-SHA1 and 1000 iterations over a 16-byte salt gives the AES key, the
 * HMAC key and a 2-byte password check; the data is XORed with the AES counter keystream and
 * followed by the first 10 bytes of its HMAC-SHA1. Each entry's sizes follow its data in a data
 * descriptor; close writes the central directory.
 */
class EncryptedEntryStream
{
    /** Whether every write pushes the compressed data through to the target. */
    static class FlushControl
    {
        boolean flushing;

        void setFlushing(boolean flushing)
        {
            this.flushing = flushing;
        }
    }

    final FlushControl flushControl = new FlushControl();
    private final StreamOutputTarget target;
    private final CryptoProvider cryptoProvider;
    private String password;
    private boolean enabled = true;
    private long limit = 0xFFFFFFFFL;
    private int level = Deflater.DEFAULT_COMPRESSION;
    private final List<EntryHeader> headers = new ArrayList<>();
    private long position = 0;

    private EntryHeader entry = null;
    private Deflater deflater;
    private final CRC32 crc = new CRC32();
    private AesCtrKeystream keystream;
    private MacAlgorithm authentication;
    private final byte[] pending = new byte[16];
    private int pendingLength = 0;

    EncryptedEntryStream(StreamOutputTarget target, CryptoProvider cryptoProvider, String password)
    {
        this.target = target;
        this.cryptoProvider = cryptoProvider != null ? cryptoProvider : CryptoProvider.getProvider();
        this.password = password;
    }

    /** The entries already in the archive (when adding to one), for the central directory. */
    void setHeaders(EntryHeader[] headers)
    {
        this.headers.clear();
        this.headers.addAll(Arrays.asList(headers));
    }

    /** Whether the next entries are encrypted. */
    void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /** The largest size an entry may have. */
    void setLimit(long limit)
    {
        this.limit = limit;
    }

    /** The deflate level, 0 to 9. */
    void setLevel(int level)
    {
        this.level = level;
    }

    void setPassword(String password)
    {
        this.password = password;
    }

    void writeHeader(EntryHeader header) throws IOException
    {
        if (entry != null) finish();
        entry = header;
        entry.offset = position;
        entry.encrypted = enabled && password != null;
        byte[] name = ByteUtil.encode(header.name);
        ByteArrayOutputStream h = new ByteArrayOutputStream();
        put(h, 0x04034b50, 4);
        common(h, entry, name.length);
        h.write(name);
        extra(h, entry);
        out(h.toByteArray(), 0, h.size());
        crc.reset();
        deflater = new Deflater(level, true);
        if (entry.encrypted) {
            byte[] salt = CryptoUtil.randomBytes(16);
            Pbkdf2KeyDeriver kdf = new Pbkdf2KeyDeriver();
            kdf.setPassword(ByteUtil.encode(password));
            kdf.setSalt(salt);
            kdf.setIterationCount(1000);
            kdf.setKeyLength(2 * 256 + 16);
            byte[] keys = kdf.deriveKey();
            keystream = new AesCtrKeystream(Arrays.copyOf(keys, 32));
            authentication = cryptoProvider.getMac("HMACSHA1");
            authentication.setKey(Arrays.copyOfRange(keys, 32, 64));
            out(salt, 0, 16);
            out(keys, 64, 2);
        }
    }

    void write(byte[] bytes, int offset, int length) throws IOException
    {
        if (entry == null) throw new IOException("No entry started.");
        if (entry.size + length > limit) throw new IOException("The entry is larger than the limit of " + limit + " bytes.");
        crc.update(bytes, offset, length);
        entry.size += length;
        deflater.setInput(bytes, offset, length);
        deflate(flushControl.flushing ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH);
    }

    /** Pushes the compressed data written so far through to the target. */
    void flush() throws SqlException2, IOException
    {
        if (entry != null) deflate(Deflater.SYNC_FLUSH);
        flushOutput();
    }

    void flushOutput() throws IOException
    {
        target.flush();
    }

    void sync() throws IOException, SqlException2
    {
        flush();
        target.sync();
    }

    /** Ends the current entry: the last data, the authentication code and the data descriptor. */
    void finish() throws IOException
    {
        if (entry == null) return;
        deflater.finish();
        deflate(Deflater.NO_FLUSH);
        deflater.end();
        if (entry.encrypted) {
            byte[] last = Arrays.copyOf(pending, 16);
            keystream.xorBlock(last);
            authentication.update(last, 0, pendingLength);
            target.write(last, 0, pendingLength);
            position += pendingLength;
            pendingLength = 0;
            out(authentication.finish(), 0, 10);
        }
        entry.crc = entry.encrypted ? 0 : crc.getValue();
        entry.compressedSize = position - entry.offset - localHeaderSize(entry);
        ByteArrayOutputStream d = new ByteArrayOutputStream();
        put(d, 0x08074b50, 4);
        put(d, entry.crc, 4);
        put(d, entry.compressedSize, 4);
        put(d, entry.size, 4);
        out(d.toByteArray(), 0, d.size());
        headers.add(entry);
        entry = null;
    }

    /** Ends the archive with the central directory and closes the target. */
    void close() throws IOException
    {
        finish();
        long start = position;
        for (EntryHeader e : headers) {
            byte[] name = ByteUtil.encode(e.name);
            ByteArrayOutputStream h = new ByteArrayOutputStream();
            put(h, 0x02014b50, 4);
            put(h, 51, 2);
            common(h, e, name.length);
            put(h, 0, 10);
            put(h, e.offset, 4);
            h.write(name);
            extra(h, e);
            out(h.toByteArray(), 0, h.size());
        }
        ByteArrayOutputStream end = new ByteArrayOutputStream();
        put(end, 0x06054b50, 4);
        put(end, 0, 4);
        put(end, headers.size(), 2);
        put(end, headers.size(), 2);
        put(end, position - start, 4);
        put(end, start, 4);
        put(end, 0, 2);
        out(end.toByteArray(), 0, end.size());
        target.close();
    }

    private void deflate(int flush) throws IOException
    {
        byte[] b = new byte[8192];
        int n;
        while ((n = deflater.deflate(b, 0, b.length, flush)) > 0 || !deflater.needsInput() && !deflater.finished()) {
            data(b, n);
        }
    }

    /** Compressed data: as it is, or encrypted in whole 16-byte blocks. */
    private void data(byte[] b, int n) throws IOException
    {
        if (entry.encrypted) {
            byte[] all = new byte[pendingLength + n];
            System.arraycopy(pending, 0, all, 0, pendingLength);
            System.arraycopy(b, 0, all, pendingLength, n);
            int whole = all.length / 16 * 16;
            keystream.xorRange(all, 0, whole);
            authentication.update(all, 0, whole);
            pendingLength = all.length - whole;
            System.arraycopy(all, whole, pending, 0, pendingLength);
            out(all, 0, whole);
        }
        else out(b, 0, n);
    }

    private void out(byte[] b, int offset, int length) throws IOException
    {
        target.write(b, offset, length);
        position += length;
    }

    /** The header fields from the version needed to the extra field's length. */
    private static void common(ByteArrayOutputStream h, EntryHeader e, int nameLength)
    {
        put(h, e.encrypted ? 51 : 20, 2);
        put(h, (e.encrypted ? 1 : 0) | 8 | 0x800, 2);
        put(h, e.encrypted ? 99 : 8, 2);
        put(h, dosTime(e.time), 4);
        put(h, e.crc, 4);
        put(h, e.compressedSize, 4);
        put(h, e.size, 4);
        put(h, nameLength, 2);
        put(h, e.encrypted ? 11 : 0, 2);
    }

    /** The AES extra field: AE-2, vendor "AE", 256-bit, deflated. */
    private static void extra(ByteArrayOutputStream h, EntryHeader e)
    {
        if (!e.encrypted) return;
        put(h, 0x9901, 2);
        put(h, 7, 2);
        put(h, 2, 2);
        put(h, 0x4541, 2);
        put(h, 3, 1);
        put(h, 8, 2);
    }

    private static long localHeaderSize(EntryHeader e)
    {
        return 30 + ByteUtil.encode(e.name).length + (e.encrypted ? 11 : 0);
    }

    private static long dosTime(long time)
    {
        java.time.LocalDateTime t = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), java.time.ZoneId.systemDefault());
        return (t.getYear() - 1980 << 25 | t.getMonthValue() << 21 | t.getDayOfMonth() << 16 | t.getHour() << 11 | t.getMinute() << 5 | t.getSecond() >> 1);
    }

    private static void put(ByteArrayOutputStream out, long value, int length)
    {
        for (int i = 0; i < length; i++) out.write((int)(value >>> (8 * i)));
    }
}
