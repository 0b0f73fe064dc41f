package LanriLor;

/**
 * A SEQUENCE of two values of any type, a header and a body.
 */
class HeaderBodySequence extends AsnValue
{
   SequencePart header = new SequencePart();
   SequencePart body = new SequencePart();

   public HeaderBodySequence()
   {
      // 48 is 0x30, the ASN.1 tag of a constructed SEQUENCE.
      tag = 48;
   }

   /**
    * Encoding the HeaderBodySequence data to the ASN1 buffer 
    */
   @Override
   public void encode(AsnBuffer dst) throws SqlException2
   {
      // Header and body go into a scratch buffer first, so one outer tag covers both.
      AsnBuffer asnbuf = new AsnBuffer();

      header.encode(asnbuf);
      body.encode(asnbuf);
      asnbuf.setTag(tag);
      dst.append(asnbuf.getBytes(), asnbuf.getOffset(), asnbuf.getLength(),
            asnbuf.getFlags());
   }

   /**
    * Decoding the ASN1 buffer to the HeaderBodySequence data
    */
   @Override
   public void decode(AsnBuffer src) throws SqlException2
   {
      AsnBuffer asnbuf = src.openNested();

      checkTag(asnbuf);
      // Header must be decoded before body, the same order encode writes them.
      header.decode(asnbuf);
      body.decode(asnbuf);
      asnbuf.closeNested();
   }
}
