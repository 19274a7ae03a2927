package jp.co.belvotor.eeafsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Keeps the SHA-256 of the last text passed to genSha256, as lowercase hex.
 */
public final class EeafDigest {
    private static String sha256 = null;

    /**
     * A null text or any digest failure leaves null behind, so getSha256 never returns the hash of
     * an earlier text after a failed call.
     */
    public static void genSha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            sha256 = Encrypt.toHex(digest);
        } catch (Exception e) {
            DebugUtil.print("genSha256: " + e);
            sha256 = null;
        }
    }

    public static String getSha256() {
        return sha256;
    }
}
