package LanriLor;

import java.io.IOException;

/** A byte output with named marks: seek back to a mark, then restore the saved position. */
interface Output {
    void write(byte[] buffer, int offset, int length) throws IOException;

    void writeByte(int b) throws IOException;

    void flush() throws IOException;

    /** Ends the output, cutting off what lies past the current position. */
    void finish() throws IOException;

    boolean isMarkSupported();

    void mark(String markName) throws IOException;

    boolean seekToMark(String markName) throws IOException;

    void truncateAtPosition() throws IOException;

    void restoreSavedPosition() throws IOException;
}
