/*
 * Tracks one app session in static fields. startSession stores the start time in whole Unix
 * seconds and gets a session id from EeafDigest, and stopSession stores the stop time and the
 * seconds elapsed. stopSession must follow startSession, because the duration parses both stored
 * times.
 */
package jp.co.belvotor.eeafsdk;

import android.content.Context;

public final class EeafSession {
    private static String sessionId = null;
    private static String startUnixtime = null;
    private static String stopUnixtime = null;
    private static String duration = null;

    public EeafSession(Context context) {
    }

    public static void startSession(Context context) {
        // get session ID.
        setStartUnixtime();
        sessionId = makeSessionId();
        DebugUtil.print("startSession: " + sessionId);
        DebugUtil.print("unixtime: " + startUnixtime);
    }

    public static void stopSession(Context context) {
        setStopUnixtime();
        setDuration();
        DebugUtil.print("stopSession: " + sessionId);
        DebugUtil.print("stopUnixtime: " + stopUnixtime);
        DebugUtil.print("duration: " + duration);
    }

    private static String makeSessionId() {
        // genSha256 must run before getSha256 so the id is read for this start time; getSessionId
        // reads EeafDigest on each call and does not use the sessionId field.
        EeafDigest.genSha256(startUnixtime);
        return getSessionId();
    }

    public static String getSessionId() {
        return EeafDigest.getSha256();
    }

    private static void setStartUnixtime() {
        startUnixtime = currentTimeSecs();
    }

    private static void setStopUnixtime() {
        stopUnixtime = currentTimeSecs();
    }

    private static void setDuration() {
        // Start "100" and stop "165" give "65"; if startSession never ran, parseInt(null) throws
        // NumberFormatException.
        duration = String.valueOf(Integer.parseInt(stopUnixtime) - Integer.parseInt(startUnixtime));
    }

    public static String getStartUnixtime() {
        return startUnixtime;
    }

    public static String getStopUnixtime() {
        return stopUnixtime;
    }

    public static String getDuration() {
        return duration;
    }

    private static String currentTimeSecs() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
