package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.zip.Inflater;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.signers.DSASigner;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.junit.jupiter.api.Test;

/** The crypto classes against the JDK, Bouncy Castle and published test vectors. */
class CryptoTest
{
    static final HexFormat HEX = HexFormat.of();
    static final byte[] TEXT = "The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.US_ASCII);

    static byte[] hex(String s)
    {
        return HEX.parseHex(s);
    }

    static byte[] jdk(String transformation, int mode, byte[] key, byte[] iv, byte[] data) throws Exception
    {
        Cipher c = Cipher.getInstance(transformation);
        SecretKeySpec k = new SecretKeySpec(key, transformation.substring(0, transformation.indexOf('/')));
        if (iv == null) c.init(mode, k);
        else c.init(mode, k, new IvParameterSpec(iv));
        return c.doFinal(data);
    }

    /** Runs a transform the way a caller streams: processBytes on the first 24 bytes, then processFinal. */
    static byte[] run(CryptoTransform t, byte[] data) throws Exception
    {
        byte[] first = new byte[24];
        int n = t.processBytes(data, 0, 24, first, 0);
        byte[] last = t.processFinal(data, 24, data.length - 24);
        return ByteUtils.concat(Arrays.copyOf(first, n), last);
    }

    static byte[] bc(BlockCipher engine, boolean encrypt, byte[] key, byte[] block)
    {
        engine.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[block.length];
        for (int i = 0; i < block.length; i += engine.getBlockSize()) engine.processBlock(block, i, out, i);
        return out;
    }

    @Test
    void md4GivesTheRfc1320Values()
    {
        for (HashAlgorithm h : new HashAlgorithm[] { new Md4Digest(), new Md4Hash() }) {
            assertEquals("31d6cfe0d16ae931b73c59d7e0c089c0", HEX.formatHex(h.computeHash(new byte[0])));
            assertEquals("a448017aaf21d8525fc10ae87aa6729d", HEX.formatHex(h.computeHash("xabcx".getBytes(), 1, 3)));
            assertEquals("e33b4ddc9c38f2199c3e7b164fcc0536", HEX.formatHex(h.computeHash(
                "12345678901234567890123456789012345678901234567890123456789012345678901234567890".getBytes())));
        }
    }

    @Test
    void modeEngineMatchesTheJdkInEveryMode() throws Exception
    {
        byte[] key = hex("0123456789abcdef"), iv = hex("1122334455667788");
        String[][] modes = { { "ECB", "PKCS5Padding", "2", "2" }, { "CBC", "PKCS5Padding", "1", "2" }, { "OFB", "NoPadding", "3", "1" },
            { "CFB", "NoPadding", "4", "1" }, { "CTS", "NoPadding", "5", "1" } };
        for (String[] m : modes) {
            int mode = Integer.parseInt(m[2]), padding = Integer.parseInt(m[3]);
            byte[] expected = jdk("DES/" + m[0] + "/" + m[1], Cipher.ENCRYPT_MODE, key, m[0].equals("ECB") ? null : iv, TEXT);
            assertArrayEquals(expected, run(new DesEncryptor(key, iv, mode, padding), TEXT), m[0]);
            assertArrayEquals(TEXT, run(new DesDecryptor(key, iv, mode, padding), expected), m[0]);
        }
        // ISO 10126 pads with random bytes: what the JDK pads is removed here
        byte[] padded = jdk("DES/CBC/ISO10126Padding", Cipher.ENCRYPT_MODE, key, iv, TEXT);
        assertArrayEquals(TEXT, new DesDecryptor(key, iv, 1, 5).processFinal(padded, 0, padded.length));
    }

    @Test
    void modeEngineRejectsBadPaddingAndPartialBlocks() throws Exception
    {
        byte[] key = hex("0123456789abcdef"), iv = new byte[8];
        byte[] noPadding = jdk("DES/CBC/NoPadding", Cipher.ENCRYPT_MODE, key, iv, Arrays.copyOf(TEXT, 16));
        CryptoException e = assertThrows(CryptoException.class, () -> new DesDecryptor(key, iv, 1, 2).processFinal(noPadding, 0, 16));
        assertTrue(e.getMessage().contains("Padding is invalid"));
        assertThrows(CryptoException.class, () -> new DesEncryptor(key, iv, 1, 1).processFinal(TEXT, 0, 10));
        assertThrows(CryptoException.class, () -> new DesDecryptor(key, iv, 1, 2).processFinal(noPadding, 0, 10));
    }

    @Test
    void tripleDesMatchesTheJdkWithTwoAndThreeKeys() throws Exception
    {
        byte[] k3 = hex("0123456789abcdef23456789abcdef01456789abcdef0123"), k2 = Arrays.copyOf(k3, 16), iv = hex("0001020304050607");
        byte[] k2as3 = ByteUtils.concat(k2, Arrays.copyOf(k3, 8));
        for (byte[][] k : new byte[][][] { { k3, k3 }, { k2, k2as3 } }) {
            byte[] expected = jdk("DESede/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, k[1], iv, TEXT);
            assertArrayEquals(expected, run(new TripleDesEngine(k[0], iv, 1, 2), TEXT));
            assertArrayEquals(TEXT, run(new TripleDesDecryptor(k[0], iv, 1, 2), expected));
        }
    }

    @Test
    void blowfishDecryptsWhatTheJdkEncrypts() throws Exception
    {
        byte[] key = "blowfish key".getBytes(), iv = hex("fedcba9876543210");
        byte[] cbc = jdk("Blowfish/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, iv, TEXT);
        assertArrayEquals(TEXT, run(new BlowfishDecryptor(key, iv, 1, 2), cbc));
        byte[] cfb = jdk("Blowfish/CFB/NoPadding", Cipher.ENCRYPT_MODE, key, iv, TEXT);
        assertArrayEquals(TEXT, run(new BlowfishDecryptor(key, iv, 4, 1), cfb));
    }

    @Test
    void castAndTwofishGiveThePublishedVectors() throws Exception
    {
        // RFC 2144, appendix B.1: 128-bit and 80-bit keys (16 and 12 rounds)
        byte[] plain = hex("0123456789abcdef");
        assertEquals("238b4fe5847e44b2", HEX.formatHex(new Cast128Cipher(hex("0123456712345678234567893456789a"), null, 2, 1).processFinal(plain, 0, 8)));
        assertEquals("eb6a711a2c02271b", HEX.formatHex(new Cast128Cipher(hex("01234567123456782345"), null, 2, 1).processFinal(plain, 0, 8)));
        // Twofish, 128-bit zero key and block (the algorithm's first known-answer value)
        assertEquals("9f589f5cf6122c32b6bfec2f2ae8c35a", HEX.formatHex(new TwofishCipher(new byte[16], null, 2, 1).processFinal(new byte[16], 0, 16)));
    }

    @Test
    void xteaDecryptsWhatBouncyCastleEncrypts() throws Exception
    {
        byte[] key = hex("00112233445566778899aabbccddeeff"), iv = hex("0102030405060708"), data = Arrays.copyOf(TEXT, 16);
        byte[] ecb = bc(new XTEAEngine(), true, key, data);
        assertArrayEquals(data, new XteaDecryptor(key, iv, 2, 1, 32).processFinal(ecb, 0, 16));
        // CFB made block by block with Bouncy Castle's XTEA: C1 = P1 ^ E(IV), C2 = P2 ^ E(C1)
        byte[] c1 = bc(new XTEAEngine(), true, key, iv);
        for (int i = 0; i < 8; i++) c1[i] ^= data[i];
        byte[] c2 = bc(new XTEAEngine(), true, key, c1);
        for (int i = 0; i < 8; i++) c2[i] ^= data[8 + i];
        assertArrayEquals(data, new XteaDecryptor(key, iv, 4, 1, 32).processFinal(ByteUtils.concat(c1, c2), 0, 16));
    }

    @Test
    void ideaAndXxteaCoresMatchOtherImplementations()
    {
        byte[] key = hex("000102030405060708090a0b0c0d0e0f"), block = hex("0011223344556677");
        short[] k = new short[52];
        IdeaCipher.expandKey(key, k);
        byte[] b = block.clone();
        IdeaCipher.cipherBlock(b, k);
        assertArrayEquals(bc(new IDEAEngine(), true, key, block), b);
        IdeaCipher.computeDecryptKeys(key, k);
        IdeaCipher.cipherBlock(b, k);
        assertArrayEquals(block, b);
        // values of the npm package xxtea's block function (little-endian words, swapped here)
        int[] xk = new int[4];
        XxteaCipher.loadKey(key, xk);
        for (String[] v : new String[][] { { "0011223344556677", "1c30adaea897877f" }, { "00112233445566778899aabbccddeeff", "04aa55a8ce3989ba2572970b8dee764f" } }) {
            byte[] d = hex(v[0]);
            XxteaCipher.encrypt(d, xk);
            assertEquals(v[1], HEX.formatHex(d));
            XxteaCipher.decrypt(d, xk);
            assertEquals(v[0], HEX.formatHex(d));
        }
    }

    @Test
    void rc2AndRc4AlgorithmsMatchTheJdk() throws Exception
    {
        byte[] key = hex("88bca90e90875a7f0f79c384627bafb2"), iv = hex("0102030405060708");
        RC2Algorithm rc2 = new RC2Algorithm();
        byte[] expected = Rc2Cipher.encryptRc2(TEXT, key, iv, 64);
        rc2.padding = 2;
        assertArrayEquals(expected, run(rc2.createEncryptor(key, iv), TEXT));
        assertArrayEquals(TEXT, run(rc2.createDecryptor(key, iv), expected));
        CryptoException e = assertThrows(CryptoException.class, () -> rc2.setKey(new byte[5]));
        assertTrue(e.getMessage().contains("not a valid size"));

        RC4Algorithm rc4 = new RC4Algorithm();
        byte[] rc4Text = RC4Crypto.encrypt(TEXT, key);
        assertArrayEquals(rc4Text, run(rc4.createEncryptor(key, null), TEXT));
        assertArrayEquals(TEXT, run(rc4.createDecryptor(key, null), rc4Text));
    }

    @Test
    void pbkdf2MatchesTheJdkAndTheCtrKeystreamIsReversible() throws Exception
    {
        byte[] salt = hex("0123456789abcdef0123456789abcdef");
        // 528 bits is the WinZip AES key block; 41000 bits needs block numbers past 255
        for (int bits : new int[] { 528, 41000 }) {
            Pbkdf2KeyDeriver kdf = new Pbkdf2KeyDeriver();
            kdf.setPassword("secret".getBytes());
            kdf.setSalt(salt);
            kdf.setIterationCount(bits == 528 ? 1000 : 1);
            kdf.setKeyLength(bits);
            byte[] jdk = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("secret".toCharArray(), salt, bits == 528 ? 1000 : 1, bits)).getEncoded();
            assertArrayEquals(jdk, kdf.deriveKey());
        }

        byte[] key = Arrays.copyOf(salt, 32), data = Arrays.copyOf(TEXT, 32), copy = data.clone();
        new AesCtrKeystream(key).xorRange(data, 0, 32);
        // the keystream is AES of a little-endian counter from 1
        byte[] counters = new byte[32];
        counters[0] = 1;
        counters[16] = 2;
        byte[] ks = jdk("AES/ECB/NoPadding", Cipher.ENCRYPT_MODE, key, null, counters);
        for (int i = 0; i < 32; i++) assertEquals((byte)(copy[i] ^ ks[i]), data[i]);
        new AesCtrKeystream(key).xorAll(data);
        assertArrayEquals(copy, data);
        assertThrows(java.io.IOException.class, () -> new AesCtrKeystream(key).xorRange(copy, 0, 10));
    }

    @Test
    void dsaKeysLoadAndSignaturesVerifyBothWays() throws Exception
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("DSA");
        kpg.initialize(1024);
        KeyPair kp = kpg.generateKeyPair();
        DSAPublicKey pub = (DSAPublicKey)kp.getPublic();
        DSAParams p = pub.getParams();
        BigInteger x = ((DSAPrivateKey)kp.getPrivate()).getX();

        DsaPublicKeyDecoder spki = new DsaPublicKeyDecoder(pub.getEncoded(), "pw");
        assertEquals(p.getP(), spki.p);
        assertEquals(p.getG(), spki.g);
        assertEquals(pub.getY(), spki.y);

        DerOutputStream seq = new DerOutputStream();
        for (BigInteger v : new BigInteger[] { p.getP(), p.getQ(), p.getG(), pub.getY(), x, BigInteger.ONE }) seq.write(v.toByteArray(), 2);
        seq.wrap(0x30);
        DsaPrivateKeyDecoder priv = new DsaPrivateKeyDecoder(seq.toByteArray(), "pw");
        assertEquals(x, priv.x);
        SqlException2 bad = assertThrows(SqlException2.class, () -> new DsaPrivateKeyDecoder(new byte[] { 0x30, 0x03, 0x02, 0x01 }, "pw"));
        assertEquals(280, bad.getCode());

        DsaSigner signer = new DsaSigner();
        signer.setKeyParameters(new KeyLoader(priv.toKeyData(), "pw").toKeyData());
        byte[] signature = signer.signMessage(TEXT);
        Signature jdk = Signature.getInstance("SHA1withDSAinP1363Format");
        jdk.initVerify(pub);
        jdk.update(TEXT);
        assertTrue(jdk.verify(signature));

        jdk = Signature.getInstance("SHA1withDSA");
        jdk.initSign(kp.getPrivate());
        jdk.update(TEXT);
        DsaSigner verifier = new DsaSigner();
        verifier.setKeyParameters(spki.toKeyData());
        assertTrue(verifier.verifyMessage(TEXT, jdk.sign()));
        assertFalse(verifier.verifyMessage("other".getBytes(), signature));
        assertThrows(CryptoException.class, () -> verifier.signMessage(TEXT));
    }

    static KeyPair dsa(int bits) throws Exception
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("DSA");
        kpg.initialize(bits);
        return kpg.generateKeyPair();
    }

    /** Bouncy Castle's DSA verifier for the public key. */
    static DSASigner bcVerifier(DsaPublicKeyDecoder key)
    {
        DSASigner bc = new DSASigner();
        bc.init(false, new DSAPublicKeyParameters(key.y, new DSAParameters(key.p, key.q, key.g)));
        return bc;
    }

    @Test
    void dsaSignerVerifiesItsOwnSignatureOfA2048BitKey() throws Exception
    {
        KeyPair kp = dsa(2048);  // q of 224 bits: r and s of 28 bytes each
        DsaPublicKeyDecoder key = new DsaPublicKeyDecoder(kp.getPublic().getEncoded(), "pw");
        key.x = ((DSAPrivateKey)kp.getPrivate()).getX();
        DsaSigner signer = new DsaSigner();
        signer.setKeyParameters(key.toKeyData());
        byte[] signature = signer.signMessage(TEXT), sha1 = MessageDigest.getInstance("SHA-1").digest(TEXT);
        assertTrue(bcVerifier(key).verifySignature(sha1, new BigInteger(1, Arrays.copyOf(signature, 28)), new BigInteger(1, Arrays.copyOfRange(signature, 28, 56))));
        assertTrue(signer.verifyMessage(TEXT, signature));
    }

    @Test
    void dsaNoncesReachTheTopByteAndAPublicOnlyKeyLeavesNoPrivateKey() throws Exception
    {
        KeyPair kp = dsa(1024);  // q of 160 bits
        DsaPublicKeyDecoder key = new DsaPublicKeyDecoder(kp.getPublic().getEncoded(), "pw");
        key.x = ((DSAPrivateKey)kp.getPrivate()).getX();
        DsaSigner signer = new DsaSigner();
        signer.setKeyParameters(key.toKeyData());
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(TEXT);
        BigInteger h = new BigInteger(1, sha1);
        int bits = 0;
        for (int i = 0; i < 32; i++) {
            // the nonce of each signature: k = (h + x r) / s mod q
            byte[] signature = signer.sign(sha1);
            BigInteger r = new BigInteger(1, Arrays.copyOf(signature, 20)), s = new BigInteger(1, Arrays.copyOfRange(signature, 20, 40));
            bits = Math.max(bits, h.add(key.x.multiply(r)).multiply(s.modInverse(key.q)).mod(key.q).bitLength());
        }
        assertTrue(bits > 152, "largest nonce of " + bits + " bits");
        // a public-only key next: nothing of the first key is left to sign with
        signer.setKeyParameters(new DsaPublicKeyDecoder(dsa(1024).getPublic().getEncoded(), "pw").toKeyData());
        assertThrows(CryptoException.class, () -> signer.sign(sha1));
    }

    static byte[] pHash(String alg, byte[] secret, byte[] seed, int n) throws Exception
    {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance(alg);
        mac.init(new SecretKeySpec(secret, alg));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] a = seed; out.size() < n;) {
            a = mac.doFinal(a);
            mac.update(a);
            out.write(mac.doFinal(seed));
        }
        return Arrays.copyOf(out.toByteArray(), n);
    }

    @Test
    void tlsPrfAndSsl3KeyDerivationFollowTheirDefinitions() throws Exception
    {
        TlsKeyExchange tls = new TlsKeyExchange();
        tls.protocolVersion = 0x0301;
        byte[] secret = new byte[48], seed = new byte[64];
        Arrays.fill(secret, (byte)0xab);
        Arrays.fill(seed, (byte)0xcd);
        byte[] out = tls.mixSecret(secret, "PRF Testvector".getBytes(), seed, 104);
        assertEquals("d3d4d1e349b5d515044666d51de32bab", HEX.formatHex(out, 0, 16));
        // an odd-length secret: its halves share the middle byte (RFC 2246, 5)
        byte[] odd = Arrays.copyOf(secret, 47), s = "seed".getBytes();
        byte[] md5 = pHash("HmacMD5", Arrays.copyOf(odd, 24), s, 40), sha = pHash("HmacSHA1", Arrays.copyOfRange(odd, 23, 47), s, 40);
        for (int i = 0; i < 40; i++) md5[i] ^= sha[i];
        assertArrayEquals(md5, tls.prf(odd, s, 40));

        tls.protocolVersion = 0x0300;
        byte[] key = tls.prf(secret, seed, 104);
        MessageDigest m = MessageDigest.getInstance("MD5"), sh = MessageDigest.getInstance("SHA-1");
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int i = 1; expected.size() < 104; i++) {
            byte[] label = new byte[i];
            Arrays.fill(label, (byte)('A' + i - 1));
            sh.update(label);
            sh.update(secret);
            m.update(secret);
            expected.write(m.digest(sh.digest(seed)));
        }
        assertArrayEquals(Arrays.copyOf(expected.toByteArray(), 104), key);
        tls.protocolVersion = 0x0303;
        assertEquals(278, assertThrows(SqlException2.class, () -> tls.prf(secret, seed, 16)).getCode());
    }

    @Test
    void tlsPreMasterAndHandshakeSignatures() throws Exception
    {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        KeyPair kp = rsa.generateKeyPair();
        TlsKeyExchange client = new TlsKeyExchange(), server = new TlsKeyExchange();
        client.protocolVersion = server.protocolVersion = 0x0301;
        client.peerCert = new CertificateHolder(kp.getPublic(), null);
        server.localCert = new CertificateHolder(kp.getPublic(), kp.getPrivate());
        client.clientCipher.selectCipher(0x0A);
        server.clientCipher.selectCipher(0x0A);
        assertEquals(1024, client.getKeySize());

        byte[] preMaster = CryptoUtil.randomBytes(48);
        preMaster[0] = 3;
        preMaster[1] = 1;
        BerReader message = new BerReader();
        client.writeRsaEncrypted(preMaster, message);
        byte[] m = message.toByteArray();
        assertEquals(m.length - 2, (m[0] & 0xff) << 8 | (m[1] & 0xff));
        assertArrayEquals(preMaster, rsaDecrypt(kp, Arrays.copyOfRange(m, 2, m.length)));
        assertArrayEquals(preMaster, server.decryptRsa(Arrays.copyOfRange(m, 2, m.length)));

        byte[] hash = MessageDigest.getInstance("MD5").digest(TEXT);
        hash = ByteUtils.concat(hash, MessageDigest.getInstance("SHA-1").digest(TEXT));
        byte[] rsaSignature = server.signHash(hash);
        Signature jdk = Signature.getInstance("NONEwithRSA");
        jdk.initVerify(kp.getPublic());
        jdk.update(hash);
        assertTrue(jdk.verify(rsaSignature));
        assertTrue(client.verifySignature(hash, rsaSignature));

        KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA");
        dsa.initialize(1024);
        KeyPair dk = dsa.generateKeyPair();
        server.localCert = new CertificateHolder(dk.getPublic(), dk.getPrivate());
        client.peerCert = new CertificateHolder(dk.getPublic(), null);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(TEXT);
        assertTrue(client.verifySignature(sha1, server.signHash(sha1)));
        byte[] jdkSignature;
        do {
            jdk = Signature.getInstance("NONEwithDSA");
            jdk.initSign(dk.getPrivate());
            jdk.update(sha1);
            jdkSignature = jdk.sign();
        } while (jdkSignature.length < 46);  // r and s of 20 bytes, each with its sign byte
        assertTrue(client.verifySignature(sha1, jdkSignature));
    }

    @Test
    void tlsVerifiesAPeersDsaSignaturesWithAShortROrS() throws Exception
    {
        KeyPair dk = dsa(1024);
        TlsKeyExchange client = new TlsKeyExchange();
        client.peerCert = new CertificateHolder(dk.getPublic(), null);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(TEXT);
        Signature jdk = Signature.getInstance("NONEwithDSA");
        jdk.initSign(dk.getPrivate());
        // until both an r and an s below 2^152 have come (each about one in 150)
        for (int seen = 0; seen != 3;) {
            jdk.update(sha1);
            byte[] signature = jdk.sign();
            assertTrue(client.verifySignature(sha1, signature));
            seen |= (signature[3] < 20 ? 1 : 0) | (signature[signature[3] + 5] < 20 ? 2 : 0);
        }
    }

    @Test
    void tlsDsaSignatureIsDerBouncyCastleAccepts() throws Exception
    {
        KeyPair dk = dsa(1024);
        TlsKeyExchange server = new TlsKeyExchange();
        server.localCert = new CertificateHolder(dk.getPublic(), dk.getPrivate());
        DsaPublicKeyDecoder key = new DsaPublicKeyDecoder(dk.getPublic().getEncoded(), "pw");
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(TEXT);
        for (int i = 0; i < 40; i++) {  // about one in four has r or s with its top bit set
            BigInteger[] rs = StandardDSAEncoding.INSTANCE.decode(key.q, server.signHash(sha1));
            assertTrue(bcVerifier(key).verifySignature(sha1, rs[0], rs[1]));
        }
    }

    static byte[] rsaDecrypt(KeyPair kp, byte[] data) throws Exception
    {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        return c.doFinal(data);
    }

    /** An external provider's algorithms, found by class name. */
    public static class Algorithms
    {
        public HashAlgorithm getHashAlgorithm(String name)
        {
            return new Md4Digest();
        }
    }

    @Test
    void providerIsTheDefaultOneSetOrOneNamedByClass() throws Exception
    {
        try {
            CryptoProvider.setProvider("");
            CryptoProvider provider = CryptoProvider.getProvider();
            assertTrue(provider instanceof DefaultCryptoProvider);
            assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HEX.formatHex(provider.getHash("SHA1").computeHash("abc".getBytes())));

            CryptoProvider.setProvider(Algorithms.class.getName());
            ExternalCryptoProvider external = (ExternalCryptoProvider)CryptoProvider.getProvider();
            assertEquals(Algorithms.class.getName(), external.getName());
            assertTrue(external.getHashAlgorithm("any") instanceof Md4Digest);
            assertThrows(CryptoException.class, () -> external.getSymmetricAlgorithm("AES"));

            CryptoProvider.setProvider(provider);
            assertSame(provider, CryptoProvider.getProvider());
            CoreException e = assertThrows(CoreException.class, () -> CryptoProvider.setProvider("no.such.Provider"));
            assertEquals(202, e.getCode());
            assertEquals(202, assertThrows(ConfigException.class, () -> CryptoProviderBase.setProvider("no.such.Provider")).getCode());
        }
        finally {
            CryptoProvider.setProvider("");
        }
    }

    @Test
    void encryptedEntryReadsBackWithThePassword() throws Exception
    {
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        EncryptingWriter writer = new EncryptingWriter(archive, null, "pässword");
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) content[i] = (byte)(i % 7 == 0 ? i : 'a');
        writer.writeHeader(new EntryHeader("data.bin"));
        writer.write(content, 0, 3000);
        writer.write(content, 3000, 2000);
        writer.setEnabled(false);
        writer.writeHeader(new EntryHeader("plain.txt"));
        writer.write(TEXT, 0, TEXT.length);
        writer.close();
        byte[] zip = archive.toByteArray();

        // the central directory: two entries, the first AES-encrypted (method 99), the second deflated
        int cd = (int)ByteUtil.readLong(zip, zip.length - 6, 4), second = cd + 46 + 8 + 11;
        assertEquals(2, ByteUtil.readLong(zip, zip.length - 12, 2));
        assertEquals(99, ByteUtil.readLong(zip, cd + 10, 2));
        assertEquals(content.length, ByteUtil.readLong(zip, cd + 24, 4));
        assertEquals("plain.txt", new String(zip, second + 46, 9, StandardCharsets.UTF_8));
        int local = (int)ByteUtil.readLong(zip, second + 42, 4);
        Inflater plainInflater = new Inflater(true);
        plainInflater.setInput(zip, local + 30 + 9, (int)ByteUtil.readLong(zip, second + 20, 4));
        byte[] plainEntry = new byte[TEXT.length];
        assertEquals(TEXT.length, plainInflater.inflate(plainEntry));
        assertArrayEquals(TEXT, plainEntry);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(TEXT);
        assertEquals(crc.getValue(), ByteUtil.readLong(zip, second + 16, 4));

        // the encrypted entry: 30-byte header, name, 11-byte AES extra field, salt, check, data, code
        int start = 30 + 8 + 11, end = findDescriptor(zip) - 10;
        byte[] salt = Arrays.copyOfRange(zip, start, start + 16);
        byte[] keys = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(new PBEKeySpec("pässword".toCharArray(), salt, 1000, 528)).getEncoded();
        assertArrayEquals(Arrays.copyOfRange(keys, 64, 66), Arrays.copyOfRange(zip, start + 16, start + 18));
        byte[] data = Arrays.copyOfRange(zip, start + 18, end);
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(keys, 32, 32, "HmacSHA1"));
        assertArrayEquals(Arrays.copyOf(mac.doFinal(data), 10), Arrays.copyOfRange(zip, end, end + 10));
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys, 0, 32, "AES"));
        for (int i = 0; i < data.length; i += 16) {
            byte[] counter = new byte[16];
            ByteUtil.writeLong(i / 16 + 1, counter, 0, 8);
            byte[] ks = aes.doFinal(counter);
            for (int j = 0; j < 16 && i + j < data.length; j++) data[i + j] ^= ks[j];
        }
        Inflater inflater = new Inflater(true);
        inflater.setInput(data);
        byte[] plain = new byte[content.length];
        assertEquals(content.length, inflater.inflate(plain));
        assertArrayEquals(content, plain);
    }

    static int findDescriptor(byte[] zip)
    {
        for (int i = 0; i < zip.length - 4; i++) {
            if (zip[i] == 0x50 && zip[i + 1] == 0x4b && zip[i + 2] == 7 && zip[i + 3] == 8) return i;
        }
        return -1;
    }
}
