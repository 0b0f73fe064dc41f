package LanriLor;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RC4Crypto {
    
    // Encrypt the buffer using RC4 algorithm with the provided key
    public static byte[] encrypt(byte[] buffer, byte[] key) throws Exception {
        // Prepare the key for cryptographic operations
        SecretKeySpec skey = new SecretKeySpec(key, "RC4");

        // Create an instance of the Cipher object using RC4 algorithm
        Cipher rc4 = Cipher.getInstance("RC4");

        // Initialize for encryption
        rc4.init(Cipher.ENCRYPT_MODE, skey);

        // Encrypt the data
        return rc4.doFinal(buffer);
    }
    
    // Decrypt the buffer using RC4 algorithm with the provided key
    public static byte[] decrypt(byte[] buffer, byte[] key) throws Exception {
        // Prepare the key for cryptographic operations
        SecretKeySpec skey = new SecretKeySpec(key, "RC4");

        // Create an instance of the Cipher object using RC4 algorithm
        Cipher rc4 = Cipher.getInstance("RC4");

        // Initialize for decryption
        rc4.init(Cipher.DECRYPT_MODE, skey);

        // Decrypt the data
        return rc4.doFinal(buffer);
    }
}
