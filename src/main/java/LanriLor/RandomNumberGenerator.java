package LanriLor;

/** The random generator the providers hand out. */
public class RandomNumberGenerator
{
    public void getBytes(byte[] data)
    {
        CryptoUtil.RANDOM.nextBytes(data);
    }
}
