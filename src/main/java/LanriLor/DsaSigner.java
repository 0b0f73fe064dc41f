/*
 * DSA signing and verification over BigInteger. setKeyParameters must run first to load p, q, g
 * and y and/or x, and signing also needs x. signMessage and signSegment hash data with DefaultHash
 * and pass the result to sign; verifyMessage hashes and calls verifyHash. sign writes r and s
 * either concatenated (format 0) or as a DER SEQUENCE of two INTEGERs (format 1). verifyHash
 * accepts both forms and tells them apart with isDerEncoded.
 */
package LanriLor;

import java.math.BigInteger;

public class DsaSigner extends DsaAlgorithm
{
  private static BigInteger TWO = BigInteger.valueOf(2L);
  private static BigInteger ORDER_BOUND = TWO.pow(160);
  private int bufferLength = 0;

  private HashAlgorithm hashEncoder = new DefaultHash();
  private BigInteger modulus = null;
  private BigInteger subgroupOrder = null;
  private BigInteger generator = null;
  private BigInteger publicKey = null;
  private BigInteger privateKey = null;
  private BigInteger extraParam = null;
  /**
   * When true, setKeyParameters checks the bit length of p against legalKeySizes.
   */
  private boolean strictParams = false;
  private int signatureFormat = 0;

  public DsaSigner()
  {
    this(false);
  }

  public DsaSigner(boolean strictParams)
  {
    this.strictParams = strictParams;
    // One allowed key-size range for the strict check, with 1024 as the size before any key is
    // loaded.
    this.legalKeySizes = new KeySizes[] { new KeySizes(512, 4096, 64) };
    this.keySize = 1024;
  }

  public byte[] sign(byte[] rgbHash)
    throws CryptoException
  {
    if (rgbHash == null) {
      throw new ArgumentNullException("rgbHash");
    }
    if (generator == null) {
      throw new CryptoException("DSA parameters not set.");
    }
    if (privateKey == null) {
      throw new CryptoException("Cannot sign without a private key.");
    }
    // The byte width of q, so a 160-bit q gives 20. k is drawn from that many random bytes, and r
    // and s must encode to exactly this width.
    int orderLenBytes = subgroupOrder.bitLength() / 8;
    byte[] rBytes = null;
    byte[] sBytes = null;
    // Signs again with a fresh k until both r and s encode to exactly orderLenBytes. This keeps
    // the raw format a fixed-width r followed by s, which verifyHash splits in half.
    do {
      BigInteger k;
      // Draw k uniformly from 1 to q - 1: a zero or a value not below the subgroup order is drawn again
      do {
        k = new BigInteger(1, CryptoUtil.randomBytes(orderLenBytes));
      } while ((k.signum() == 0) || (k.compareTo(subgroupOrder) >= 0));
      // The whole hash is read as an unsigned integer, with no truncation to the width of q.
      BigInteger hash = new BigInteger(1, rgbHash);

      // r = (g^k mod p) mod q and s = k^-1 * (H + x * r) mod q.
      BigInteger rVal = generator.modPow(k, modulus).mod(subgroupOrder);
      BigInteger sVal = k.modInverse(subgroupOrder).multiply(hash.add(privateKey.multiply(rVal))).mod(subgroupOrder);

      rBytes = CryptoUtil.toUnsignedBytes(rVal);
      sBytes = CryptoUtil.toUnsignedBytes(sVal);
    }
    while (((rBytes.length != orderLenBytes) || (sBytes.length != orderLenBytes)));
    byte[] signature = null;
    if (signatureFormat == 0)
    {
      signature = new byte[rBytes.length + sBytes.length];
      System.arraycopy(rBytes, 0, signature, 0, rBytes.length);
      System.arraycopy(sBytes, 0, signature, rBytes.length, sBytes.length);
    }
    else
    {
      if (signatureFormat != 1) {
        throw new CryptoException("Unknown signature format");
      }
      signature = new byte[rBytes.length + sBytes.length + 6];
      int pos = 0;
      // 48 (0x30) is the DER SEQUENCE tag and 2 is the INTEGER tag. All lengths are single bytes:
      // the content length is r + s + 4 for the two tags and two length bytes. With 20-byte values
      // that is 44, for a 46-byte signature.
      signature[(pos++)] = 48;

      signature[(pos++)] = ((byte)(rBytes.length + sBytes.length + 4 & 0xFF));

      signature[(pos++)] = 2;
      signature[(pos++)] = ((byte)(rBytes.length & 0xFF));
      System.arraycopy(rBytes, 0, signature, pos, rBytes.length);
      pos += rBytes.length;

      signature[(pos++)] = 2;
      signature[(pos++)] = ((byte)(sBytes.length & 0xFF));
      System.arraycopy(sBytes, 0, signature, pos, sBytes.length);
    }
    return signature;
  }

  public void setKeyParameters(KeyData keyData)
    throws CryptoException
  {
    BigInteger tempModulus = null;
    BigInteger tempOrder = null;
    // p, q and g must be present, p and q must pass the intValue check, and at least one of y or x
    // must be given.
    if ((keyData.p == null) || ((tempModulus = new BigInteger(1, keyData.p)).intValue() == 0) || (keyData.q == null) || ((tempOrder = new BigInteger(1, keyData.q)).intValue() == 0) || (keyData.g == null) || ((keyData.y == null) && (keyData.x == null)))
    {
      throw new CryptoException("Specified DSA parameters are invalid.");
    }if ((strictParams) && (!CryptoUtil.isLegalKeySize(legalKeySizes, tempModulus.bitLength())))
    {
      CryptoUtil.reportInvalidKeySize(legalKeySizes);
    }
    keySize = tempModulus.bitLength();

    modulus = tempModulus;
    subgroupOrder = tempOrder;

    generator = new BigInteger(1, keyData.g);
    // A null x leaves a key that can verify but makes sign throw.
    privateKey = (keyData.x != null) ? new BigInteger(1, keyData.x) : null;
    // without y, the public value is g^x mod p
    publicKey = (keyData.y != null) ? new BigInteger(1, keyData.y) : generator.modPow(privateKey, modulus);
  }

  public byte[] signMessage(byte[] rgbData)
    throws CryptoException
  {
    // Signs the whole array.
    return signSegment(rgbData, 0, rgbData.length);
  }

  public byte[] signSegment(byte[] rgbData, int offset, int length)
    throws CryptoException
  {
    byte[] rgbHash = this.hashEncoder.computeHash(rgbData, offset, length);
    return sign(rgbHash);
  }

  public boolean verifyMessage(byte[] rgbData, byte[] rgbSignature)
    throws CryptoException
  {
    byte[] rgbHash = this.hashEncoder.computeHash(rgbData);
    return verifyHash(rgbHash, rgbSignature);
  }

  public boolean verifyHash(byte[] rgbHash, byte[] rgbSignature)
    throws CryptoException
  {
    if (rgbHash == null) {
      throw new ArgumentNullException("rgbHash");
    }
    if (rgbSignature == null) {
      throw new ArgumentNullException("rgbSignature");
    }
    if (generator == null) {
      throw new CryptoException("DSA parameters not set.");
    }
    byte[] rBytes = null;
    byte[] sBytes = null;
    if (isDerEncoded(rgbSignature))
    {
      // Index 3 skips the SEQUENCE tag, its length and r's INTEGER tag. After r, the extra +1
      // skips s's INTEGER tag to reach s's length byte.
      int pos = 3;
      rBytes = new byte[rgbSignature[(pos++)] & 0xFF];
      System.arraycopy(rgbSignature, pos, rBytes, 0, rBytes.length);
      pos += rBytes.length + 1;
      sBytes = new byte[rgbSignature[(pos++)] & 0xFF];
      System.arraycopy(rgbSignature, pos, sBytes, 0, sBytes.length);
    }
    else
    {
      // Raw form: the first half is r and the rest is s, so an odd length gives s the extra byte.
      rBytes = new byte[rgbSignature.length / 2];
      System.arraycopy(rgbSignature, 0, rBytes, 0, rBytes.length);
      sBytes = new byte[rgbSignature.length - rBytes.length];
      System.arraycopy(rgbSignature, rBytes.length, sBytes, 0, sBytes.length);
    }

    BigInteger rVal = new BigInteger(1, rBytes);
    BigInteger sVal = new BigInteger(1, sBytes);
    BigInteger hashVal = new BigInteger(1, rgbHash);
    // Both values must lie strictly between 0 and q. Otherwise verification fails before
    // modInverse, which a zero s would make throw.
    if ((rVal.signum() == 0) || (rVal.compareTo(subgroupOrder) >= 0) || (sVal.signum() == 0) || (sVal.compareTo(subgroupOrder) >= 0))
      return false;

    BigInteger sInv = sVal.modInverse(subgroupOrder);
    BigInteger u1 = hashVal.multiply(sInv).mod(subgroupOrder);
    BigInteger u2 = rVal.multiply(sInv).mod(subgroupOrder);

    // v = ((g^u1 * y^u2) mod p) mod q. The signature holds when v equals r.
    BigInteger v = generator.modPow(u1, modulus).multiply(publicKey.modPow(u2, modulus)).mod(modulus).mod(subgroupOrder);

    return v.equals(rVal);
  }

  // Checks for a SEQUENCE of two INTEGERs
  private static boolean isDerEncoded(byte[] rgbSignature)
  {
    // Six bytes is the smallest layout: two tags and four length bytes with empty integers.
    if ((rgbSignature == null) || (rgbSignature.length < 6)) {
      return false;
    }
    int pos = 0;

    if (rgbSignature[(pos++)] != 48) {
      return false;
    }
    // The declared SEQUENCE length must not run past the array.
    if (pos + (rgbSignature[(pos++)] & 0xFF) > rgbSignature.length) {
      return false;
    }
    if (rgbSignature[(pos++)] != 2) {
      return false;
    }
    // pos is at r's length byte, so next lands on the tag of the second INTEGER, past that byte
    // and r's content.
    int next = pos + ((rgbSignature[pos] & 0xFF) + 1);
    if (next >= rgbSignature.length) {
      return false;
    }
    if (rgbSignature[(next++)] != 2) {
      return false;
    }
    // next is s's length byte. The last content byte, at next + length, must lie inside the array.
    return next + (rgbSignature[next] & 0xFF) < rgbSignature.length;
  }
}
