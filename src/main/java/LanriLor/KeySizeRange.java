/*
 * Passes its min, max and skip unchanged to KeySizes.
 */
package LanriLor;

public class KeySizeRange extends KeySizes
{
    public KeySizeRange(int min, int max, int skip)
    {
        super(min, max, skip);
    }
}
