package LanriLor;

/** A JDK hash used block-wise (update, then append for the last block). */
public class Digest extends DefaultHash
{
    public Digest(String name)
    {
        super(name);
    }

    public static Digest getInstance(String name)
    {
        return new Digest(name);
    }
}
