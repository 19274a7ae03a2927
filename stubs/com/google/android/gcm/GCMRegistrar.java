// Stand-in for the GCM client library (push service, not served): register keeps a registration id
// made from the sender id and the package name in the stand-in's own preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    /**
     * Stores the id at once; the real register answers later by broadcast.
     */
    public static void register(Context context, String... senderIds) {
        String source = String.join(",", senderIds) + "|" + context.getPackageName();
        String regId = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
