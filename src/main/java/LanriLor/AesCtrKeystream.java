/*
 * Counter-mode keystream. A cipher context from CipherFactory encrypts a 16-byte counter to make
 * each keystream block, and the counter then advances, so every block is used once and blocks come
 * in a fixed order. xorBlock and xorRange XOR that keystream into caller data in place. Because
 * XOR undoes itself, running the same data again through a new instance with the same key restores
 * the input.
 */
package LanriLor;

import java.io.IOException;

class AesCtrKeystream {
   CipherAlgorithm cipher = null;
   CipherContext keystream = null;
   byte[] counter = new byte[16];
   int blockSize = 16;

   public AesCtrKeystream(byte[] key) throws CryptoException {
      this.cipher = CipherFactory.getCipher("aes");
      CipherFactory.setMode(this.cipher, 2);
      this.keystream = this.cipher.createContext(key, new byte[this.blockSize]);

      // The counter starts as the value 1 in the little-endian order that incrementCounter uses:
      // byte 0 is 1 and every other byte is zero.
      for(int i = 1; i < this.counter.length; ++i) {
         this.counter[i] = 0;
      }

      this.counter[0] = 1;
   }

   public int getBlockSize() {
      return this.blockSize;
   }

   private void incrementCounter() {
      // Adds one with byte 0 as least significant, carrying into the next byte only when a byte
      // wraps from 255 to 0. For example, {255, 3, ...} becomes {0, 4, ...}, and a counter of all
      // 255s wraps to all zeros.
      for(int i = 0; i < this.counter.length; ++i) {
         this.counter[i] = (byte)(this.counter[i] + 1 & 255);
         if(this.counter[i] != 0) {
            break;
         }
      }

   }

   public byte[] nextKeystreamBlock() throws Exception {
      byte[] block = new byte[this.counter.length];
      // The current counter is encrypted before it is advanced, so the first block comes from
      // counter value 1.
      this.keystream.process(this.counter, 0, 16, block, 0);
      this.incrementCounter();
      return block;
   }

   public void xorBlock(byte[] data) throws IOException {
      // Only a single 16-byte block is accepted here; any other length throws before the data is
      // touched.
      if(data.length != this.counter.length) {
         throw new IOException("Wrong data size for AES encryption.");
      } else {
         try {
            byte[] block = this.nextKeystreamBlock();

            for(int i = 0; i < data.length; ++i) {
               data[i] ^= block[i];
            }

         } catch (Exception e) {
            throw new IOException("Unable to get keystream block.");
         }
      }
   }

   public void xorAll(byte[] data) throws IOException {
      this.xorRange(data, 0, data.length);
   }

   public void xorRange(byte[] data, int offset, int length) throws IOException {
      // Length must be a whole number of blocks. For example, 32 bytes use two keystream blocks,
      // 20 bytes throw before any byte changes, and 0 does nothing.
      if(length % this.blockSize != 0) {
         throw new IOException("EncryptData: Block size mismatch.");
      } else {
         try {
            for(; length > 0; length -= this.blockSize) {
               byte[] block = this.nextKeystreamBlock();

               for(int i = 0; i < block.length; ++i) {
                  data[offset + i] ^= block[i];
               }

               offset += this.blockSize;
            }

         } catch (Exception e) {
            // Blocks XORed before a failure stay changed, and the counter stays advanced past
            // them.
            throw new IOException("EncryptData: Unable to encrypt data.");
         }
      }
   }
}
