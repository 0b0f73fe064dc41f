/*
 * Exposes a bit buffer as a byte stream: read asks the source to refill the buffer when it is
 * empty, then returns the next eight bits.
 */
package LanriLor;

import java.io.IOException;
import java.io.InputStream;

class BitInputStream extends InputStream
{
    private BitBuffer bits;
    private BitSource source;
    
    public BitInputStream(final BitBuffer bits, final BitSource source) {
        this.bits = bits;
        this.source = source;
    }
    
    @Override
    public int read() throws IOException {
        if (this.bits.isEmpty()) {
            this.source.refill();
        }
        return this.bits.readBits(8);
    }
}
