/*
 * Keeps the state of one SSL 3.0 or TLS handshake: version, randoms, secrets, certificates and two
 * CipherStates. It also performs the key-exchange math for that handshake. prf picks the SSL 3.0
 * or TLS 1.0 derivation from protocolVersion, and mixSecret first puts a label before the seed.
 * Premaster secrets are encrypted with peerCert's RSA key and decrypted with localCert's, or with
 * one shared 512-bit key when an export cipher meets a larger local key. clientSide decides which
 * CipherState gets read and write keys and which Finished label is this side's.
 */
package LanriLor;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.bouncycastle.util.BigIntegers;

public class TlsKeyExchange
{

	/**
	 * Starts on the client side, unfinished, with no RSA key override and two fresh cipher states.
	 */
	public TlsKeyExchange()
	{
		clientSide = true;
		finished = false;
		rsaKeySet = false;
		clientCipher = new CipherState();
		serverCipher = new CipherState();
	}

	/**
	 * protocolVersion holds the two-byte wire version: 768 is 0x0300 (SSL 3.0), 769 is TLS 1.0 and
	 * 771 is TLS 1.2, so isTls also accepts 770.
	 */
	public boolean isSsl3()
	{
		return protocolVersion == 768;
	}

	public boolean isTls()
	{
		return protocolVersion >= 769;
	}

	public boolean isTls12()
	{
		return protocolVersion == 771;
	}

	public boolean isWriteCipherSet()
	{
		return serverCipher.isInitialized();
	}

	public boolean isReadCipherSet()
	{
		return clientCipher.isInitialized();
	}

	/**
	 * Once set, getRsaPublicKey returns this key for any RSA certificate instead of reading the
	 * certificate's own key.
	 */
	public void setRsaKey(RsaKey rsakey)
	{
		rsaKey = rsakey;
		rsaKeySet = true;
	}

	/**
	 * Checks three sources in order. Key-exchange parameters win. An export cipher with a large
	 * local key reports 512, the size of the shared temporary key. Otherwise it reports the
	 * modulus of peerCert on the client or localCert on the server, so a 1024-bit modulus gives
	 * 1024. Any failure gives 0.
	 */
	public int getKeySize()
	{
		if (keyExchangeParams != null)
			return keyExchangeParams.getBitLength();
		if (hasLargeRsaKey())
			return 512;
		try
		{
			RsaKey rsakey = clientSide ? getRsaPublicKey(peerCert) : getRsaPrivateKey(localCert);
			BigInteger biginteger = new BigInteger(rsakey.modulus);
			return biginteger.bitLength();
		}
		catch (Exception exception)
		{
			return 0;
		}
	}

	/**
	 * On the client the write key and IV go to serverCipher and on the server to clientCipher;
	 * setReadKeys uses the opposite mapping.
	 */
	public void setWriteKeys(byte abyte0[], byte abyte1[])
		throws CryptoException
	{
		if (clientSide)
			serverCipher.setKeyAndIv(abyte0, abyte1);
		else
			clientCipher.setKeyAndIv(abyte0, abyte1);
	}

	public void setReadKeys(byte abyte0[], byte abyte1[])
		throws CryptoException
	{
		if (clientSide)
			clientCipher.setKeyAndIv(abyte0, abyte1);
		else
			serverCipher.setKeyAndIv(abyte0, abyte1);
	}

	/**
	 * Sets keys without IVs. The first array lands where setWriteKeys puts its key, and the second
	 * where setReadKeys does.
	 */
	public void setSwappedKeys(byte abyte0[], byte abyte1[])
		throws CryptoException
	{
		if (clientSide)
		{
			clientCipher.setKey(abyte1);
			serverCipher.setKey(abyte0);
		} else
		{
			clientCipher.setKey(abyte0);
			serverCipher.setKey(abyte1);
		}
	}

	/**
	 * true returns this side's own label and false the peer's, so a TLS client passing false gets
	 * the server Finished label. SSL 3.0 uses the sender constants instead.
	 */
	public byte[] getFinishedLabel(boolean flag)
	{
		if (flag)
		{
			if (isSsl3())
				return clientSide ? ByteUtils.SSL3_CLIENT_SENDER : ByteUtils.SSL3_SERVER_SENDER;
			else
				return clientSide ? ByteUtils.TLS_CLIENT_FINISHED_LABEL : ByteUtils.TLS_SERVER_FINISHED_LABEL;
		}
		if (isSsl3())
			return clientSide ? ByteUtils.SSL3_SERVER_SENDER : ByteUtils.SSL3_CLIENT_SENDER;
		else
			return clientSide ? ByteUtils.TLS_SERVER_FINISHED_LABEL : ByteUtils.TLS_CLIENT_FINISHED_LABEL;
	}

	public Randoms getRandoms()
	{
		return new Randoms(clientRandom, serverRandom);
	}

	/**
	 * Copies the negotiated values, sharing the same arrays and certificate objects. It does not
	 * copy clientSide, keyExchangeParams or the two cipher states.
	 */
	public void copyFrom(TlsKeyExchange tlskeyexchange)
	{
		masterSecret = tlskeyexchange.masterSecret;
		cipherSuite = tlskeyexchange.cipherSuite;
		finished = tlskeyexchange.finished;
		serverRandom = tlskeyexchange.serverRandom;
		rsaKey = tlskeyexchange.rsaKey;
		rsaKeySet = tlskeyexchange.rsaKeySet;
		localCert = tlskeyexchange.localCert;
		peerCert = tlskeyexchange.peerCert;
		protocolVersion = tlskeyexchange.protocolVersion;
		preMasterSecret = tlskeyexchange.preMasterSecret;
		clientRandom = tlskeyexchange.clientRandom;
	}

	/**
	 * Only an export cipher can give true. Then a missing local certificate or an unreadable
	 * private key also counts as large; otherwise the modulus must exceed 512 bits.
	 * clientCipher.cipher must already be set.
	 */
	public boolean hasLargeRsaKey()
	{
		if (clientCipher.cipher.isExport())
			if (localCert != null)
				try
				{
					RsaKey rsakey = getRsaPrivateKey(localCert);
					BigInteger biginteger = new BigInteger(rsakey.modulus);
					return biginteger.bitLength() > 512;
				}
				catch (CryptoException cryptoexception)
				{
					return true;
				}
			else
				return true;
		return false;
	}

	// Creates the shared 512-bit RSA key once.
	public static RsaKey generateRsaKey()
		throws CryptoException
	{
		if (!rsaKeyGenerated)
			synchronized (rsaLock)
			{
				// Checked again under the lock so concurrent first callers generate one key
				// between them; later calls skip the lock.
				if (!rsaKeyGenerated)
				{
					RsaKeyGenerator rsakeygenerator = (RsaKeyGenerator)CryptoUtils.getKeyGenerator("RSA");
					CryptoUtils.initKeyGenerator(rsakeygenerator, 512);
					cachedRsaKey = rsakeygenerator.generateKey(true);
					rsaKeyGenerated = true;
				}
			}
		return cachedRsaKey;
	}

	/**
	 * A non-empty label is prepended to the seed, so a 13-byte label and two 32-byte randoms give
	 * a 77-byte seed. An empty label leaves the seed unchanged.
	 */
	public byte[] mixSecret(byte abyte0[], byte abyte1[], byte abyte2[], int i)
		throws Exception
	{
		byte abyte3[] = abyte2;
		if (abyte1.length > 0)
		{
			abyte3 = ByteUtils.concat(abyte1, abyte2);
		}
		return prf(abyte0, abyte3, i);
	}

	public byte[] prf(byte abyte0[], byte abyte1[], int i)
		throws Exception
	{
		// SSL 3.0 uses its own scheme, TLS 1.2 is rejected, and every other version uses the TLS
		// 1.0 scheme.
		if (isSsl3())
			return prfSsl3(abyte0, abyte1, i);
		if (isTls12())
			throw new SqlException2(278, "TLS 1.2 Not supported yet");
		else
			return prfTls1(abyte0, abyte1, i);
	}

	// XORs the MD5 and SHA-1 expansions of the two secret halves.
	public byte[] prfTls1(byte abyte0[], byte abyte1[], int i)
		throws CryptoException
	{
		int j = abyte0.length;
		// Takes two halves of ceil(length/2) bytes that share the middle byte when the length is
		// odd. 48 bytes give halves 0-23 and 24-47; 47 bytes give 0-23 and 23-46.
		int k = (j + 1) / 2;
		byte abyte2[] = new byte[k];
		byte abyte3[] = new byte[k];
		System.arraycopy(abyte0, 0, abyte2, 0, k);
		System.arraycopy(abyte0, j - k, abyte3, 0, k);
		Mac mac = new HmacMd5(abyte2);
		Mac mac1 = new HmacSha1(abyte3);
		byte abyte4[] = pHash(mac, abyte1, i);
		byte abyte5[] = pHash(mac1, abyte1, i);
		byte abyte6[] = new byte[abyte4.length];
		for (int l = 0; l < abyte6.length; l++)
			abyte6[l] = (byte)(abyte4[l] ^ abyte5[l]);

		return abyte6;
	}

	// SSL 3.0 derivation: MD5(secret + SHA1('A', 'BB', ... + secret + seed)) blocks.
	public byte[] prfSsl3(byte abyte0[], byte abyte1[], int i)
		throws CryptoException
	{
		Digest digest = Digest.getInstance("MD5");
		Digest digest1 = Digest.getInstance("SHA1");
		// 65 is 'A'. Round n hashes n copies of the n-th letter ('A', 'BB', 'CCC'), and each round
		// adds one 16-byte MD5 block. So 48 bytes take three rounds, and the last block is cut to
		// what remains.
		byte byte0 = 65;
		byte abyte2[] = new byte[i];
		byte abyte3[] = new byte[100];
		int j = 1;
		int k = abyte2.length;
		int l = 0;
		while (k > 0) 
		{
			for (int i1 = 0; i1 < j; i1++)
				abyte3[i1] = byte0;

			digest1.reset();
			digest1.update(abyte3, 0, j, abyte3, 0);
			digest1.update(abyte0, 0, abyte0.length, abyte0, 0);
			digest1.append(abyte1, 0, abyte1.length);
			byte abyte4[] = CryptoUtils.finishDigest(digest1);
			digest.reset();
			digest.update(abyte0, 0, abyte0.length, abyte0, 0);
			digest.append(abyte4, 0, abyte4.length);
			abyte4 = CryptoUtils.finishDigest(digest);
			System.arraycopy(abyte4, 0, abyte2, l, Math.min(k, abyte4.length));
			k -= abyte4.length;
			l += abyte4.length;
			j++;
			byte0++;
		}
		return abyte2;
	}

	/**
	 * Iterates A(n) = HMAC(A(n-1)) from the seed and emits HMAC(A(n) + seed) for each n. abyte3
	 * keeps the seed after the slot for A(n), so the seed is copied once. With SHA-1 and 48 bytes,
	 * three 20-byte blocks are made and the last is cut to 8.
	 */
	public byte[] pHash(Mac mac, byte abyte0[], int i)
		throws CryptoException
	{
		byte abyte1[] = new byte[i];
		byte abyte2[] = abyte0;
		int j = mac.getOutputBits() / 8;
		byte abyte3[] = new byte[j + abyte0.length];
		System.arraycopy(abyte0, 0, abyte3, j, abyte0.length);
		int k = i;
		int l = 0;
		while (k > 0) 
		{
			byte abyte4[] = mac.compute(abyte2).clone();
			System.arraycopy(abyte4, 0, abyte3, 0, abyte4.length);
			byte abyte5[] = mac.compute(abyte3).clone();
			int i1 = Math.min(abyte5.length, k);
			System.arraycopy(abyte5, 0, abyte1, l, i1);
			l += i1;
			k -= i1;
			abyte2 = abyte4;
		}
		return abyte1;
	}

	/**
	 * Key type 1 is RSA. A leading zero byte of the ciphertext is skipped, so 129 bytes become
	 * 128. Only TLS writes a length prefix; SSL 3.0 writes the bytes bare.
	 */
	public void writeRsaEncrypted(byte abyte0[], BerReader berreader)
		throws Exception
	{
		CertificateHolder certificateholder = peerCert;
		if (certificateholder.getKeyType() != 1)
			throw new SqlException2(278, "Public Key Encryption only supported with RSA certificates");
		byte abyte1[] = CryptoUtils.rsaEncrypt(getRsaPublicKey(certificateholder), abyte0);
		int i = abyte1.length;
		if (abyte1[0] == 0)
			i--;
		if (isTls())
			berreader.writeLength(i);
		berreader.write(abyte1, abyte1.length - i, i);
	}

	public byte[] decryptRsa(byte abyte0[])
		throws Exception
	{
		CertificateHolder certificateholder = localCert;
		if (certificateholder.getKeyType() != 1)
			throw new SqlException2(278, "Public Key Encryption only supported with RSA certificates");
		RsaKey rsakey = null;
		if (hasLargeRsaKey())
			rsakey = generateRsaKey();
		else
			rsakey = getRsaPrivateKey(certificateholder);
		byte abyte1[] = CryptoUtils.rsaCrypt(rsakey, abyte0, false);
		return stripLeadingZero(abyte1);
	}

	public boolean verifySignature(byte abyte0[], byte abyte1[])
		throws Exception
	{
		return verifyCertSignature(peerCert, abyte0, abyte1);
	}

	public boolean verifyCertSignature(CertificateHolder certificateholder, byte abyte0[], byte abyte1[])
		throws Exception
	{
		byte abyte3[];
		DsaKey dsakey;
		if (certificateholder.getKeyType() == 1)
		{
			return CryptoUtils.verify(getRsaPublicKey(certificateholder), abyte1, abyte0, "MD5SHA1");
		} else
		{
			// A DSA signature arrives as a DER sequence of r and s. Each is resized to the length
			// of q and the two are joined, so a 20-byte q gives the verifier 40 bytes.
			AsnBuffer asnbuffer = new AsnBuffer(abyte1);
			asnbuffer.readSequenceStart();
			dsakey = getDsaPublicKey(certificateholder);
			byte abyte2[] = asnbuffer.readInteger();
			abyte2 = BigIntegers.asUnsignedByteArray(dsakey.q.length, new BigInteger(1, abyte2));
			abyte3 = asnbuffer.readInteger();
			abyte3 = BigIntegers.asUnsignedByteArray(dsakey.q.length, new BigInteger(1, abyte3));
			abyte1 = ByteUtils.concat(abyte2, abyte3);
			return CryptoUtils.verify(dsakey, abyte1, abyte0, "SHA1");
		}
	}

	public byte[] signHash(byte abyte0[])
		throws CryptoException
	{
		CertificateHolder certificateholder = localCert;
		byte abyte3[];
		if (certificateholder.getKeyType() == 1)
		{
			RsaKey rsakey = getRsaPrivateKey(certificateholder);
			byte abyte1[] = CryptoUtils.sign(rsakey, abyte0, "MD5SHA1");
			abyte1 = stripLeadingZero(abyte1);
			return abyte1;
		}
		DsaKey dsakey = getDsaPrivateKey(certificateholder);
		abyte3 = CryptoUtils.sign(dsakey, abyte0, "SHA1");
		// Splits the raw DSA signature into r and s and encodes them as a sequence.
		byte abyte4[] = new byte[20];
		// Everything after the first 20 bytes is s, so a 40-byte raw signature splits 20 and 20.
		// Each part is written as an INTEGER (tag 2), with a sign byte added when its top bit is
		// set.
		byte abyte5[] = new byte[abyte3.length - abyte4.length];
		System.arraycopy(abyte3, 0, abyte4, 0, abyte4.length);
		System.arraycopy(abyte3, abyte4.length, abyte5, 0, abyte5.length);
		AsnBuffer asnbuffer = new AsnBuffer();
		asnbuffer.startSequence();
		asnbuffer.writeElement(new BigInteger(1, abyte4).toByteArray(), 2);
		asnbuffer.writeElement(new BigInteger(1, abyte5).toByteArray(), 2);
		return asnbuffer.toByteArray();
	}

	/**
	 * Removes at most one zero byte: {0, 0, 5} becomes {0, 5}. An empty array throws.
	 */
	public static byte[] stripLeadingZero(byte abyte0[])
	{
		if (abyte0[0] == 0)
		{
			byte abyte1[] = new byte[abyte0.length - 1];
			System.arraycopy(abyte0, 1, abyte1, 0, abyte1.length);
			return abyte1;
		} else
		{
			return abyte0;
		}
	}

	private RsaKey getRsaPrivateKey(CertificateHolder certificateholder)
		throws SqlException2, CryptoException
	{
		if (certificateholder == null)
			throw new SqlException2(278, "Have no Certificate to get private keys from");
		RsaKey rsakey = new RsaKey();
		RSAPrivateKey rsaprivatekey = (RSAPrivateKey)certificateholder.getPrivateKey();
		rsakey.modulus = toUnsignedBytes(rsaprivatekey.getModulus());
		rsakey.privateExponent = toUnsignedBytes(rsaprivatekey.getPrivateExponent());
		if (rsaprivatekey instanceof RSAPrivateCrtKey)
		{
			RSAPrivateCrtKey rsaprivatecrtkey = (RSAPrivateCrtKey)rsaprivatekey;
			rsakey.publicExponent = toUnsignedBytes(rsaprivatecrtkey.getPublicExponent());
			rsakey.primeP = toUnsignedBytes(rsaprivatecrtkey.getPrimeP());
			rsakey.primeQ = toUnsignedBytes(rsaprivatecrtkey.getPrimeQ());
			rsakey.primeExponentP = toUnsignedBytes(rsaprivatecrtkey.getPrimeExponentP());
			rsakey.primeExponentQ = toUnsignedBytes(rsaprivatecrtkey.getPrimeExponentQ());
			rsakey.crtCoefficient = toUnsignedBytes(rsaprivatecrtkey.getCrtCoefficient());
		}
		return rsakey;
	}

	private RsaKey getRsaPublicKey(CertificateHolder certificateholder)
		throws SqlException2
	{
		if (certificateholder == null || certificateholder.getKeyType() != 1)
			throw new SqlException2(278, "No RSA Public Key Available");
		// The override from setRsaKey is checked after the type check, so it still needs an RSA
		// certificate.
		if (rsaKeySet)
			return rsaKey;
		RSAPublicKey rsapublickey = (RSAPublicKey)certificateholder.getPublicKey();
		RsaKey rsakey = new RsaKey();
		if (rsapublickey != null)
		{
			rsakey.modulus = toUnsignedBytes(rsapublickey.getModulus());
			rsakey.publicExponent = toUnsignedBytes(rsapublickey.getPublicExponent());
		}
		return rsakey;
	}

	private DsaKey getDsaPrivateKey(CertificateHolder certificateholder)
	{
		DSAParams dsaparams = null;
		if (certificateholder == null)
			throw new SqlException2(278, "Have no Certificate to get private keys from");
		DSAPrivateKey dsaprivatekey = (DSAPrivateKey)certificateholder.getPrivateKey();
		DsaKey dsakey = new DsaKey();
		if (dsaprivatekey != null)
		{
			dsakey.x = toUnsignedBytes(dsaprivatekey.getX());
			dsaparams = dsaprivatekey.getParams();
		}
		if (dsaparams != null)
		{
			dsakey.p = toUnsignedBytes(dsaparams.getP());
			dsakey.g = toUnsignedBytes(dsaparams.getG());
			dsakey.q = toUnsignedBytes(dsaparams.getQ());
		}
		return dsakey;
	}

	private DsaKey getDsaPublicKey(CertificateHolder certificateholder)
	{
		DSAParams dsaparams = null;
		if (certificateholder == null || certificateholder.getKeyType() != 2)
			throw new SqlException2(278, "No DSA Public Key Available");
		DSAPublicKey dsapublickey = (DSAPublicKey)certificateholder.getPublicKey();
		if (dsapublickey != null)
		{
			DsaKey dsakey = new DsaKey();
			if (dsapublickey != null)
			{
				dsakey.y = toUnsignedBytes(dsapublickey.getY());
				dsaparams = dsapublickey.getParams();
			}
			if (dsaparams != null)
			{
				dsakey.p = toUnsignedBytes(dsaparams.getP());
				dsakey.g = toUnsignedBytes(dsaparams.getG());
				dsakey.q = toUnsignedBytes(dsaparams.getQ());
			}
			return dsakey;
		} else
		{
			throw new SqlException2(278, "No DSA Public Key Available");
		}
	}

	/**
	 * Reads the bytes as an unsigned magnitude and re-encodes them. A positive value keeps its
	 * bytes, with a zero in front when the top bit is set: 128 gives {0x00, 0x80}.
	 */
	private byte[] toUnsignedBytes(BigInteger biginteger)
	{
		if (biginteger == null)
			return null;
		else
			return (new BigInteger(1, biginteger.toByteArray())).toByteArray();
	}

	public boolean clientSide;
	public boolean finished;
	public short protocolVersion;
	public short cipherSuite;
	public byte clientRandom[];
	public byte serverRandom[];
	public byte masterSecret[];
	public byte preMasterSecret[];
	public CertificateHolder peerCert;
	public CertificateHolder localCert;
	private RsaKey rsaKey;
	private boolean rsaKeySet;
	/**
	 * When set, its bit length is the key size reported by getKeySize.
	 */
	public KeyParams keyExchangeParams;
	public CipherState clientCipher;
	public CipherState serverCipher;
	private static RsaKey cachedRsaKey;
	private static Object rsaLock = new Object();
	private static boolean rsaKeyGenerated = false;

}
