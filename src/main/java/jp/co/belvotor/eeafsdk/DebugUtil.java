package jp.co.belvotor.eeafsdk;

import android.util.Log;

/**
 * The SDK's debug log, under the same tag as EeafRequestUtil's messages.
 */
public final class DebugUtil {
    /**
     * The failures that DebugUtil's callers catch, such as a failed request, a non-200 status or a
     * failed digest, are reported only through this log.
     */
    public static void print(String message) {
        Log.d("eeafSdkDebug", message);
    }
}
