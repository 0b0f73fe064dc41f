package LanriLor;

/** BaseKey under the name the DSA key readers use. */
public class AbstractDsaKey extends BaseKey
{
}
