package LanriLor;

/** Reads the OCTET STRING that a cert bag's explicit value holds: the DER certificate. */
class ContentParser
{
    byte[] parse(byte[] content)
    {
        DerReader r = new DerReader(content);
        byte[] octets = r.readBytes();
        if (r.tag() != 4) throw new DecodeException(222, "ASN type mismatch. Expected: 4 Found: " + r.tag());
        return octets;
    }
}
