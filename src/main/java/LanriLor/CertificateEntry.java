package LanriLor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;

/**
 * A certificate, given by its encoding (DER, PEM or base64) or by a store: store type (0 USER,
 * 1 MACHINE, 2 PFXFILE, 3 PFXBLOB, 4 JKSFILE, 5 JKSBLOB, 6 PEMKEY_FILE, 7 PEMKEY_BLOB,
 * 8 PUBLIC_KEY_FILE, 9 PUBLIC_KEY_BLOB, 10 SSHPUBLIC_KEY_BLOB, 11 P7BFILE, 12 P7BBLOB,
 * 13 SSHPUBLIC_KEY_FILE, 14 PPKFILE, 15 PPKBLOB, 16 XMLFILE, 17 XMLBLOB), the store (a file path
 * or the store's bytes), its password and the subject that selects the certificate ("" or "*":
 * the first). Its properties are kept by position: 0 store path, 1 encoding, 2 alias, 3 store
 * password, 4 key password, 5 subject, 6 issuer, 7 SHA-1 fingerprint, 8 private key available,
 * 9 serial number, 10 subject alternative names, 11 format, 12 public key length, 13 public key
 * algorithm, 14 signature algorithm, 15 store, 16 friendly name, 17 store type, 18 extended key
 * usage, 19 key usage, 20 valid from, 21 valid to, 22 usage, 23 version, 24 status (valid, expired,
 * not yet valid). A value that was set is kept; the others come from the certificate. The
 * component facades read and write them under their own names (below).
 */
public class CertificateEntry
{
    private static final String[] USAGES = {"digitalSignature", "nonRepudiation", "keyEncipherment", "dataEncipherment",
        "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly"};
    private final Object[] values = new Object[25];
    private X509Certificate cert;
    private String alias = "";
    private boolean privateKey;
    private boolean loaded;
    private String subject = "";

    public CertificateEntry() { }

    /** A certificate from its PEM or base64 text. */
    public CertificateEntry(String encoded) { this(encoded.getBytes(StandardCharsets.UTF_8)); }

    public CertificateEntry(byte[] encoded) { values[1] = encoded; }

    public CertificateEntry(int storeType, String store, String password, String subject)
    {
        this(storeType, store.getBytes(StandardCharsets.UTF_8), password, subject);
    }

    public CertificateEntry(int storeType, String store, String password, byte[] subject)
    {
        this(storeType, store, password, new String(subject, StandardCharsets.UTF_8));
    }

    public CertificateEntry(int storeType, byte[] store, String password, byte[] subject)
    {
        this(storeType, store, password, new String(subject, StandardCharsets.UTF_8));
    }

    public CertificateEntry(int storeType, byte[] store, String password, String subject)
    {
        values[17] = storeType;
        values[15] = store;
        values[3] = password;
        this.subject = subject;
    }

    private void set(int i, Object v)
    {
        values[i] = v;
        loaded = false;
    }

    private Object value(int i)
    {
        if (values[i] != null) return values[i];
        if (i == 0) return fileStore() ? new String(store(), StandardCharsets.UTF_8) : "";
        if (i == 4) return values[3] == null ? "" : values[3];
        if (i == 15) return store();
        if (i == 17) return storeType();
        X509Certificate c = certificate();
        if (c == null) return i == 1 ? new byte[0] : i == 8 ? false : i == 12 || i == 23 ? (Object) 0 : i == 5 ? subject : "";
        try {
            switch (i) {
                case 1: return c.getEncoded();
                case 2: case 16: return alias;
                case 5: return c.getSubjectX500Principal().getName();
                case 6: return c.getIssuerX500Principal().getName();
                case 7: return digest("SHA-1", c.getEncoded());
                case 8: return privateKey;
                case 9: return c.getSerialNumber().toString(16).toUpperCase();
                case 10: {
                    Collection<java.util.List<?>> names = c.getSubjectAlternativeNames();
                    StringBuf b = new StringBuf();
                    if (names != null) for (java.util.List<?> n : names) b.append(b.length() > 0 ? "," : "").append(String.valueOf(n.get(1)));
                    return b.get();
                }
                case 11: return c.getType();
                case 12: return c.getPublicKey() instanceof RSAKey ? ((RSAKey) c.getPublicKey()).getModulus().bitLength()
                    : c.getPublicKey() instanceof DSAKey ? ((DSAKey) c.getPublicKey()).getParams().getP().bitLength()
                    : c.getPublicKey() instanceof ECKey ? ((ECKey) c.getPublicKey()).getParams().getOrder().bitLength() : 0;
                case 13: return c.getPublicKey().getAlgorithm();
                case 14: return c.getSigAlgName();
                case 18: return c.getExtendedKeyUsage() == null ? "" : String.join(",", c.getExtendedKeyUsage());
                case 19: case 22: {
                    StringBuf b = new StringBuf();
                    boolean[] u = c.getKeyUsage();
                    for (int k = 0; u != null && k < u.length && k < USAGES.length; k++) if (u[k]) b.append(b.length() > 0 ? "," : "").append(USAGES[k]);
                    return b.get();
                }
                case 20: return c.getNotBefore().toString();
                case 21: return c.getNotAfter().toString();
                case 23: return c.getVersion();
                default: {
                    java.util.Date now = new java.util.Date();
                    return now.before(c.getNotBefore()) ? "not yet valid" : now.after(c.getNotAfter()) ? "expired" : "valid";
                }
            }
        } catch (Exception e) {
            throw new ConfigException(e, 270, "Cannot read the certificate: " + e.getMessage());
        }
    }

    private int storeType() { return values[17] == null ? 0 : (Integer) values[17]; }
    private boolean fileStore() { return java.util.Arrays.asList(2, 4, 6, 8, 11, 13, 14, 16).contains(storeType()); }
    private byte[] store() { return values[15] == null ? new byte[0] : (byte[]) values[15]; }

    private static String digest(String algorithm, byte[] data) throws Exception
    {
        StringBuf b = new StringBuf();
        for (byte x : MessageDigest.getInstance(algorithm).digest(data)) b.append(String.format("%02X", x));
        return b.get();
    }

    /** The certificate from the encoding, or the first one in the store whose subject contains the subject set. */
    private X509Certificate certificate()
    {
        if (loaded) return cert;
        loaded = true;
        cert = null;
        alias = "";
        privateKey = false;
        try {
            byte[] encoded = (byte[]) values[1];
            if (encoded != null && encoded.length > 0) {
                String text = new String(encoded, StandardCharsets.ISO_8859_1).trim();
                if (!text.startsWith("-----") && text.matches("[A-Za-z0-9+/=\\s]+")) encoded = Base64.getMimeDecoder().decode(text);
                cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
                return cert;
            }
            int type = storeType();
            byte[] store = store();
            if (type < 2 || type == 10 || type >= 13 || store.length == 0) return null;
            if (fileStore()) store = Files.readAllBytes(Paths.get(new String(store, StandardCharsets.UTF_8)));
            char[] password = values[3] == null ? new char[0] : ((String) values[3]).toCharArray();
            if (type <= 5) {
                KeyStore ks = KeyStore.getInstance(type <= 3 ? "PKCS12" : "JKS");
                ks.load(new ByteArrayInputStream(store), password);
                for (Enumeration<String> e = ks.aliases(); e.hasMoreElements(); ) {
                    String a = e.nextElement();
                    Certificate c = ks.getCertificate(a);
                    if (c instanceof X509Certificate && matches((X509Certificate) c, subject)) {
                        cert = (X509Certificate) c;
                        alias = a;
                        privateKey = ks.isKeyEntry(a);
                        break;
                    }
                }
            } else {
                for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(store)))
                    if (matches((X509Certificate) c, subject)) {
                        cert = (X509Certificate) c;
                        break;
                    }
                privateKey = new String(store, StandardCharsets.ISO_8859_1).contains("PRIVATE KEY");
            }
        } catch (Exception e) {
            throw new ConfigException(e, 270, "Cannot load the certificate: " + e.getMessage());
        }
        return cert;
    }

    private static boolean matches(X509Certificate c, String subject)
    {
        return subject.isEmpty() || subject.equals("*") || c.getSubjectX500Principal().getName().toLowerCase().contains(subject.toLowerCase());
    }

    private String text(int i) { return String.valueOf(value(i)); }
    private int number(int i) { return (Integer) value(i); }
    private boolean flag(int i) { return (Boolean) value(i); }
    private byte[] bytes(int i) { return (byte[]) value(i); }

    // the facades' names for the properties
    public String getPath() { return text(0); }
    public byte[] getBytes() { return bytes(1); }
    public void setBytes(byte[] v) { set(1, v); }
    public String getAlias() { return text(2); }
    public String getPassword() { return text(3); }
    public void setPassword(String v) { set(3, v); }
    public String getKeyPassword() { return text(4); }
    public String getSubject() { return text(5); }
    public String getIssuer() { return text(6); }
    public void setIssuer(String v) { set(6, v); }
    public String getFingerprint() { return text(7); }
    public boolean isLocked() { return flag(8); }
    public String getSerial() { return text(9); }
    public String getNotes() { return text(10); }
    public String getFormat() { return text(11); }
    public void setFormat(String v) { set(11, v); }
    public int getKind() { return number(12); }
    public String getKindName() { return text(13); }
    public String getRoot() { return text(14); }
    public byte[] getRawBytes() { return bytes(15); }
    public void setRawBytes(byte[] v) { set(15, v); }
    public String getDescription() { return text(16); }
    public void setDescription(String v) { set(16, v); }
    public int getType() { return number(17); }
    public void setType(int v) { set(17, v); }
    public String getComment() { return text(18); }
    public void setComment(String v) { set(18, v); }
    public String getOwner() { return text(19); }
    public String getCreated() { return text(20); }
    public String getExpires() { return text(21); }
    public String getUpdated() { return text(22); }
    public void setOwner(String v) { set(22, v); }
    public int getVersion() { return number(23); }
    public void setVersion(int v) { set(23, v); }
    public String getStatus() { return text(24); }
    public String getName() { return text(0); }
    public byte[] getData() { return bytes(1); }
    public void setData(byte[] v) { set(1, v); }
    public String getCharset() { return text(2); }
    public void setAlias(String v) { set(3, v); }
    public String getFilePath() { return text(6); }
    public void setFilePath(String v) { set(6, v); }
    public boolean isValid() { return flag(8); }
    public String getFile() { return text(9); }
    public String getUrl() { return text(10); }
    public String getHash() { return text(11); }
    public void setHash(String v) { set(11, v); }
    public int getBits() { return number(12); }
    public String getLabel() { return text(13); }
    public void setFileName(String v) { set(16, v); }
    public int getStoreTypeCode() { return number(17); }
    public void setStoreTypeCode(int v) { set(17, v); }
    public String getStoreName() { return text(19); }
    public String getUsage() { return text(21); }
    public String getExtension() { return text(22); }
    public void setExtension(String v) { set(22, v); }
    public int getLength() { return number(23); }
    public void setLength(int v) { set(23, v); }
    public String getNote() { return text(24); }
    public boolean isEnabled() { return flag(8); }
    public String getSecret() { return text(9); }
    public String getUri() { return text(11); }
    public void setPath(String v) { set(11, v); }
    public int getCount() { return number(12); }
    public String getKeyName() { return text(13); }
    public String getKeyType() { return text(14); }
    public byte[] getKeyBytes() { return bytes(15); }
    public void setKeyBytes(byte[] v) { set(15, v); }
    public String getKeyLabel() { return text(16); }
    public void setKeyLabel(String v) { set(16, v); }
    public int getKeyFormat() { return number(17); }
    public void setKeyFormat(int v) { set(17, v); }
    public String getKeyIssuer() { return text(18); }
    public void setKeyIssuer(String v) { set(18, v); }
    public String getKeyOwner() { return text(19); }
    public String getKeyScope() { return text(20); }
    public String getKeyRealm() { return text(21); }
    public String getKeyLocation() { return text(22); }
    public void setKeyLocation(String v) { set(22, v); }
    public int getKeyPort() { return number(23); }
    public void setKeyPort(int v) { set(23, v); }
    public String getKeyStatus() { return text(24); }
    public String getCertificateA() { return text(0); }
    public byte[] getCertificateBytesA() { return bytes(1); }
    public void setCertificateBytesA(byte[] v) { set(1, v); }
    public String getCertificateB() { return text(2); }
    public String getCertificateC() { return text(3); }
    public void setCertificateD(String v) { set(3, v); }
    public String getCertificateE() { return text(4); }
    public String getCertificateF() { return text(5); }
    public String getCertificateG() { return text(6); }
    public void setCertificateH(String v) { set(6, v); }
    public String getCertificateI() { return text(7); }
    public boolean getCertificateFlag() { return flag(8); }
    public String getCertificateJ() { return text(9); }
    public String getCertificateK() { return text(10); }
    public String getCertificateL() { return text(11); }
    public void setCertificateM(String v) { set(11, v); }
    public int getCertificateNumber() { return number(12); }
    public String getCertificateN() { return text(13); }
    public String getCertificateO() { return text(14); }
    public byte[] getCertificateBytesB() { return bytes(15); }
    public void setCertificateBytesB(byte[] v) { set(15, v); }
    public String getCertificateP() { return text(16); }
    public void setCertificateQ(String v) { set(16, v); }
    public int getStoreTypeValue() { return number(17); }
    public void setStoreTypeValue(int v) { set(17, v); }
    public String getCertificateR() { return text(18); }
    public void setCertificateS(String v) { set(18, v); }
    public String getCertificateT() { return text(19); }
    public String getCertificateU() { return text(20); }
    public String getCertificateV() { return text(21); }
    public String getCertificateW() { return text(22); }
    public void setCertificateX(String v) { set(22, v); }
    public int getCertificateY() { return number(23); }
    public void setCertificateZ(int v) { set(23, v); }
    public String getCertificateAA() { return text(24); }
    public String getSerialNumber() { return text(9); }
    public void setSerialNumber(String v) { set(9, v); }
    public String getNotBefore() { return text(5); }
    public String getAlgorithm() { return text(6); }
    public void setAlgorithm(String v) { set(6, v); }
    public String getNotAfter() { return text(7); }
    public String getProvider() { return text(13); }
    public String getSpecificId() { return text(14); }
    public byte[] getPrivateKey() { return bytes(15); }
    public void setPrivateKey(byte[] v) { set(15, v); }
    public int getKeytype() { return number(17); }
    public void setKeytype(int v) { set(17, v); }
    public String getStore() { return text(20); }
    public String getPurpose() { return text(21); }
    public void setUsage(String v) { set(22, v); }
    public int getFlags() { return number(23); }
    public void setFlags(int v) { set(23, v); }
}
