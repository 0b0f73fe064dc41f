/*
 * Passes its min, max and skip unchanged to KeySizes.
 */
package LanriLor;

public class KeySize extends KeySizes
{
    public KeySize(int min, int max, int skip)
    {
        super(min, max, skip);
    }
}
