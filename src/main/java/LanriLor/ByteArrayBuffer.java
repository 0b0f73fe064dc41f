/*
 * Byte buffer with a 16-byte header of four ints, which is zeroed when writing, skipped when
 * reading and left out of length(). Blocks carry a one-byte length prefix, and keyed blocks a key
 * word and a length word.
 */
package LanriLor;

class ByteArrayBuffer extends BaseBuffer
{
	public ByteArrayBuffer()
	{
		// 16-byte header
		writeInt(0);
		writeInt(0);
		writeInt(0);
		writeInt(0);
	}

	public ByteArrayBuffer(byte data[])
	{
		super(data);
		readInt();
		readInt();
		readInt();
		readInt();
	}

	@Override
	public int length()
	{
		return limit - 16;
	}

	public boolean hasRemaining()
	{
		return position < limit;
	}

	@Override
	public void writeBlock(byte data[])
	{
		writeByte(data.length & 0xff);
		writeBytes(data, 0, data.length);
	}

	@Override
	public byte[] readBlock()
	{
		return readBytes(readByte() & 0xff);
	}

	public void writeKeyedBlock(int i, byte data[])
	{
		writeWord(i);
		writeWord(data.length);
		writeBytes(data, 0, data.length);
	}

	public void skip(int i)
	{
		checkRemaining(i);
		position += i;
	}
}
