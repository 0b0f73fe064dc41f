package LanriLor;

/** AsnValue with the names the RC2 parameter codec uses (typeId is the tag; save/restore encode/decode). */
public class CipherBase extends AsnValue
{
    int typeId = -1;

    public void saveState(StateBuffer buffer) throws SqlException2
    {
        tag = typeId;
        encode(buffer);
    }

    public void restoreState(StateBuffer buffer) throws SqlException2
    {
        tag = typeId;
        decode(buffer);
    }

    protected void checkHeader(AsnBuffer reader) throws SqlException2
    {
        tag = typeId;
        readHeader(reader);
    }
}
