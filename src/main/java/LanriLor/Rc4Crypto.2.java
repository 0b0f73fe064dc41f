package LanriLor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Rc4Crypto
{
    public static byte[] decrypt(byte[] encryptedBytes, byte[] keyString) throws Exception {
		
		
        SecretKeySpec secretKey = new SecretKeySpec(keyString, "RC4");
        
        Cipher cipher = Cipher.getInstance("RC4");
        
        cipher.init(Cipher.DECRYPT_MODE , secretKey);
        
        byte decryptedMessage[]  = cipher.doFinal(encryptedBytes);
        
        return decryptedMessage;
    }		
}
