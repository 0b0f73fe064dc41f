/*
 * Builds a DER SEQUENCE from header, content and trailer parts. writeTo encodes the three in that
 * order into a temporary DerReader, sets the SEQUENCE tag and writes the bytes to out. decodeChain
 * decodes them in the same order.
 */
package LanriLor;

class ChainedCodec extends AbstractSequenceCodec {
   SequenceHeader header = new SequenceHeader();
   SequenceContent content = new SequenceContent();
   SequenceTrailer trailer = new SequenceTrailer();

   public ChainedCodec() {
      // 0x30: constructed SEQUENCE tag
      this.tag = 48;
   }

   @Override
   public void writeTo(DerReader out) throws DecodeException {
      DerReader sequence = new DerReader();
      this.header.writeTo(sequence);
      this.content.writeTo(sequence);
      this.trailer.writeTo(sequence);
      sequence.setTag(this.tag);
      out.write(sequence.toByteArray());
   }

   @Override
   protected int decodeChain(byte[] data, int offset) {
      // Each step returns early with its position if that part is not complete; only when all
      // three are complete does decodeRest take the remaining bytes.
      int pos = this.header.decode(data, offset);
      if(!this.header.complete) {
         return pos;
      } else {
         pos = this.content.decode(data, pos);
         if(!this.content.complete) {
            return pos;
         } else {
            pos = this.trailer.decode(data, pos);
            return !this.trailer.complete?pos:this.decodeRest(data, pos);
         }
      }
   }
}
