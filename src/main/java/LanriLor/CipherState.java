/*
 * Holds a cipher engine together with a mode, an initialized flag and a counter. selectCipher or
 * copyCipher must set the engine before setKey or setKeyAndIv, which pass the key to it. reset
 * marks the state initialized and sets the counter back to zero. After that, nextCounter returns
 * 0, 1, 2 and so on in order.
 */
package LanriLor;

class CipherState {
   public CipherEngine cipher;
   private int mode;
   private boolean initialized = false;
   private long counter = 0L;

   public void selectCipher(int id) throws Exception {
      this.cipher = CipherEngine.forId(id);
   }

   public void copyCipher(CipherEngine source) throws Exception {
      this.cipher = source.duplicate();
   }

   public int getMode() {
      return this.mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void reset() {
      this.initialized = true;
      this.counter = 0L;
   }

   public boolean isInitialized() {
      return this.initialized;
   }

   public long nextCounter() {
      return this.counter++;
   }

   public void setKey(byte[] key) throws CryptoException {
      this.cipher.setKey(key);
   }

   public void setKeyAndIv(byte[] key, byte[] iv) throws CryptoException {
      this.cipher.setKeyAndIv(key, iv);
   }
}
