package LanriLor;

/** An INTEGER field of RsaPrivateKey; decode resumes decoding and sets decoded. */
class BerField extends IntegerValue
{
    boolean decoded;

    public int decode(byte[] data, int offset)
    {
        offset = decodeFrom(data, offset);
        decoded = complete;
        return offset;
    }
}
