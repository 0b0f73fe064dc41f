/*
 * Encrypts a byte array with RC2 in CBC mode with PKCS5 padding through the standard JCE Cipher,
 * using the caller's key, IV and effective key size in bits.
 */
package LanriLor;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Rc2Cipher
{
    public static byte[] encryptRc2(byte []data, byte []key, byte []iv, int effectiveKeyBits) throws Exception
    {
        SecretKeySpec keySpec=new SecretKeySpec(key, "RC2");
        Cipher cipher=Cipher.getInstance("RC2/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new RC2ParameterSpec(effectiveKeyBits, iv));
        return cipher.doFinal(data);
    }
}
