package LanriLor;

/** The base of the whole-buffer ciphers (XxteaCipher). */
public abstract class AbstractCipher
{
}
