/*
 * Static helpers that read device, network and app manifest meta-data and build request URLs for
 * the SDK's HTTP calls. Most getters read the app's own ApplicationInfo meta-data and catch every
 * exception, returning null or a built-in default, so callers must handle null. getSdkMode
 * combines getCsid, getConnectProtocol, getConnectHost and addQueryString to fetch a JSON status
 * from the server. The only class state is the carrier lookup table, filled once at class load and
 * read by getCarrier.
 */
package jp.co.belvotor.eeafsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class EeafRequestUtil {

    // SIM operator code -> carrier code
    private static Map<String, String> carrierMap = new HashMap<String, String>() {
        {
            put("44000", "4");
            put("44010", "1");
            put("44020", "3");
            put("44050", "2");
            put("44054", "2");
        }

    };

    /**
     * Returns the telephony device id, or null when the service lookup or getDeviceId throws, for
     * example a SecurityException when the phone-state permission is not granted.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telManager.getDeviceId();
            DebugUtil.print("imei: " + imei);
        } catch (Exception e) {
            return null;
        }
        return imei;
    }


    /**
     * Play services' advertising id lookup blocks and throws when called on the main thread, and
     * every failure here returns null. The raw id then goes through makeEncryption, so callers get
     * the encoded form, or null if encoding fails.
     */
    public static String getAdvertisingId(Context context) {

        String AdId = null;
        AdvertisingIdClient.Info AdInfo;
        try {
            AdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            return AdId;
        }
        AdId = AdInfo.getId();
        DebugUtil.print("AdvertisingId: " + AdId);
        Log.d("TestApp", "AdvertisingId:" + AdId);

        AdId = makeEncryption(AdId);

        return AdId;

    }


    public static String getCsid(Context context) {
        String csid = null;

        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // getInt returns 0 for a missing key, giving "00000000"; 1234 becomes "00001234", and
            // numbers longer than eight digits print in full. A null metaData bundle throws and
            // leaves csid null.
            csid = String.format("%08d", applicationInfo.metaData.getInt("CLIENT_SITE_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return csid;
    }

    public static String getConnectHost(Context context) {
        String host = null;

        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            host = applicationInfo.metaData.getString("CONNECT_HOST");
            // A missing or empty CONNECT_HOST falls back to the built-in host, but a missing
            // meta-data bundle throws before this check and the method returns null.
            if (host == null || host.equals("")) {
                host = "ssl.pc.eeaf.jp";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return host;
    }

    public static String getConnectProtocol(Context context) {
        String protocol = null;

        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            protocol = applicationInfo.metaData.getString("CONNECT_PROTOCOL");
            // Same fallback rule as getConnectHost: empty or missing gives "https", while a failed
            // meta-data read gives null.
            if (protocol == null || protocol.equals("")) {
                protocol = "https";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return protocol;
    }

    /**
     * Makes a blocking GET to /qsdk_cp with the csid and returns true only for HTTP 200 with a
     * JSON "status" string equal to "1". Any other status code, network error or JSON error gives
     * false. A null csid makes addQueryString leave the URL without a query.
     */
    public static Boolean getSdkMode(Context context) {
        Boolean result = false;

        String responseString = null;
        DefaultHttpClient client = null;
        try {
            String csid = getCsid(context);

            String RequestUrl = getConnectProtocol(context) + "://" + getConnectHost(context) + "/qsdk_cp";
            RequestUrl = EeafRequestUtil.addQueryString(RequestUrl, "csid", csid);

            HttpGet request = new HttpGet(RequestUrl);

            client = new DefaultHttpClient();

            request.setHeader("Connection", "Keep-Alive");

            HttpResponse response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity responseEntity = response.getEntity();
                responseString = EntityUtils.toString(responseEntity);
                responseEntity.consumeContent();
            } else {
                // Sends non-200 responses into the catch so they end in the same false result as
                // network errors.
                throw new Exception("");
            }

            JSONObject JsonResponse = new JSONObject(responseString);
            String status = JsonResponse.getString("status");

            if (status.equals("1")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Shutting down the connection manager in finally releases its connections on both the
            // success and the failure path.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }


        return result;
    }


    public static Boolean getUseDefBrowser(Context context)
    {
        boolean belvotorBrowserFlg = false;

        try
        {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object obj = applicationInfo.metaData.get("BELVOTOR_SDK_USE_DEFAULT_BROWSER");
            // The value is compared through toString, ignoring case, so only "on" in some letter
            // case turns the flag on; a boolean true meta-data value prints as "true" and leaves
            // it off.
            if (obj != null && obj.toString().toUpperCase().equals("ON"))
            {
                belvotorBrowserFlg = true;
            }
        }
        catch (Exception e)
        {
            belvotorBrowserFlg = false;
        }

        return belvotorBrowserFlg;
    }


    public static String getEncodedAppUri(Context context) {
        String appUri = null;

        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            String str_appUri = applicationInfo.metaData.getString("APP_URI");
            // URLEncoder.encode throws on a null APP_URI, and the empty catch turns that into a
            // null result.
            appUri = URLEncoder.encode(str_appUri, "UTF-8");
        } catch (Exception e) {
        }
        return appUri;
    }

    /**
     * These getters form-encode a Build or Locale value as UTF-8, so spaces become "+"; the catch
     * only covers the checked encoding exception and leaves null.
     */
    public static String getUrlEncodedModel() {
        String model = null;
        try {
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
        }
        return model;
    }

    public static String getUrlEncodedBrand() {
        String brand = null;
        try {
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (Exception e) {
        }
        return brand;
    }

    public static String getUrlEncodedVersionRelease() {
        String ver = null;
        try {
            ver = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception e) {
        }
        return ver;
    }

    public static String getUrlEncodedDevice() {
        String device = null;
        try {
            device = URLEncoder.encode(Build.DEVICE, "UTF-8");
        } catch (Exception e) {
        }
        return device;
    }

    public static String getUrlEncodedLocale() {
        String locale = null;
        try {
            locale = URLEncoder.encode(Locale.getDefault().toString(), "UTF-8");
        } catch (Exception e) {
        }
        return locale;
    }

    private static String makeEncryption(String adId) {
        String encryptionId = null;
        try {
            // Passes fixed key and IV literals to Encrypt.Encode; any exception gives null, which
            // getAdvertisingId then returns to its caller.
            encryptionId = Encrypt.Encode(adId, "YOUR_ENC_KEY_16B", "YOUR_ENC_IV_16BY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptionId;
    }

    public static String addQueryString(String url, String field, String value) {
        if (field != null && value != null) {
            // URL内に既存の?があるか
            Pattern p = Pattern.compile("\\?");
            Matcher m = p.matcher(url);

            StringBuffer stringBuffer = new StringBuffer(url);

            if (m.find()) {
                stringBuffer.append("&");
            } else {
                stringBuffer.append("?");
            }

            stringBuffer.append(field);
            stringBuffer.append("=");
            stringBuffer.append(value);

            // 結合
            url = stringBuffer.toString();
        } else {
            if (field == null && value == null) {
                Log.e("eeafSdkDebug", "Both field and value are null.");
            } else if (field == null) {
                Log.e("eeafSdkDebug", "field is null.");
            } else if (value == null) {
                Log.e("eeafSdkDebug", field + "'s value is null.");
            }
        }

        return url;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean bl = false;
        // With no active network, info is null and the result stays false.
        if (info != null) { // インターネット接続ができるならtrue
            bl = cm.getActiveNetworkInfo().isConnected();
        }
        return bl;
    }


    /**
     * Returns the encoded advertising id, so it blocks and can return null in the same way as
     * getAdvertisingId.
     */
    public static String getUpid(Context context) {
        return getAdvertisingId(context);
    }

    public static String getCarrier(Context context) {
        String carrier;

        String networkOperator = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        Log.d("TestApp", "EEAF:getCarrier:1:" + networkOperator);
        carrier = carrierMap.get(networkOperator);
        // getSimOperator can give an empty string when no SIM is ready; like any unlisted code,
        // that finds no entry and maps to "9".
        if (carrier == null || carrier.equals("")) {
            carrier = "9"; // その他
        }
        Log.d("TestApp", "EEAF:getCarrier:9:" + carrier);
        return carrier;
    }

    public static String getOsType(Context context) {
        return "android";
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

}
