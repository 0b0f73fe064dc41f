/*
 * Encrypts data with RC2 in CBC mode and PKCS5 padding through the standard JCE Cipher API, using
 * data2 as the raw key, data3 as the initialisation vector and len as RC2's effective key size in
 * bits.
 */
package LanriLor;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Rc2Cipher
{
    public static byte[] encryptRc2(byte []data, byte []data2, byte []data3, int len) throws Exception
    {
        SecretKeySpec key=new SecretKeySpec(data2, "RC2");
        Cipher cipher=Cipher.getInstance("RC2/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new RC2ParameterSpec(len, data3));
        return cipher.doFinal(data);
    }
}
