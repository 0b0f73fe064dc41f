package LanriLor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Where the archive goes: a stream, and the file behind it if there is one (for sync). */
class StreamOutputTarget
{
    private final OutputStream out;
    private final RandomAccessFile file;

    StreamOutputTarget(OutputStream out, RandomAccessFile file)
    {
        this.out = out;
        this.file = file;
    }

    void write(byte[] b, int offset, int length) throws IOException
    {
        out.write(b, offset, length);
    }

    void flush() throws IOException
    {
        out.flush();
    }

    void sync() throws IOException
    {
        flush();
        if (file != null) file.getFD().sync();
    }

    void close() throws IOException
    {
        out.close();
    }
}
