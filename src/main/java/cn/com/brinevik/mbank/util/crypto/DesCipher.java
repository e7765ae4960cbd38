/*
 * Encrypts strings with DES into lowercase hex and decrypts such hex back, through one lazily
 * created shared instance. Its constructor initialises one cipher per direction with the same key.
 * Each doFinal resets its cipher to that initialised state, so encrypt and decrypt reuse both
 * ciphers on every call without calling init again.
 */
package cn.com.brinevik.mbank.util.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DesCipher {
	private Cipher encryptCipher = null;  
    private Cipher decryptCipher = null;  
    
    private static String providerName="DESPlus";
    private static String keySeed="DES_KEY_PLACEHOLDER";

    private static DesCipher instance;
    private DesCipher(String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {  
        Key desKey = buildKey(key.getBytes());  
        // Only the algorithm is named, so mode and padding are the provider's defaults; decryption
        // needs the same ones, hence the identical string below.
        encryptCipher = Cipher.getInstance("DES");  
        encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);  
  
        decryptCipher = Cipher.getInstance("DES");  
        decryptCipher.init(Cipher.DECRYPT_MODE, desKey);  
    }

    public static DesCipher getInstance(){
    	// If the constructor throws, the stack trace is printed and null is returned, and the next
    	// call tries to build the instance again.
    	if(instance == null){
    		try {
				instance = new DesCipher(keySeed);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return instance;
    }
      


    // Takes at most the first 8 bytes of the key; shorter keys are zero-padded
    private static Key buildKey(byte[] keyBytes) {  
        byte[] little8Bits = new byte[8];  
        // Copies min(keyBytes.length, 8) bytes, so a 10-byte key keeps bytes 0 to 7.
        for (int i = 0; i < keyBytes.length && i < little8Bits.length; i++) {  
            little8Bits[i] = keyBytes[i];  
        }  
        
        return new SecretKeySpec(little8Bits, "DES");  
    }  
  
    private static byte[] hexToBytes(String in) {  
        byte[] src = in.getBytes();  
        int len = src.length;  
        // Two hex characters make one byte; an odd-length input throws at the last pair, and
        // non-hex characters throw NumberFormatException.
        byte[] rst = new byte[len / 2];  
        for (int i = 0; i < len; i += 2) {  
            String pair = new String(src, i, 2);  
            rst[i / 2] = (byte) Integer.parseInt(pair, 16);  
        }  
        return rst;  
    }
  
    public final String encrypt(String plain) throws BadPaddingException, IllegalBlockSizeException {  
        byte[] bytes = plain.getBytes();  
        byte[] cipherBytes = encryptCipher.doFinal(bytes);  
  
        int length = cipherBytes.length;  
        StringBuffer sb = new StringBuffer(length * 2);  
        for (int i = 0; i < length; i++) {  
            int value = cipherBytes[i];  
            // Java bytes are signed; one pass lifts -128..-1 to 128..255, so -1 becomes 255 and
            // prints as "ff".
            while (value < 0) {  
                value += 256;  
            }  
  
            // Pads single digits so every byte takes exactly two characters (10 gives "0a"), which
            // is the pairing hexToBytes expects.
            if (value < 16) {  
                sb.append("0");  
            }  
  
            sb.append(Integer.toString(value, 16));  
        }  
  
        return sb.toString();  
    }  

  
    public final String decrypt(String src) throws BadPaddingException, IllegalBlockSizeException {  
  
        byte[] originBytes = hexToBytes(src);  
        byte[] plainBytes = decryptCipher.doFinal(originBytes);  
        return new String(plainBytes);
    }
}
