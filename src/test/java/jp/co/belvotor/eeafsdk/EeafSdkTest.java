/*
 * Robolectric tests for the tracking SDK that point it at a local HTTP server and check the path
 * and query of each GET it sends. Before each test the app's meta-data names the server, protocol
 * and a site id, and the emulated phone gets a device id and a SIM operator. The server queues
 * each request as path?query, and await() takes them off in order while pumping the main looper.
 * Expected encrypted values are recomputed here with the same cipher and hex steps Encrypt uses,
 * so a change to key, IV or encoding shows up as a mismatch.
 */
package jp.co.belvotor.eeafsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EeafSdkTest {
    /** One server for the JVM: the SDK keeps host and protocol once it has read them. */
    private static HttpServer server;
    /**
     * Written by the server's handler thread and polled by the test thread.
     */
    private static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * Set by tests and read on the server thread; volatile so the handler sees the value set for
     * the current test.
     */
    private static volatile String sdkStatus;

    private Application app;

    @Before
    public void device() throws Exception {
        // Created once and never stopped, because the SDK keeps the host and protocol it first
        // read; a new server on a new port would not be reached.
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back below for the meta-data.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getRawPath();
                requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
                // Only /qsdk_cp answers with JSON whose status is sdkStatus, which
                // sendFlgCheckRequest stores as the flag; every other path answers ok.
                byte[] body = (path.equals("/qsdk_cp") ? "{\"status\":\"" + sdkStatus + "\"}" : "ok")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        // Drops requests a former test left behind, so await() sees only this test's.
        requests.clear();
        sdkStatus = "0";
        app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("CONNECT_HOST", "127.0.0.1:" + server.getAddress().getPort());
        meta.putString("CONNECT_PROTOCOL", "http");
        // Site id 1234 is expected in queries as csid 00001234, zero-padded to eight digits.
        meta.putInt("CLIENT_SITE_ID", 1234);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // The phone-state permission and device id let the SDK read the IMEI; the statistics and
        // constructor tests expect this exact id back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSimOperator("44010");
    }

    /** Runs the main looper until the server has a request on the path; returns its query as a map. */
    private static Map<String, String> await(String path) throws InterruptedException {
        // 500 polls of 10 ms each, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String request = requests.poll(10, TimeUnit.MILLISECONDS);
            if (request != null) {
                // The next queued request must be on this path, so requests are checked in the
                // order they were sent and a wrong one fails here at once.
                assertEquals(path, request.substring(0, request.indexOf('?')));
                Map<String, String> query = new HashMap<>();
                // Values stay URL-encoded because the raw query is stored; for example
                // carrier=1&os_type=android gives carrier to 1 and os_type to android.
                for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
                    // The empty check skips the lone empty string that split gives for an empty
                    // query.
                    if (!pair.isEmpty()) query.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                }
                return query;
            }
        }
        throw new AssertionError("no request for " + path);
    }

    /**
     * Recomputes what the SDK should send for the advertising id: AES/CBC/PKCS5Padding with the
     * key and IV strings below, then two lowercase hex digits per byte.
     */
    private String encryptedAdId() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_ENC_KEY_16B".getBytes(), "AES"),
                new IvParameterSpec("YOUR_ENC_IV_16BY".getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(AdvertisingIdClient.getAdvertisingIdInfo(app).getId().getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void activeUserSendsDauWithTrackingParameters() throws Exception {
        // Expected here: padded csid, the encrypted ad id as upid, carrier 1 for the SIM operator
        // set in device(), and model raw-encoded so spaces arrive as '+'; this request carries no
        // ver.
        EeafSdkMain.sendActiveUser(app);
        Map<String, String> q = await("/qsp_dau_trac");
        assertEquals("00001234", q.get("csid"));
        assertEquals(encryptedAdId(), q.get("upid"));
        assertEquals("1", q.get("carrier"));
        assertEquals("android", q.get("os_type"));
        assertEquals(Build.MODEL.replace(' ', '+'), q.get("model"));
        assertFalse(q.containsKey("ver"));
    }

    @Test
    public void withdrawalSendsCommonParametersOnly() throws Exception {
        // withdrawal_time is digits only, and the encrypted ad id goes under im instead of upid.
        EeafSdkMain.sendWithdrawal(app);
        Map<String, String> q = await("/qsp_unreg_cp");
        assertTrue(q.get("withdrawal_time").matches("\\d+"));
        assertEquals("7.0.2", q.get("ver"));
        assertEquals("00001234", q.get("csid"));
        assertEquals(encryptedAdId(), q.get("im"));
        assertFalse(q.containsKey("upid"));
    }

    @Test
    public void firstConversionPreparesThenSendsCpiAndLaterOnesCpa() throws Exception {
        // First conversion with no sent point stored: the prepare request comes first, then a flag
        // check request, then the install request.
        EeafSdkMain.sendConversion(app, "join", "user1", 300);
        Map<String, String> prepare = await("/qsp_cp_socket_trac");
        assertEquals("join", prepare.get("cp"));
        assertEquals("user1", prepare.get("uid"));
        assertEquals("300", prepare.get("sales"));
        assertEquals("00001234", await("/qsdk_cp").get("csid"));
        // result and ad_init are both 0 since adInit was not called and the flag stays 0.
        Map<String, String> cpi = await("/qsp_cpi_trac");
        assertEquals("join", cpi.get("cp"));
        assertEquals("user1", cpi.get("uid"));
        assertEquals("0", cpi.get("result"));
        assertEquals("0", cpi.get("ad_init"));
        assertEquals(encryptedAdId(), cpi.get("upid"));

        // With cp_point now stored this conversion goes out as CPA; with no sales given, sales is
        // 0.
        EeafSdkMain.sendConversion(app, "buy", "user1");
        Map<String, String> cpa = await("/qsp_cpa_trac");
        assertEquals("buy", cpa.get("cp"));
        assertEquals("0", cpa.get("result"));
        assertEquals("0", cpa.get("sales"));
        assertEquals("user1", cpa.get("uid"));

        // resetStatus removes the stored point, so the next conversion counts as a first one again
        // and starts with the prepare request.
        EeafSdkMain.resetStatus(app);
        EeafSdkMain.sendConversion(app, "join", "user2");
        await("/qsp_cp_socket_trac");
    }

    /** Ad init and a flag check, then a first conversion; returns the query of its install request. */
    private Map<String, String> installAfterFlagCheck(String installPath) throws Exception {
        // adInit stores ad_init, and the flag check stores the status this test put in sdkStatus.
        EeafSdkMain.adInit(app);
        EeafSdkMain.sendFlgCheck(app);
        // The flag check query holds csid and nothing else.
        assertEquals(Map.of("csid", "00001234"), await("/qsdk_cp"));
        // The flag is written only after the response comes back, which is later than the server
        // seeing the request; the wait keeps the conversion from reading the flag before it is
        // stored.
        Thread.sleep(300);

        // This conversion's own flag check comes between its prepare and install requests.
        EeafSdkMain.sendConversion(app, "join", "user1");
        await("/qsp_cp_socket_trac");
        await("/qsdk_cp");
        return await(installPath);
    }

    @Test
    public void flagZeroAndAdInitGiveResultOne() throws Exception {
        // With ad init done and flag 0 both result and ad_init are 1, and the following CPA
        // request also carries result 1.
        Map<String, String> cpi = installAfterFlagCheck("/qsp_cpi_trac");
        assertEquals("1", cpi.get("result"));
        assertEquals("1", cpi.get("ad_init"));

        EeafSdkMain.sendConversion(app, "join", "user1");
        assertEquals("1", await("/qsp_cpa_trac").get("result"));
    }

    @Test
    public void sdkModeOneSendsAdTruthWithResultZero() throws Exception {
        // With status 1 the install request is expected on /qadtruth instead of /qsp_cpi_trac, and
        // with result 0.
        sdkStatus = "1";
        Map<String, String> adTruth = installAfterFlagCheck("/qadtruth");
        assertEquals("0", adTruth.get("result"));
        assertEquals("join", adTruth.get("cp"));
    }

    @Test
    public void browserFlagOpensTheInstallUrlInTheBrowser() throws Exception {
        // The meta-data is changed before updateisbrwsFlag, which reads it and stores the result
        // as brws_flag.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("BELVOTOR_SDK_USE_DEFAULT_BROWSER", "on");
        EeafSdkMain.updateisbrwsFlag(app);
        // No install GET reaches the server here; the install URL is opened as an ACTION_VIEW
        // intent instead.
        EeafSdkMain.sendConversion(app, "join", "user1");
        await("/qsp_cp_socket_trac");
        await("/qsdk_cp");

        Intent browser = null;
        // The intent starts only once the handler runs on the main looper, so the loop idles and
        // polls up to 500 times.
        for (int i = 0; i < 500 && browser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            browser = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("/qsp_cpi_trac?conversion_time="));
        // NEW_TASK is required when an activity is started from a context that is not an activity.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        // With no active network nothing goes out; the 300 ms poll shows the queue stays empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EeafSdkMain.sendConversion(app, "join", "user1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void statisticsNeedASessionAndCarryItsDuration() throws Exception {
        // No session has been started, so no statistics request goes out.
        EeafStatisticalTransmitter.sendStatisticalInfo(app);
        assertNull(requests.poll(100, TimeUnit.MILLISECONDS));

        EeafSession.startSession(app);
        String start = EeafSession.getStartUnixtime();
        // Sleeping over a second makes the duration, counted in whole seconds, at least 1.
        Thread.sleep(1100);
        EeafSession.stopSession(app);
        // For example, start 1000 and stop 1001 give duration 1, which getDuration must match.
        String duration = String.valueOf(Long.parseLong(EeafSession.getStopUnixtime()) - Long.parseLong(start));
        assertTrue(Long.parseLong(duration) >= 1);
        assertEquals(duration, EeafSession.getDuration());

        EeafStatisticalTransmitter.sendStatisticalInfo(app);
        Map<String, String> q = await("/qsp_stats_trac");
        // session_id is the SHA-256 of the start time text in lowercase hex, as
        // EeafDigest.genSha256 produces.
        StringBuilder sha = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(start.getBytes())) sha.append(String.format("%02x", b));
        assertEquals(sha.toString(), q.get("session_id"));
        // Here im is the plain device id, not the encrypted ad id sent in withdrawal.
        assertEquals("356938035643809", q.get("im"));
        assertEquals(start, q.get("start_time"));
        assertEquals(duration, q.get("duration"));
        assertEquals("7.0.2", q.get("ver"));
        assertEquals("00001234", q.get("csid"));
    }

    @Test
    public void constructorReadsImeiAndAdvertisingId() throws Exception {
        // The constructor reads both values; the ad id comes back encrypted and hex-encoded.
        EeafSdkMain sdk = new EeafSdkMain(app);
        assertEquals("356938035643809", sdk.getImei());
        assertEquals(encryptedAdId(), sdk.getAdvertisingId());
    }
}
