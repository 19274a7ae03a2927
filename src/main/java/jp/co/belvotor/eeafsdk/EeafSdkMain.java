/*
 * Public entry points: static methods that each create an EeafRequest and start one kind of
 * request, most of them on a new background thread so the network work stays off the caller's
 * thread. The constructor fills the static IMEI and advertising id fields, and the instance
 * getters read those fields, so every instance sees the values from the latest construction.
 * sendConversion is the only method that checks connectivity first, and it receives results
 * through a Handler.
 */
package jp.co.belvotor.eeafsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class EeafSdkMain {
    private static String imei = null;
    private static String adid = null;

    /**
     * Constructing an instance refreshes the static IMEI and advertising id caches that are shared
     * by all instances.
     */
    public EeafSdkMain(Context context) {
        // The advertising id lookup fails on the main thread, so constructing an instance there
        // leaves adid null.
        setImei(context);
        setAdvertisingId(context);
    }

    public static void sendActiveUser(final Context context) {

        new Thread() {

            @Override
            public void run() {
                EeafRequest request = new EeafRequest();
                request.sendDAURequest(context);
            }

        }.start();
    }

    public static void sendDauCheck(final Context context) {
        new EeafRequest();
    }

    /**
     * Runs on the caller's thread, unlike the thread-starting methods.
     */
    public static void updateisbrwsFlag(Context context) {
        EeafRequest eeaf_request = new EeafRequest();
        eeaf_request.updateisbrwsFlag(context);
    }

    public static void sendConversion(final Context context, final String SendPoint, final String uid) {
        sendConversion(context, SendPoint, uid, 0);
    }

    /**
     * The default Handler constructor binds to the calling thread's Looper and throws if that
     * thread has none. Messages sent to it run request.background on that thread with the
     * message's obj string. When offline, nothing is sent and the handler is never used.
     */
    public static void sendConversion(final Context context, final String SendPoint,
            final String uid, final int sales) {

        final EeafRequest request = new EeafRequest();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                request.background(context, (String) msg.obj);
            }
        };

        request.setHandler(handler);

        if (EeafRequestUtil.isConnected(context)) {
            DebugUtil.print("isConnected");
            new Thread() {
                @Override
                public void run() {
                    request.sendJoinRequest(context, SendPoint, uid, sales);
                }

            }.start();
        } else {
            DebugUtil.print("notConnected");
        }
    }

    public static void sendWithdrawal(final Context context) {

        new Thread() {
            @Override
            public void run() {
                EeafRequest request = new EeafRequest();
                request.sendResignRequest(context);
            }

        }.start();

    }

    public static void sendFlgCheck(final Context context) {

        new Thread() {
            @Override
            public void run() {
                EeafRequest request = new EeafRequest();
                request.sendFlgCheckRequest(context);
            }

        }.start();

    }

    public static void resetStatus(Context context) {
        EeafRequest request = new EeafRequest();
        request.resetSendStatus(context);
    }

    public String getImei() {
        return imei;
    }

    private static void setImei(Context context) {
        imei = EeafRequestUtil.getImei(context);
    }

    public String getAdvertisingId() {
        return adid;
    }

    /**
     * This is the only writer of adid, so getAdvertisingId() returns null until an instance is
     * constructed.
     */
    private static void setAdvertisingId(Context context) {
        adid = EeafRequestUtil.getAdvertisingId(context);
    }

    public static void adInit(Context context) {
        EeafRequest req = new EeafRequest();
        req.updateAdInit(context);
    }
}
