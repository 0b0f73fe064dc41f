/*
 * Sink that takes byte ranges and reports a total length.
 */
package LanriLor;

interface ByteChannel
{
    void write(final byte[] buffer, final int offset, final int length);
    
    long getLength();
}
