/*
 * Puts one of three byte backends behind a single read, skip, seek and position interface: a
 * RandomAccessFile, an InputStream or a byte array. Each constructor sets one backend. Every
 * method tests the file first, then the stream, then the array. The write methods and setLength
 * work only with the file and throw IOException for the other backends. The position comes from
 * the file pointer, from a count of bytes taken from the stream, or from an index into the array.
 */
package LanriLor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

class ByteSource {
   private RandomAccessFile file = null;
   private byte[] bytes = null;
   /**
    * Read index into bytes, used only by the array backend.
    */
   private int position = 0;
   private InputStream stream = null;
   /**
    * Bytes taken from the stream so far. An InputStream reports no position of its own, so read,
    * skip and seek keep this count.
    */
   private long streamPosition = 0L;

   public ByteSource(String fileName, String mode) throws IOException {
      this.file = new RandomAccessFile(fileName, mode);
   }

   public ByteSource(File file, String mode) throws IOException {
      this.file = new RandomAccessFile(file, mode);
   }

   public ByteSource(byte[] byteArray) throws IOException {
      this.bytes = ByteUtil.copy(byteArray);
   }

   public ByteSource(InputStream in) throws IOException {
      this.stream = in;
   }

   public ByteSource(RandomAccessFile file) {
      this.file = file;
   }

   public boolean isRandomAccess() {
      return this.file != null;
   }

   public RandomAccessFile getRandomAccessFile() throws IOException {
      if(this.file == null) {
         throw new IOException("Not a RandomAccessFile!");
      } else {
         return this.file;
      }
   }

   public int read() throws IOException {
      if(this.file != null) {
         return this.file.read();
      } else if(this.stream != null) {
         int val = this.stream.read();
         if(val != -1) {
            ++this.streamPosition;
         }

         return val;
      } else if(this.position >= this.bytes.length) {
         throw new IOException("Byte array index out of bounds.");
      } else {
         // Masking keeps bytes in 0–255, so the byte 0xFF returns 255 rather than the -1 end
         // marker.
         return this.bytes[this.position++] & 255;
      }
   }

   public int read(byte[] buf, int offset, int length) throws IOException {
      if(this.file != null) {
         return this.file.read(buf, offset, length);
      } else if(this.stream != null) {
         int count = this.stream.read(buf, offset, length);
         // Only a positive count moves the position, so the -1 end marker is never added.
         if(count > 0) {
            this.streamPosition += count;
         }

         return count;
      } else if(this.position >= this.bytes.length) {
         return -1;
      } else {
         // Clamps to the bytes that remain. With 10 bytes, position 8 and length 5, it copies 2
         // and returns 2.
         if(length > this.bytes.length - this.position) {
            length = this.bytes.length - this.position;
         }

         System.arraycopy(this.bytes, this.position, buf, offset, length);
         this.position += length;
         return length;
      }
   }

   public int read(byte[] buf) throws IOException {
      return this.read(buf, 0, buf.length);
   }

   public int skip(int count) throws IOException {
      if(this.file != null) {
         return this.file.skipBytes(count);
      } else if(this.stream != null) {
         long skipped = this.stream.skip(count);
         this.streamPosition += skipped;
         return (int)skipped;
      } else if(this.position >= this.bytes.length) {
         // Returns -1 when already at the end, the same way read does.
         return -1;
      } else {
         if(count > this.bytes.length - this.position) {
            count = this.bytes.length - this.position;
         }

         this.position += count;
         return count;
      }
   }

   public void write(int val) throws IOException {
      if(this.file != null) {
         this.file.write(val);
      } else {
         throw new IOException();
      }
   }

   public void write(byte[] buf) throws IOException {
      if(this.file != null) {
         this.file.write(buf);
      } else {
         throw new IOException();
      }
   }

   public void write(byte[] buf, int offset, int length) throws IOException {
      if(this.file != null) {
         this.file.write(buf, offset, length);
      } else {
         throw new IOException();
      }
   }

   public long getPosition() throws IOException {
      if(this.file != null) {
         return this.file.getFilePointer();
      } else {
         return this.stream != null?this.streamPosition:this.position;
      }
   }

   /**
    * The stream backend rewinds by skipping backwards the number of bytes taken so far. If the
    * skip returns any other count, error 130 is thrown. When nothing has been read yet, the rewind
    * is a zero skip and passes.
    */
   public void seek(long position) throws IOException {
      if(this.file != null) {
         this.file.seek(position);
      } else {
         if(this.stream != null) {
            if(this.stream.skip(-this.streamPosition) != -this.streamPosition) {
               throw new SqlException2(130, "The specified stream does not support seeking.");
            }

            // After rewinding, skips forward to the target, or as far as the stream goes.
            this.streamPosition = this.stream.skip(position);
         } else {
            // The index bytes.length is allowed and leaves the source at end of input.
            if(position < 0L || position > this.bytes.length) {
               throw new IOException("Array index out of bounds.");
            }

            this.position = (int)position;
         }

      }
   }

   public long length() throws IOException {
      if(this.file != null) {
         return this.file.length();
      } else {
         // For a stream this is bytes taken plus what available() reports. available() only
         // estimates what can be read without blocking, so the result can be less than the true
         // length.
         return this.stream != null?this.streamPosition + this.stream.available():this.bytes.length;
      }
   }

   public void setLength(long length) throws IOException {
      if(this.file != null) {
         this.file.setLength(length);
      } else {
         throw new IOException();
      }
   }

   /**
    * Only the file is closed here; a wrapped stream is left open.
    */
   public void close() throws IOException {
      if(this.file != null) {
         this.file.close();
      }

   }

   /**
    * Unlike read, returns the signed byte, and it throws at the end for all three backends. For
    * the file, the end comes as RandomAccessFile.readByte's EOFException.
    */
   public byte readByte() throws IOException {
      if(this.file != null) {
         return this.file.readByte();
      } else if(this.stream != null) {
         int val = this.stream.read();
         if(val == -1) {
            throw new IOException("End of input reached.");
         }

         ++this.streamPosition;
         return (byte)val;
      } else if(this.position == this.bytes.length) {
         throw new IOException("End of input reached.");
      } else {
         return this.bytes[this.position++];
      }
   }
}
