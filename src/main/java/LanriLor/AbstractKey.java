package LanriLor;

/** BaseKey under the name the DSA key readers use. */
public class AbstractKey extends BaseKey
{
}
