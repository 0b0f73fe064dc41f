/*
 * Callback interface that extends BaseSink with entry, byte and name writes.
 */
package LanriLor;

public interface StatementSink extends BaseSink {

    void writeEntry(int i, String s);
    void writeBytes(String s, byte[] abyte0);
    void writeName(String s);
}
