/*
 * Builds a statistics-tracking GET URL in a static field and sends it through
 * EeafRequest.requestGet. session_id goes first with "?", and the other fields go through
 * EeafRequestUtil.addQueryString, which skips null values. Nothing is sent when the session id is
 * null.
 */
package jp.co.belvotor.eeafsdk;

import android.content.Context;

public class EeafStatisticalTransmitter {
    private static String url = null;

    public static void sendStatisticalInfo(Context context) {
        if (makeStatisticalUrl(context)) {
            sendStatisticalReport();
            DebugUtil.print(context.getPackageName());
        }
    }

    private static boolean makeStatisticalUrl(Context context) {
        boolean success = false;
        url = EeafRequestUtil.getConnectProtocol(context) + "://" + EeafRequestUtil.getConnectHost(context)
                + "/qsp_stats_trac";

        // A null session id, as before any startSession, stops the whole report.
        success = addFirstQueryString("session_id", EeafSession.getSessionId());
        if (success) {
            concatenateQueryString("android_ver", EeafRequestUtil.getUrlEncodedVersionRelease());
            // The IMEI is added without URL encoding and is dropped when null.
            concatenateQueryString("im", EeafRequestUtil.getImei(context));
            concatenateQueryString("start_time", EeafSession.getStartUnixtime());
            concatenateQueryString("stop_time", EeafSession.getStopUnixtime());
            concatenateQueryString("duration", EeafSession.getDuration());
            // The SDK version is a fixed string sent as ver.
            concatenateQueryString("ver", "7.0.2");
            concatenateQueryString("locale", EeafRequestUtil.getUrlEncodedLocale());
            concatenateQueryString("csid", EeafRequestUtil.getCsid(context));
        }
        return success;
    }

    private static void concatenateQueryString(String para, String val) {
        url = EeafRequestUtil.addQueryString(url, para, val);
    }

    /**
     * Always uses "?" because it must run first, right after the path.
     */
    private static boolean addFirstQueryString(String para, String val) {
        boolean success = false;
        if (val != null) {
            url = url + "?" + para + "=" + val;
            success = true;
        }
        return success;
    }

    private static void sendStatisticalReport() {
        EeafRequest eeafRequest = new EeafRequest();
        eeafRequest.requestGet(url);
    }
}
