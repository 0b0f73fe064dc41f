/*
 * Receives a run of bytes: length bytes of buf, beginning at offset.
 */
package LanriLor;

interface ByteSink
{
	void write(byte[] buf, int offset, int length);
}
