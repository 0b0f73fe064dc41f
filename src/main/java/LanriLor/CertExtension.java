/*
 * Reads and writes one X.509 certificate extension as DER, parsing the element's content into the
 * OID, critical flag and value, and rebuilding the same SEQUENCE from those fields.
 */
package LanriLor;

/** Extension ::= SEQUENCE { extnID OBJECT IDENTIFIER, critical BOOLEAN DEFAULT FALSE, extnValue OCTET STRING }. */
class CertExtension extends DerElement
{
    String oid = "";
    boolean critical;
    byte[] extnValue = new byte[0];

    CertExtension()
    {
        typeCode = 0x30;
    }

    @Override
    protected void onComplete()
    {
        DerReader r = new DerReader(value);
        oid = r.readOid();
        // Critical is optional: it is read only when the next tag is BOOLEAN (1), otherwise it
        // stays false.
        if (r.peekTag() == 1) critical = r.readBytes()[0] != 0;
        extnValue = r.readBytes();
    }

    @Override
    public void writeTo(DerOutput output)
    {
        DerOutput content = new DerOutput();
        content.write(DerReader.oidBytes(oid), 6);
        // Critical is written only when true, since DER leaves out a DEFAULT FALSE value.
        if (critical) content.write(new byte[] { (byte)0xff }, 1);
        content.write(extnValue, 4);
        content.wrap(typeCode);
        output.write(content.toByteArray());
    }
}
