/*
 * An abstract block-cipher mode driver that checks buffer bounds, then sends each call either to a
 * stream routine or, by the numeric cipherMode, to one of the abstract per-mode routines that
 * subclasses implement. processBytes trims the length to whole blocks except for modes 3 and 4,
 * then hands off to processMode for dispatch. Mode 5 goes through bufferAndProcess, which holds
 * trailing input in carryBuffer between calls and passes only whole blocks to processCbc. The
 * constructor clones the key array and sizes iv and carryBuffer from blockSize.
 */
package LanriLor;

abstract class BlockCipherMode
  implements CryptoTransform
{
  protected boolean bypassCipher = false;
  protected boolean initialized = false;
  protected int blockSize = 0;
  protected int feedbackBits = 0;

  protected byte[] iv = null;
  protected byte[] key = null;

  /**
   * Dispatch code read by processMode: 1 runs processCbc, 2 processEcb, 3 the OFB routines, 4
   * processCfb and 5 the buffered CBC path.
   */
  protected int cipherMode = 2;
  protected int padding = 1;

  protected boolean streamMode = false;
  protected byte[] carryBuffer = null;
  protected int carryLength = 0;
  protected int bitFeedback = 0;

  protected BlockCipherMode(byte[] key, int blockSize, int feedbackBits, int cipherMode, int padding)
  {
    this.blockSize = blockSize;
    this.feedbackBits = feedbackBits;
    this.cipherMode = cipherMode;
    this.padding = padding;
    this.key = (key != null ? key.clone() : null);

    this.iv = new byte[this.blockSize];
    // Two blocks is enough: after bufferAndProcess runs, at most 2 * blockSize bytes remain
    // carried, in both of its branches.
    this.carryBuffer = new byte[this.blockSize * 2];
    this.carryLength = 0;
    this.bitFeedback = 0;
  }

  public int processBytes(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception
  {
    // Only the upper ends are checked; the stream path is also held to len bytes of output.
    if (inOffset + len > input.length) {
      throw new Exception("Input offset and length combination goes beyond bounds of array.");
    }
    if (outOffset + len > output.length) {
      throw new Exception("Output offset and length combination goes beyond bounds of array.");
    }
    if (streamMode) {
      processStream(input, inOffset, len, output, outOffset);
      return len;
    }

    if ((cipherMode != 4) && (cipherMode != 3))
    {
      // Rounds down to whole blocks, so with blockSize 16 a len of 37 becomes 32. The 5 trailing
      // bytes are not processed, and the smaller count is returned.
      len = len / blockSize * blockSize;
    }

    return processMode(input, inOffset, len, output, outOffset);
  }

  public int processMode(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception
  {
    if (cipherMode == 2)
    {
      processEcb(input, inOffset, len, output, outOffset);
    }
    else if (cipherMode == 1)
    {
      processCbc(input, inOffset, len, output, outOffset);
    }
    else if (cipherMode == 3)
    {
      // A bitFeedback of 0 or the full block width uses the whole-block routine. With a 16-byte
      // block that width is 128, and 8 selects the byte-wise routine.
      if ((bitFeedback == 0) || (bitFeedback == blockSize * 8))
        processOfb(input, inOffset, len, output, outOffset);
      else if (bitFeedback == 8)
        processOfbBits(input, inOffset, len, output, outOffset);
      else {
        throw new Exception(bitFeedback + "-bit OFB is not supported.");
      }
    }
    else if (cipherMode == 4) {
      processCfb(input, inOffset, len, output, outOffset);
    }
    else if (cipherMode == 5) {
      // May return fewer bytes than len, and zero when everything was only carried.
      return bufferAndProcess(input, inOffset, len, output, outOffset);
    }
    return len;
  }

  protected abstract void processEcb(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  protected abstract void processCbc(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  protected abstract void processOfb(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  protected abstract void processOfbBits(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  protected abstract void processCfb(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  protected abstract void processStream(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception;

  // Processes whole blocks while keeping more than two blocks' worth of input in reserve
  protected int bufferAndProcess(byte[] input, int inOffset, int len, byte[] output, int outOffset)
    throws Exception
  {
    int actualLen = 0;
    // Grows the count a block at a time until no more than two blocks would remain. With blockSize
    // 8, carry 0 and len 20: 20 > 16 gives 8, then 12 > 16 fails, so 8 bytes are processed and 12
    // carried. A next call with len 4 has 16 > 16 false, so it only carries, making 16.
    while (carryLength + len - actualLen > 2 * blockSize)
    {
      actualLen += blockSize;
    }
    if (actualLen > 0) {
      // The carried bytes go first, so blocks can span the old carry and the new input, and output
      // starts with the carried data.
      byte[] inWithCarry = new byte[carryLength + len];
      System.arraycopy(carryBuffer, 0, inWithCarry, 0, carryLength);
      System.arraycopy(input, inOffset, inWithCarry, carryLength, len);

      processCbc(inWithCarry, 0, actualLen, output, outOffset);

      // Everything after the processed blocks becomes the new carry, which overwrites carryBuffer
      // from index 0.
      carryLength = (inWithCarry.length - actualLen);
      System.arraycopy(inWithCarry, actualLen, carryBuffer, 0, carryLength);
    }
    else {
      // The else branch is reached only when carryLength + len <= 2 * blockSize, so the append
      // fits carryBuffer.
      System.arraycopy(input, inOffset, carryBuffer, carryLength, len);
      carryLength += len;
    }

    return actualLen;
  }
}
