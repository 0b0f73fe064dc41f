package LanriLor;

/**
 * Supports deriving keys using the PBKDF2 algorithm described in PKCS #5.
 */
public class Pbkdf2KeyDeriver
{
   private static byte[] EMPTY_BYTES = new byte[0];

   private String algorithm = "HMACSHA1";
   private byte[] password = EMPTY_BYTES;
   private byte[] salt = EMPTY_BYTES;
   private int iterationCount, keyLength;
   private byte[] derivedKey;

   /** 
    * Gets the PRF algorithm to use for deriving keys. 
    * The default value is "HMACSHA1".
    * @return String
    */
   public String getAlgorithm()
   {
      return algorithm;
   }

   /** 
    * Sets the PRF algorithm to use for deriving keys.
    */
   public void setAlgorithm(String value)
   {
      algorithm = value;
   }

   /** 
    * Gets the bytes that comprise the password used with the PRF. 
    * Default value is an empty byte array.
    */
   public byte[] getPassword()
   {
      return password;
   }

   /** 
    * Sets the bytes that comprise the password used with the PRF.
    */
   public void setPassword(byte[] value)
   {
      password = value;
   }

   /** 
    * Gets the bytes that comprise the salt used with the PRF.
    * Default value is an empty byte array.
    */
   public byte[] getSalt()
   {
      return salt;
   }

   /** 
    * Sets the bytes that comprise the salt used with the PRF.
    */
   public void setSalt(byte[] value)
   {
      salt = value;
   }

   /** 
    * Gets the count of iterations used with the PRF.
    */
   public int getIterationCount()
   {
      return iterationCount;
   }

   /** 
    * Sets the count of iterations used with the PRF.
    */
   public void setIterationCount(int value)
   {
      iterationCount = value;
   }

   /** 
    * Gets the length of the key (in bits) to be derived.
    */
   public int getKeyLength()
   {
      return keyLength;
   }

   /** 
    * Sets the length of the key (in bits) to be derived.
    */
   public void setKeyLength(int value)
   {
      keyLength = value;
   }

   /**
    * Uses the currently defined pseudo-random function (PRF), password, salt,
    * iteration count, and key length to derive a key.
    * 
    * @return the newly derived key of length KeyLength defined by the
    *         encapsulated algorithm
    */
   public byte[] deriveKey() throws CryptoException
   {
      return deriveKey(PrfUtil.forAlgorithm(getAlgorithm()), getPassword(), getSalt(),
            getIterationCount(), getKeyLength());
   }

   /**
    * An implementation of <I>PBKDF2</I> as defined in PKCS #5.
    * 
    * @return the newly derived key of length KeyLength defined by the
    *         encapsulated algorithm
    */
   public byte[] deriveKey(PseudoRandomFunction prf, byte[] password, byte[] salt, int iterationCount, int keyLength) throws CryptoException
   {
      // Bits become bytes by truncation, so a keyLength of 100 yields a 12-byte key.
      int derivedKeyLength = keyLength / 8; // length in octets for
                                            // derived key
      int hLen = PrfUtil.getOutputBits(prf) / 8; // length in octets for output of PRF
      // The result is also kept in derivedKey, and each call replaces it with a new array.
      derivedKey = new byte[derivedKeyLength];

      // The PKCS #5 limit is (2^32 - 1) blocks of hLen bytes. It is computed in double, so it
      // cannot overflow int.
      if (derivedKeyLength > (Math.pow(2, 32) - 1) * hLen)
      {
         throw new ExceptionUtil(200, "derived key too long");
      }
      else
      {
         // A null password or salt is treated as empty.
         if (password == null)
         {
            password = EMPTY_BYTES;
         }
         if (salt == null)
         {
            salt = EMPTY_BYTES;
         }
         // For example, a 32-byte key with 20-byte HMACSHA1 output needs l = 2 blocks. t then
         // holds 40 bytes, and only the first 32 are copied out.
         int l = ceilDivide(derivedKeyLength, hLen);
         byte[] t = new byte[l * hLen];
         int offset = 0;
         for (int i = 0; i < l; i++)
         {
            // The block indices passed here are 0-based; pbkdfBlock adds 1 because PKCS #5 numbers
            // blocks from 1.
            pbkdfBlock(prf, password, salt, iterationCount, i, t, offset);
            offset += hLen;
         }
         NetUtil.arrayCopy(t, 0, derivedKey, 0, derivedKeyLength);
      }
      return derivedKey;
   }

   // computes one output block and copies it into derivedKey at offset
   private static void pbkdfBlock(
      PseudoRandomFunction prf,
      byte[] password,
      byte[] salt,
      int iterationCount,
      int blockNumber,
      byte[] derivedKey,
      int offset)
      throws CryptoException
   {
      blockNumber += 1;
      // The first PRF input is the salt followed by a four-byte block number.
      byte[] temp = new byte[salt.length + 4];
      NetUtil.arrayCopy(salt, 0, temp, 0, salt.length);
      temp[salt.length + 0] = (byte) (blockNumber >>> 24);
      temp[salt.length + 1] = (byte) (blockNumber >>> 16);
      temp[salt.length + 2] = (byte) (blockNumber >>> 8);
      temp[salt.length + 3] = (byte) (blockNumber & 0x000000ff);
      byte[] u1 = new byte[PrfUtil.getOutputBits(prf) / 8];
      // Each round keys the PRF with the password and hashes the previous round's output, and
      // every output is XORed into u1. With an iterationCount of 0 or less, the block stays all
      // zeros.
      for (int i = 0; i < iterationCount; i++)
      {
         // The PRF is reset before it is keyed again, so no state carries over between rounds.
         prf.reset();
         PrfUtil.setKey(prf, password);
         prf.update(temp, 0, temp.length);
         temp = PrfUtil.finish(prf);
         xorInto(u1, temp);
      }
      NetUtil.arrayCopy(u1, 0, derivedKey, offset, u1.length);
   }

   private static void xorInto(byte[] a, byte[] b)
   {
      for (int i = 0; i < a.length; i++)
      {
         a[i] ^= b[i];
      }
   }

   private int ceilDivide(int a, int b)
   {
      // ceilDivide(32, 20) = 2 and ceilDivide(40, 20) = 2. b must not be zero.
      return (a / b) + ((a % b > 0) ? 1 : 0);
   }
}
