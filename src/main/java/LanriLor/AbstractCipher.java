package LanriLor;

/** The base of the whole-buffer ciphers (XteaCipher). */
public abstract class AbstractCipher
{
}
