package jp.co.belvotor.eeafsdk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-byte key and IV; the result is lowercase hex, so it can stand
 * in a URL query as it is.
 */
public final class Encrypt {
    /**
     * Key and IV are taken as UTF-8 bytes. The key must come to 16, 24 or 32 bytes and the IV to
     * exactly 16, or init throws. A 5-byte text pads to one 16-byte block, which gives 32 hex
     * characters.
     */
    public static String Encode(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // A byte is formatted as unsigned, so a byte of -1 gives "ff". Every byte yields
            // exactly two characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
