package LanriLor;

/** The numbers of an RSA key as big-endian bytes. */
public class RsaKey
{
    public byte[] modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient;
}
