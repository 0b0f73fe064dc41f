package LanriLor;

/** A DerReader with the names of the DSA key reader and of the TLS handshake writer. */
class BerReader extends DerReader
{
    BerReader()
    {
    }

    BerReader(byte[] data)
    {
        super(data);
    }

    void readSequence()
    {
        enter();
    }

    /** A TLS vector length: two bytes, big-endian. */
    void writeLength(int length)
    {
        write(new byte[] { (byte)(length >>> 8), (byte)length });
    }
}
