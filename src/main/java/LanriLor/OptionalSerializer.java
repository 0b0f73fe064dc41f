/*
 * Serializer for an optional field: null or empty elements are encoded as a single false boolean
 * instead of the field itself, and decoding defers to the base class only when the stream does not
 * report a null value.
 */
package LanriLor;

class OptionalSerializer extends FieldSerializer
{

    @Override
    public void encode(SerialStream stream)
        throws SqlException2
    {
        if(elements != null && elements.length != 0)
        {
            super.encode(stream);
        } else
        {
            stream.writeBoolean(false);
        }
    }

    @Override
    public void decode(SerialStream stream)
        throws SqlException2
    {
        if(!stream.isNullValue())
        {
            super.decode(stream);
            return;
        } else
        {
            return;
        }
    }
}
