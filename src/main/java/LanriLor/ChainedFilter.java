package LanriLor;

class ChainedFilter extends BerElement
{
  PrimaryBerField stageOne = new PrimaryBerField();
  BerField stageTwo = new BerField();
  BerField stageThree = new BerField();
  BerField stageFour = new BerField();
  BerField stageFive = new BerField();
  BerField stageSix = new BerField();
  BerField stageSeven = new BerField();
  BerField stageEight = new BerField();
  BerField stageNine = new BerField();
  OptionalBerField escapeCodec = new OptionalBerField();

  private boolean headerChecked = false;

  public ChainedFilter() {
    expectedTag = 48;
  }

  @Override
  public void encode(DerOutputStream derOutStream) throws ConfigException {
    DerOutputStream sequence = new DerOutputStream();
    stageOne.encode(sequence);
    stageTwo.encode(sequence);
    stageThree.encode(sequence);
    stageFour.encode(sequence);
    stageFive.encode(sequence);
    stageSix.encode(sequence);
    stageSeven.encode(sequence);
    stageEight.encode(sequence);
    stageNine.encode(sequence);
    if (escapeCodec.isPresent()) {
      escapeCodec.setTag(48);
      escapeCodec.encode(sequence);
    }
    sequence.wrap(expectedTag);
    derOutStream.write(sequence.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] encoded, int offset)
  {
    int pos = stageOne.decode(encoded, offset);
    if (!stageOne.decoded)
    {
      return pos;
    }

    pos = stageTwo.decode(encoded, pos);
    if (!stageTwo.decoded)
    {
      return pos;
    }

    pos = stageThree.decode(encoded, pos);
    if (!stageThree.decoded)
    {
      return pos;
    }

    pos = stageFour.decode(encoded, pos);
    if (!stageFour.decoded)
    {
      return pos;
    }

    pos = stageFive.decode(encoded, pos);
    if (!stageFive.decoded)
    {
      return pos;
    }

    pos = stageSix.decode(encoded, pos);
    if (!stageSix.decoded)
    {
      return pos;
    }

    pos = stageSeven.decode(encoded, pos);
    if (!stageSeven.decoded)
    {
      return pos;
    }

    pos = stageEight.decode(encoded, pos);
    if (!stageEight.decoded)
    {
      return pos;
    }

    pos = stageNine.decode(encoded, pos);
    if (!stageNine.decoded)
    {
      return pos;
    }

    if (!headerChecked)
    {
      if (pos >= encoded.length)
      {
        return skipEndOfContents(encoded, pos);
      }

      checkHeader(encoded, pos);
    }

    if (escapeCodec.isPresent())
    {
      pos = escapeCodec.decode(encoded, pos);
    }

    return skipEndOfContents(encoded, pos);
  }

  private void checkHeader(byte[] encoded, int offset)
  {
    int firstByte = readByte(encoded, offset);

    if (firstByte == 48)
    {
      escapeCodec.setPresent(true);
    }
    headerChecked = true;
  }
}
