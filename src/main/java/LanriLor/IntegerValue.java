/*
 * Holds an integer element whose expected tag is 2 and writes its value under that tag to a DER
 * stream.
 */
package LanriLor;

class IntegerValue extends BerElement {

    public IntegerValue() {
        expectedTag = 2;
    }

    @Override
    public void encode(DerOutputStream derOutputStream) throws ConfigException {
        derOutputStream.write(value, expectedTag);
    }
}
