package LanriLor;

/**
 * Base of the hash algorithms: computeHash runs reset, update and digest over the input. The
 * subclasses give the size and keep the value under either name (hashSize/blockSize,
 * hashValue/digestValue). update/append are the block-wise form the TLS code uses.
 */
public abstract class HashAlgorithm implements DigestEngine
{
    protected int hashSize;
    protected int blockSize;
    protected byte[] hashValue;
    protected byte[] digestValue;

    public abstract void reset();

    protected abstract void update(byte[] data, int offset, int length);

    protected abstract byte[] digest();

    public byte[] computeHash(byte[] data)
    {
        return computeHash(data, 0, data.length);
    }

    public byte[] computeHash(byte[] data, int offset, int length)
    {
        reset();
        update(data, offset, length);
        return hashValue = digest();
    }

    /** Hashes a block of input and copies it to the output, as a transform does. */
    public int update(byte[] in, int offset, int length, byte[] out, int outOffset)
    {
        update(in, offset, length);
        if (out != null && (out != in || outOffset != offset)) System.arraycopy(in, offset, out, outOffset, length);
        return length;
    }

    /** Hashes the last block; the hash is then in hashValue. */
    public byte[] append(byte[] in, int offset, int length)
    {
        update(in, offset, length);
        hashValue = digest();
        return ByteUtil.copyRange(in, offset, length);
    }
}
