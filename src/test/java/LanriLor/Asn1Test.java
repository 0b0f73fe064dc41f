package LanriLor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import javax.crypto.spec.RC2ParameterSpec;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The DER codecs on keys, a PKCS #12 file and a certificate made by the JDK, checked field by field. */
class Asn1Test
{
    static final HexFormat HEX = HexFormat.of();
    static byte[] p12;
    static X509Certificate cert;

    /** keytool makes a key pair and a certificate with four alternative names; its certificate bags stay unencrypted. */
    @BeforeAll
    static void makeKeyStore() throws Exception
    {
        File f = File.createTempFile("asn1", ".p12");
        f.delete();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "k", "-keyalg", "RSA",
            "-keysize", "1024", "-dname", "CN=test", "-validity", "10", "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", "secret123",
            "-ext", "san=email:a@example.com,dns:host.example.com,uri:http://example.com/x,ip:192.168.1.2",
            "-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE").redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        p12 = Files.readAllBytes(f.toPath());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(f)) {
            ks.load(in, "secret123".toCharArray());
        }
        cert = (X509Certificate)ks.getCertificate("k");
        f.delete();
    }

    /** The whole next element at the reader's position, which it then skips. */
    static byte[] element(DerReader r)
    {
        int start = r.pos;
        r.skip();
        return Arrays.copyOfRange(r.data, start, r.pos);
    }

    /** Decodes in three pieces: each call sees more of the data and goes on where the last stopped. */
    static int inPieces(AbstractSequenceCodec e, byte[] data)
    {
        int pos = e.decode(Arrays.copyOf(data, 3), 0);
        pos = e.decode(Arrays.copyOf(data, data.length / 2), pos);
        assertFalse(e.present);
        return e.decode(data, pos);
    }

    @Test
    void publicKeyInfoGivesTheRsaOrDsaKey() throws Exception
    {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        RSAPublicKey rk = (RSAPublicKey)rsa.generateKeyPair().getPublic();
        SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
        assertEquals(rk.getEncoded().length, inPieces(spki, rk.getEncoded()));
        assertTrue(spki.present);
        assertEquals("1.2.840.113549.1.1.1", spki.algorithm.oid.value);
        assertEquals(rk.getModulus(), ((RsaPublicKey)spki.key).modulus);
        assertEquals(rk.getPublicExponent(), ((RsaPublicKey)spki.key).publicExponent);
        assertArrayEquals(rk.getEncoded(), spki.getBytes());

        KeyPairGenerator dsa = KeyPairGenerator.getInstance("DSA");
        dsa.initialize(1024);
        DSAPublicKey dk = (DSAPublicKey)dsa.generateKeyPair().getPublic();
        spki = new SubjectPublicKeyInfo();
        spki.decode(dk.getEncoded());
        assertEquals(dk.getY(), ((DsaPublicKey)spki.key).y);

        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        byte[] ecKey = ec.generateKeyPair().getPublic().getEncoded();
        spki = new SubjectPublicKeyInfo();
        spki.decode(ecKey);
        assertSame(spki.subjectKey, spki.key);

        byte[] ed = KeyPairGenerator.getInstance("Ed25519").generateKeyPair().getPublic().getEncoded();
        assertEquals(225, assertThrows(DecodeException.class, () -> new SubjectPublicKeyInfo().decode(ed)).getCode());
    }

    @Test
    void rsaPrivateKeyGivesItsNumbersAndEncodesBack() throws Exception
    {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        RSAPrivateCrtKey k = (RSAPrivateCrtKey)rsa.generateKeyPair().getPrivate();
        // PKCS #8 holds the PKCS #1 key in its OCTET STRING
        DerReader r = new DerReader(k.getEncoded());
        r.enter();
        r.skip();
        r.skip();
        byte[] pkcs1 = r.readBytes();
        RsaPrivateKey key = new RsaPrivateKey();
        int pos = key.decodeFrom(Arrays.copyOf(pkcs1, 100), 0);
        assertFalse(key.complete);
        key.decodeFrom(pkcs1, pos);
        assertTrue(key.complete);
        assertFalse(key.otherPrimeInfos.isPresent());
        BigInteger[] expected = { BigInteger.ZERO, k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(),
            k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient() };
        BerElement[] fields = { key.version, key.modulus, key.publicExponent, key.privateExponent, key.prime1, key.prime2, key.exponent1, key.exponent2, key.coefficient };
        for (int i = 0; i < 9; i++) assertEquals(expected[i], new BigInteger(fields[i].value));
        assertArrayEquals(pkcs1, key.getBytes());
    }

    @Test
    void multiPrimeRsaKeyEncodesBack()
    {
        // RFC 8017 A.1.2: version 1, n = 61 * 53 * 67, e, d, p, q, dP, dQ, qInv, otherPrimeInfos SEQUENCE { { r 67, d 35, t 4 } }
        byte[] pkcs1 = HEX.parseHex("302b020101 0203034e23 020111 02020dcd 02013d 020135 020135 020131 020126 300b3009020143020123020104".replace(" ", ""));
        RsaPrivateKey key = new RsaPrivateKey();
        key.decodeFrom(pkcs1, 0);
        assertTrue(key.otherPrimeInfos.isPresent());
        assertArrayEquals(pkcs1, key.getBytes());
    }

    @Test
    void certBagGivesItsCertificateAndItsAttributes() throws Exception
    {
        // PFX -> authSafe data -> the second ContentInfo (data) -> SafeContents -> SafeBag
        DerReader r = new DerReader(p12);
        r.enter();
        r.skip();
        r.enter();
        r.skip();
        r.enter();
        DerReader safes = new DerReader(r.readBytes());
        safes.enter();
        safes.skip();
        safes.enter();
        safes.skip();
        safes.enter();
        DerReader bags = new DerReader(safes.readBytes());
        bags.enter();
        bags.enter();
        assertEquals("1.2.840.113549.1.12.10.1.3", bags.readOid());
        bags.enter();
        byte[] certBag = element(bags);
        bags.exit();
        byte[] attributes = element(bags);

        ContentInfoDecoder decoder = new ContentInfoDecoder();
        decoder.decode(certBag);
        assertArrayEquals(cert.getEncoded(), decoder.contentValue.data);
        assertArrayEquals(certBag, decoder.getBytes());

        AttributeSet set = new AttributeSet();
        set.decode(new AsnBuffer(attributes));
        List<String> oids = new ArrayList<>();
        for (Object v : set.values) {
            AsnBuffer one = new AsnBuffer();
            ((AsnValue)v).encode(one);
            AsnAttribute attribute = new AsnAttribute();
            attribute.decode(new AsnBuffer(one.toByteArray()));
            oids.add(attribute.type.oid);
            if (attribute.type.oid.equals("1.2.840.113549.1.9.20")) {
                assertEquals("006b", HEX.formatHex(((AsnValue)attribute.value.values.get(0)).value));  // friendlyName "k", BMPString
            }
        }
        assertEquals(List.of("1.2.840.113549.1.9.20", "1.2.840.113549.1.9.21"), oids);
        AsnBuffer out = new AsnBuffer();
        set.encode(out);
        assertArrayEquals(attributes, out.toByteArray());

        byte[] other = certBag.clone();
        other[12] = 2;  // the last arc of the bag type: x509Certificate (1) becomes sdsiCertificate (2)
        assertEquals(224, assertThrows(DecodeException.class, () -> new ContentInfoDecoder().decode(other)).getCode());
    }

    @Test
    void certificateExtensionsAndAlternativeNames() throws Exception
    {
        // Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signature }, read as a three-part sequence
        ChainedCodec certificate = new ChainedCodec();
        certificate.decode(cert.getEncoded());
        assertArrayEquals(cert.getSignature(), Arrays.copyOfRange(certificate.trailer.value, 1, certificate.trailer.value.length));
        assertArrayEquals(cert.getEncoded(), certificate.getBytes());

        // TBSCertificate: [0] version, serial, signature, issuer, validity, subject, key info, [3] extensions
        DerReader tbs = new DerReader(cert.getTBSCertificate());
        tbs.enter();
        for (int i = 0; i < 7; i++) tbs.skip();
        tbs.enter();
        byte[] encoded = element(tbs);
        Extensions extensions = new Extensions();
        extensions.decodeFrom(encoded, 0);
        List<String> oids = new ArrayList<>();
        for (Object o : extensions.items) {
            CertExtension e = (CertExtension)o;
            oids.add(e.oid);
            assertArrayEquals(cert.getExtensionValue(e.oid), new DerOutputStream() { { write(e.extnValue, 4); } }.toByteArray());
        }
        assertEquals(cert.getNonCriticalExtensionOIDs(), new java.util.HashSet<>(oids));
        assertArrayEquals(encoded, extensions.getBytes());

        // the alternative names: a SEQUENCE OF GeneralName in the extension's value
        CertExtension san = (CertExtension)extensions.items.stream().filter(o -> ((CertExtension)o).oid.equals("2.5.29.17")).findFirst().get();
        AsnBuffer names = new AsnBuffer(san.extnValue);
        names.enter();
        List<List<?>> expected = new ArrayList<>(cert.getSubjectAlternativeNames());
        for (List<?> name : expected) {
            StringAttribute n = new StringAttribute();
            n.decode(names);
            assertEquals(name.get(1), n.value);
        }
        assertTrue(names.atEnd());
    }

    @Test
    void otherNameGivesTheUserPrincipalName()
    {
        // [0] { OID 1.3.6.1.4.1.311.20.2.3, [0] { UTF8String "user@example" } }, then a DNS name
        DerOutputStream upn = new DerOutputStream();
        upn.write(DerReader.oidBytes("1.3.6.1.4.1.311.20.2.3"), 6);
        upn.write(new DerOutputStream() { { write("user@example".getBytes(), 12); } }.toByteArray(), 0xa0);
        upn.wrap(0xa0);
        upn.write("h.example".getBytes(), 0x82);
        AsnBuffer names = new AsnBuffer(upn.toByteArray());
        StringAttribute n = new StringAttribute();
        n.decode(names);
        assertEquals("user@example", n.value);
        n.decode(names);
        assertEquals("h.example", n.value);
    }

    @Test
    void alternativeNamesOfKindsNotReadAreSkipped() throws Exception
    {
        // registeredID [8] and directoryName [4], then a DNS name, as Bouncy Castle encodes them
        AsnBuffer names = new AsnBuffer(new GeneralNames(new GeneralName[] { new GeneralName(GeneralName.registeredID, "1.2.3.4"),
            new GeneralName(GeneralName.directoryName, "CN=x"), new GeneralName(GeneralName.dNSName, "h.example") }).getEncoded());
        names.enter();
        StringAttribute n = new StringAttribute();
        for (int i = 0; i < 3; i++) n.decode(names);
        assertEquals("h.example", n.value);
        assertTrue(names.atEnd());
    }

    @Test
    void ipv6AlternativeNameReadsAsTheJdkWritesIt() throws Exception
    {
        StringAttribute n = new StringAttribute();
        n.decode(new AsnBuffer(new GeneralName(GeneralName.iPAddress, "2001:db8::7").getEncoded()));
        assertEquals(InetAddress.getByName("2001:db8::7").getHostAddress(), n.value);
    }

    @Test
    void rc2ParametersMapKeySizesToVersions() throws Exception
    {
        byte[] iv = HEX.parseHex("0102030405060708");
        for (int bits : new int[] { 40, 64, 128 }) {
            java.security.AlgorithmParameters jdk = java.security.AlgorithmParameters.getInstance("RC2");
            jdk.init(new RC2ParameterSpec(bits, iv));
            RC2ParameterCodec rc2 = new RC2ParameterCodec();
            rc2.restoreState(new StateBuffer(jdk.getEncoded()));
            assertEquals(bits, rc2.getKeySize());
            assertArrayEquals(iv, rc2.blockState.iv);
            RC2ParameterCodec written = new RC2ParameterCodec();
            written.setKeySize(bits);
            written.blockState.iv = iv;
            StateBuffer out = new StateBuffer();
            written.saveState(out);
            assertArrayEquals(jdk.getEncoded(), out.toByteArray());
        }
        assertEquals(223, assertThrows(SqlException2.class, () -> new RC2ParameterCodec().setKeySize(56)).getCode());
        RC2ParameterCodec unknown = new RC2ParameterCodec();
        unknown.keyState.version = 7;
        assertEquals(223, assertThrows(SqlException2.class, unknown::getKeySize).getCode());
        // an OCTET STRING where the parameters' SEQUENCE belongs
        assertEquals(222, assertThrows(SqlException2.class, () -> new RC2ParameterCodec().restoreState(new StateBuffer(new byte[] { 4, 1, 0 }))).getCode());
    }

    /** SEQUENCE { INTEGER 5, OCTET STRING "ab" }, the shape of the generic two-part sequences. */
    static final byte[] PAIR = HEX.parseHex("3007020105040261 62".replace(" ", ""));

    @Test
    void genericSequencesDecodeTheirPartsAndEncodeBack() throws Exception
    {
        SequenceDecoder a = new SequenceDecoder();
        a.decode(PAIR);
        assertEquals(4, a.second.expectedTag);
        assertArrayEquals(PAIR, a.getBytes());
        HeaderBodyValue b = new HeaderBodyValue();
        b.decode(PAIR, 0);
        assertArrayEquals("ab".getBytes(), b.body.value);
        assertArrayEquals(PAIR, b.getBytes());
        SequenceValue c = new SequenceValue();
        c.decode(PAIR, 0);
        assertArrayEquals(PAIR, c.getBytes());
        TwoStageDecoder d = new TwoStageDecoder();
        d.decode(PAIR, 0);
        assertArrayEquals(new byte[] { 5 }, d.leading.value);
        assertArrayEquals(PAIR, d.getBytes());
        WrappedCodec w = new WrappedCodec();
        w.decode(PAIR, 0);
        assertTrue(w.decoded);
        assertArrayEquals(PAIR, w.getBytes());
        HeaderBodySequence p = new HeaderBodySequence();
        p.decode(new AsnBuffer(PAIR));
        AsnBuffer out = new AsnBuffer();
        p.encode(out);
        assertArrayEquals(PAIR, out.toByteArray());

        // SEQUENCE { INTEGER 1, BOOLEAN TRUE, [0] 'x' } given byte by byte
        byte[] three = HEX.parseHex("300902010101 01ff800178".replace(" ", ""));
        ContentSequence s = new ContentSequence();
        int pos = 0;
        for (int n = 1; n <= three.length; n++) pos = s.parse(Arrays.copyOf(three, n), pos);
        assertTrue(s.decoded);
        assertArrayEquals(new byte[] { (byte)0xff }, s.serialNumber.value);
        assertArrayEquals(three, s.getBytes());

        // an element with an optional second part, present or not
        for (String hex : new String[] { "300d06092a864886f70d0101010500", "300b06092a864886f70d010101" }) {
            OptionalPartSequence f = new OptionalPartSequence();
            f.encoder.setExpectedTag(6);
            f.process(HEX.parseHex(hex), 0);
            assertTrue(f.done);
            assertEquals(hex.length() > 26, f.innerFilter.isActive());
            DerOutputStream o = new DerOutputStream();
            f.encodeTo(o);
            assertEquals(hex, HEX.formatHex(o.toByteArray()));
        }

        // an INTEGER and an OID leaf; an absent optional SEQUENCE OF written as BOOLEAN FALSE
        IntegerValue i = new IntegerValue();
        i.decode(HEX.parseHex("020105"));
        assertArrayEquals(new byte[] { 5 }, i.value);
        StringValueNode oid = new StringValueNode();
        oid.read(new ProtocolStream(HEX.parseHex("06032a0304")));
        assertEquals("1.2.3.4", oid.value);
        ProtocolStream ps = new ProtocolStream();
        oid.write(ps);
        assertEquals("06032a0304", HEX.formatHex(ps.toByteArray()));
        OptionalSerializer none = new OptionalSerializer(), some = new OptionalSerializer();
        SerialStream ss = new SerialStream();
        none.encode(ss);
        some.elements = new AsnValue[] { new AsnValue() };
        some.elements[0].tag = 4;
        some.encode(ss);
        SerialStream back = new SerialStream(ss.toByteArray());
        none.decode(back);
        assertNull(none.elements);
        OptionalSerializer read = new OptionalSerializer();
        read.decode(back);
        assertEquals(4, read.elements[0].tag);
    }

    @Test
    void decodingErrors()
    {
        ConfigException wrongTag = assertThrows(ConfigException.class, () -> new SequenceDecoder().decode(HEX.parseHex("3103020105")));
        assertEquals(222, wrongTag.getCode());
        assertEquals(447, assertThrows(ConfigException.class, () -> new IntegerValue().decode(HEX.parseHex("020301"))).getCode());
        assertEquals(446, assertThrows(ConfigException.class, () -> new IntegerValue().decode(HEX.parseHex("028501020304050607"))).getCode());
        assertEquals(446, assertThrows(DecodeException.class, () -> new DerReader(HEX.parseHex("0405abcd")).readBytes()).getCode());
        assertEquals(222, assertThrows(SqlException2.class, () -> new AsnAttribute().decode(new AsnBuffer(HEX.parseHex("3100")))).getCode());
    }

    static String filter(String f)
    {
        return HEX.formatHex(new FilterParser(f.getBytes(), 0).getFilter().toByteArray());
    }

    @Test
    void ldapFilterGivesTheRfc4511Encoding()
    {
        // and [0] { substrings [4] { "cn", { initial [0] "a" } }, not [2] { equalityMatch [3] { "sn", "b" } } }
        assertEquals("a016 a409 0402636e 3003 800161 a209 a307 0402736e 040162".replace(" ", ""), filter("(&(cn=a*)(!(sn=b)))"));
        assertEquals("870b6f626a656374436c617373", filter("(objectClass=*)"));
        assertEquals("a1 10 a5 06 0401 61 0401 31 a6 06 0401 62 0401 32".replace(" ", ""), filter("(|(a>=1)(b<=2))"));
        assertEquals("a40f0401 63 300a 8101 78 8101 79 8202 7a29".replace(" ", ""), filter("(c=*x*y*z\\29)"));
        assertEquals("a9 0b 81 03 727531 82 01 61 83 01 76".replace(" ", ""), filter("(a:ru1:=v)"));
        assertEquals(335, assertThrows(DecodeException.class, () -> filter("(cn=a")).getCode());
        assertEquals(335, assertThrows(DecodeException.class, () -> filter("cn=a)")).getCode());
    }

    @Test
    void ldapFilterEmptyValueAndEscapedExtensibleMatch()
    {
        // RFC 4511 4.5.1: equalityMatch [3] { "seeAlso", "" }; extensibleMatch [9] { rule, type, "F)red" } with dnAttributes FALSE left out
        assertEquals("a30b 0407 736565416c736f 0400".replace(" ", ""), filter("(seeAlso=)"));
        assertEquals("a91b 810e 6361736545786163744d61746368 8202 636e 8305 4629726564".replace(" ", ""), filter("(cn:caseExactMatch:=F\\29red)"));
    }
}
