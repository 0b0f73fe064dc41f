/*
 * Public EntryOutput that forwards its calls to one EncryptedEntryStream. That stream is built at
 * construction around either a RandomAccessFile target or an OutputStream target, together with
 * the crypto provider and the password. The wrapper keeps no state and adds no checks of its own,
 * so every ordering rule and every failure comes from EncryptedEntryStream. Only write(int) does
 * any work of its own.
 */
package LanriLor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class EncryptingWriter implements EntryOutput {
   private EncryptedEntryStream writer;

   public void setHeaders(EntryHeader[] headers) {
      this.writer.setHeaders(headers);
   }

   public void setEnabled(boolean enabled) {
      this.writer.setEnabled(enabled);
   }

   public void setLimit(long limit) {
      this.writer.setLimit(limit);
   }

   public void setLevel(int level) {
      this.writer.setLevel(level);
   }

   public void setFlushing(boolean flush) {
      // Flushing is switched on the stream's flushControl field rather than through a setter on
      // the stream itself.
      this.writer.flushControl.setFlushing(flush);
   }

   public EncryptingWriter(RandomAccessFile dataFile, CryptoProvider cryptoProvider, String password) {
      this.writer = new EncryptedEntryStream(new FileOutputTarget(dataFile), cryptoProvider, password);
   }

   public EncryptingWriter(OutputStream out, CryptoProvider cryptoProvider, String password) {
      this.writer = new EncryptedEntryStream(new StreamOutputTarget(out, null), cryptoProvider, password);
   }

   public void writeHeader(EntryHeader header) throws IOException {
      this.writer.writeHeader(header);
   }

   public void flush() throws SqlException2, IOException {
      this.writer.flush();
   }

   public void write(byte[] bytes, int offset, int length) throws IOException {
      this.writer.write(bytes, offset, length);
   }

   public void write(int value) throws IOException {
      // The byte is wrapped in a one-element array so single writes take the same path as bulk
      // writes. The cast keeps only the low 8 bits, so a value of 0x1FF writes 0xFF.
      byte[] buffer = new byte[1];
      buffer[0] = (byte)value;
      this.write(buffer, 0, 1);
   }

   public void finish() throws IOException {
      this.writer.finish();
   }

   public void close() throws IOException {
      this.writer.close();
   }

   public void setPassword(String password) {
      this.writer.setPassword(password);
   }

   public void flushOutput() throws IOException {
      this.writer.flushOutput();
   }

   public void sync() throws IOException, SqlException2 {
      this.writer.sync();
   }
}
