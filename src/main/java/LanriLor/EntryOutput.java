package LanriLor;

import java.io.IOException;

/** Writes the entries of an archive: a header, the entry's bytes, finish; close ends the archive. */
public interface EntryOutput
{
    void writeHeader(EntryHeader header) throws IOException;

    void write(byte[] bytes, int offset, int length) throws IOException;

    void finish() throws IOException;

    void close() throws IOException;
}
