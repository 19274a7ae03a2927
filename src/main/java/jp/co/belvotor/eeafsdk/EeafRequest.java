package jp.co.belvotor.eeafsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import jp.co.belvotor.eeafsdk.url.EeafUrlAdTruthCpi;
import jp.co.belvotor.eeafsdk.url.EeafUrlCpa;
import jp.co.belvotor.eeafsdk.url.EeafUrlCpi;
import jp.co.belvotor.eeafsdk.url.EeafUrlDau;
import jp.co.belvotor.eeafsdk.url.EeafUrlFlgcheck;
import jp.co.belvotor.eeafsdk.url.EeafUrlPreparerequest;
import jp.co.belvotor.eeafsdk.url.EeafUrlWithdrawal;

/**
 * Sends the SDK's requests. Its state (the flag from the flag check, ad init, the browser flag and
 * the point of the install conversion that was sent) lives in one SharedPreferences file.
 */
public class EeafRequest {
    private static final String PREFS = "eeafSdk";
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the body of a 200 answer, else null.
     */
    public String requestGet(String url) {
        // Stays null on any status other than 200 and on any exception, so callers can only tell
        // "body" from "nothing".
        String body = null;
        DefaultHttpClient client = null;
        try {
            HttpGet request = new HttpGet(url);
            request.setHeader("Connection", "Keep-Alive");
            client = new DefaultHttpClient();
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            } else {
                DebugUtil.print("status " + response.getStatusLine().getStatusCode() + ": " + url);
            }
        } catch (Exception e) {
            DebugUtil.print("request failed: " + url + " " + e);
        } finally {
            if (client != null) {
                // Each call makes its own client, so its connections are shut down every time,
                // whether the call succeeded or threw.
                client.getConnectionManager().shutdown();
            }
        }
        return body;
    }

    public void sendDAURequest(Context context) {
        requestGet(new EeafUrlDau(context).builder());
    }

    public void sendResignRequest(Context context) {
        requestGet(new EeafUrlWithdrawal(context).builder());
    }

    public void sendFlgCheckRequest(Context context) {
        // A null body, or a body without a string "status", throws inside the try below, and the
        // stored flag keeps its earlier value.
        String body = requestGet(new EeafUrlFlgcheck(context).builder());
        try {
            prefs(context).edit().putString("flag", new JSONObject(body).getString("status")).commit();
        } catch (Exception e) {
            DebugUtil.print("flag check failed: " + e);
        }
    }

    public void updateAdInit(Context context) {
        prefs(context).edit().putBoolean("ad_init", true).commit();
    }

    public void updateisbrwsFlag(Context context) {
        // Records the browser setting as it is now. background reads only this stored copy, so a
        // later change to the setting counts only after this runs again.
        prefs(context).edit().putBoolean("brws_flag", EeafRequestUtil.getUseDefBrowser(context)).commit();
    }

    public void resetSendStatus(Context context) {
        // Without a stored point, the next sendJoinRequest is treated as the install again: a
        // prepare request, then an install URL.
        prefs(context).edit().remove("cp_point").commit();
    }

    /**
     * The first conversion is the install: the prepare request, then the point is kept as sent and the
     * install URL goes to the Handler. Once that was sent, a conversion is a CPA request.
     */
    public void sendJoinRequest(Context context, String point, String uid, int sales) {
        SharedPreferences prefs = prefs(context);
        String sentPoint = prefs.getString("cp_point", null);
        boolean adInit = prefs.getBoolean("ad_init", false);
        // A null point means no install conversion has been recorded yet. Any stored point, even
        // an empty one, selects the CPA branch.
        if (sentPoint == null) {
            requestGet(new EeafUrlPreparerequest(context).setCp(point).setUid(uid).setSales(sales).builder());
            // Stays "0" until a flag check has stored a status.
            String flag = prefs.getString("flag", "0");
            String url;
            // SDK mode picks the AdTruth install URL over the plain CPI one. Both get the same cp,
            // uid, flag and ad-init values.
            if (EeafRequestUtil.getSdkMode(context)) {
                url = new EeafUrlAdTruthCpi(context).setCp(point).setUid(uid).setFlag(flag).setAdInit(adInit).builder();
            } else {
                url = new EeafUrlCpi(context).setCp(point).setUid(uid).setFlag(flag).setAdInit(adInit).builder();
            }
            // The point is recorded before the URL goes to the Handler, so a second call made
            // before the install URL is sent already goes out as a CPA.
            prefs.edit().putString("cp_point", point).commit();
            // The message has what 0 and the install URL as obj. setHandler must have been called
            // before the first install conversion.
            handler.sendMessage(handler.obtainMessage(0, url));
        } else {
            // The point of the install is sent along with each later conversion as its cp point.
            requestGet(new EeafUrlCpa(context).setCp(point).setCpPoint(sentPoint).setUid(uid).setSales(sales)
                    .setAdInit(adInit).builder());
        }
    }

    /**
     * Opens the URL in the default browser when the browser flag is on, else GETs it on a new
     * thread.
     */
    public void background(Context context, final String url) {
        // The flag is off until updateisbrwsFlag has stored it.
        if (prefs(context).getBoolean("brws_flag", false)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The NEW_TASK flag lets the activity start from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // requestGet blocks until the server answers, so it runs off the calling thread. Its
            // result is dropped.
            new Thread() {
                @Override
                public void run() {
                    requestGet(url);
                }
            }.start();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
