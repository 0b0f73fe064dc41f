package LanriLor;

/** Legal sizes in bits: min to max in steps of skip (0: min and max only). */
public class KeySizes
{
    final int min, max, skip;

    public KeySizes(int min, int max, int skip)
    {
        this.min = min;
        this.max = max;
        this.skip = skip;
    }
}
