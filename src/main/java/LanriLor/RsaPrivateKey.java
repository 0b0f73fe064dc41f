package LanriLor;

/**
 * RSAPrivateKey ::= SEQUENCE { version, modulus, publicExponent, privateExponent, prime1, prime2,
 * exponent1, exponent2, coefficient INTEGER, otherPrimeInfos OPTIONAL } (PKCS #1).
 */
class RsaPrivateKey extends BerElement
{
  PrimaryBerField version = new PrimaryBerField();
  BerField modulus = new BerField();
  BerField publicExponent = new BerField();
  BerField privateExponent = new BerField();
  BerField prime1 = new BerField();
  BerField prime2 = new BerField();
  BerField exponent1 = new BerField();
  BerField exponent2 = new BerField();
  BerField coefficient = new BerField();
  OptionalBerField otherPrimeInfos = new OptionalBerField();

  private boolean headerChecked = false;

  public RsaPrivateKey() {
    expectedTag = 48;
  }

  @Override
  public void encode(DerOutputStream derOutStream) throws ConfigException {
    DerOutputStream sequence = new DerOutputStream();
    version.encode(sequence);
    modulus.encode(sequence);
    publicExponent.encode(sequence);
    privateExponent.encode(sequence);
    prime1.encode(sequence);
    prime2.encode(sequence);
    exponent1.encode(sequence);
    exponent2.encode(sequence);
    coefficient.encode(sequence);
    if (otherPrimeInfos.isPresent()) {
      otherPrimeInfos.setTag(48);
      otherPrimeInfos.encode(sequence);
    }
    sequence.wrap(expectedTag);
    derOutStream.write(sequence.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] encoded, int offset)
  {
    int pos = version.decode(encoded, offset);
    if (!version.decoded)
    {
      return pos;
    }

    pos = modulus.decode(encoded, pos);
    if (!modulus.decoded)
    {
      return pos;
    }

    pos = publicExponent.decode(encoded, pos);
    if (!publicExponent.decoded)
    {
      return pos;
    }

    pos = privateExponent.decode(encoded, pos);
    if (!privateExponent.decoded)
    {
      return pos;
    }

    pos = prime1.decode(encoded, pos);
    if (!prime1.decoded)
    {
      return pos;
    }

    pos = prime2.decode(encoded, pos);
    if (!prime2.decoded)
    {
      return pos;
    }

    pos = exponent1.decode(encoded, pos);
    if (!exponent1.decoded)
    {
      return pos;
    }

    pos = exponent2.decode(encoded, pos);
    if (!exponent2.decoded)
    {
      return pos;
    }

    pos = coefficient.decode(encoded, pos);
    if (!coefficient.decoded)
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

    if (otherPrimeInfos.isPresent())
    {
      pos = otherPrimeInfos.decode(encoded, pos);
    }

    return skipEndOfContents(encoded, pos);
  }

  private void checkHeader(byte[] encoded, int offset)
  {
    int firstByte = readByte(encoded, offset);

    if (firstByte == 48)
    {
      otherPrimeInfos.setPresent(true);
    }
    headerChecked = true;
  }
}
