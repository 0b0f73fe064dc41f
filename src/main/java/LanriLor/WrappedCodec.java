/*
 * Delegates configuration and decoding to a single inner NestedSequence, copying its decoded flag
 * after each decode.
 */
package LanriLor;

class WrappedCodec extends AbstractSequence {
   NestedSequence innerCodec = new NestedSequence();

   @Override
   public void configure(DerWriter writer) throws ExceptionUtil {
      this.innerCodec.configure(writer);
   }

   @Override
   public int decode(byte[] data, int offset) throws ExceptionUtil {
      // Once decoded, later calls return the offset untouched and consume no input.
      if(this.decoded) {
         return offset;
      } else {
         offset = this.innerCodec.decode(data, offset);
         this.decoded = this.innerCodec.decoded;
         return offset;
      }
   }
}
