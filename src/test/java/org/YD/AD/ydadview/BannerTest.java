/*
 * Robolectric tests for the banner activities: WebviewLauncher with its type1, type2 and type3
 * pages, CloseBannerLauncher and UpdateBanner. Each test builds an activity from an intent, then
 * checks the URL its WebView loaded last, how its WebViewClient routes links, what the buttons and
 * back key do and the result code it finishes with. Type3 fetches an image list over https, so
 * class-wide setup serves that list locally and sends every https URL opened through java.net.URL
 * there. Images hidden for today stay hidden across launches in one run, so type3 steps depend on
 * their order.
 */
package org.YD.AD.ydadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {

    /** Starts a banner the way the game does: a launcher call on the game's activity, then the started intent. */
    private static WebviewLauncher launch(boolean callback, String... args) {
        // A plain Activity plays the game; Robolectric only records the intent the launcher
        // starts, and the banner is built from that intent below.
        Activity game = Robolectric.setupActivity(Activity.class);
        WebviewLauncher launcher = new WebviewLauncher();
        // The argument count picks the overload: three are game id, market and type, and a fourth
        // y appends fullview/y to the URL.
        if (args.length == 3 && callback) launcher.WebviewLauncherCallback(game, args[0], args[1], args[2]);
        else if (args.length == 3) launcher.WebviewLauncherCall(game, args[0], args[1], args[2]);
        else if (args.length == 4 && callback) launcher.WebviewLauncherCallback(game, args[0], args[1], args[2], args[3]);
        else if (args.length == 4) launcher.WebviewLauncherCall(game, args[0], args[1], args[2], args[3]);
        else if (callback) launcher.WebviewLauncherCallback(game, args[0], args[1], args[2], args[3], args[4]);
        else launcher.WebviewLauncherCall(game, args[0], args[1], args[2], args[3], args[4]);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // Callback calls are expected to start for result with request code 1004, plain calls with
        // -1.
        assertEquals(callback ? 1004 : -1, started.requestCode);
        return Robolectric.buildActivity(WebviewLauncher.class, started.intent).setup().get();
    }

    private static String url(WebView view) {
        // The last URL handed to the WebView to load.
        return shadowOf(view).getLastLoadedUrl();
    }

    private static int result(Activity activity) {
        // A result code is only meaningful once the activity is finishing, so that is asserted
        // first.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    /** The page asks confirm() and the user leaves the dialog with back; true when the page's call was cancelled. */
    private static boolean confirmCancelledByBack(WebView view) {
        // The shadow of this JsResult records whether cancel() was called on it.
        JsResult answer = new JsResult(null);
        shadowOf(view).getWebChromeClient().onJsConfirm(view, "https://x", "ok?", answer);
        // Cancelling the dialog is what the back key does, so this checks that leaving the dialog
        // that way cancels the page's confirm call.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(answer).wasCancelled();
    }

    @Test
    public void typeOneAndTwoLoadTheirPagesPlainOrFramed() {
        // Type, game and market go into path segments; game dmb with five arguments switches to
        // the t-promo host.
        String host = "https://promo.adhost.example/";
        assertEquals(host + "type1/index/gameid/g1/market/m1", url(launch(false, "g1", "m1", "type1").YdBanner));
        assertEquals(host + "type2/index/gameid/g1/market/m1", url(launch(true, "g1", "m1", "type2").YdBanner));
        assertEquals(host + "type1/index/gameid/g1/market/m1/fullview/y", url(launch(false, "g1", "m1", "type1", "y").YdBanner));
        assertEquals(host + "type2/index/gameid/g1/market/m1/fullview/y", url(launch(true, "g1", "m1", "type2", "y").YdBanner));
        assertEquals("https://t-promo.adhost.example/type1/index/gameid/dmb/market/m1/fullview/y",
                url(launch(false, "dmb", "m1", "type1", "y", "y").YdBanner));
        assertEquals("https://t-promo.adhost.example/type2/index/gameid/dmb/market/m1/fullview/y",
                url(launch(true, "dmb", "m1", "type2", "y", "y").YdBanner));
    }

    @Test
    public void typeOneChecksTodayCloseBackAndLinks() {
        WebviewLauncher banner = launch(true, "g1", "m1", "type2", "y");
        // In a type2 fullview banner exBtn finishes with 1004.
        assertTrue(banner.exBtn.performClick());
        assertEquals(1004, result(banner));

        banner = launch(true, "g1", "m1", "type2", "y");
        WebViewClient client = shadowOf(banner.YdBanner).getWebViewClient();
        // mailto is left to the WebView; promo host links are loaded in place with
        // fullview/y/width/ appended.
        assertFalse(client.shouldOverrideUrlLoading(banner.YdBanner, "mailto:help@adhost.example"));
        assertTrue(client.shouldOverrideUrlLoading(banner.YdBanner, "https://promo.adhost.example/event"));
        assertTrue(url(banner.YdBanner).startsWith("https://promo.adhost.example/event/fullview/y/width/"));
        // Links to other hosts open in an outside ACTION_VIEW activity.
        assertTrue(client.shouldOverrideUrlLoading(banner.YdBanner, "https://shop.example/item"));
        Intent outside = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://shop.example/item", outside.getDataString());
        // The activity itself is registered as the page's AppEvent object.
        assertEquals(banner, shadowOf(banner.YdBanner).getJavascriptInterface("AppEvent"));
        assertTrue(confirmCancelledByBack(banner.YdBanner));

        // todayCheck sets the open state that getOpen reads; back then finishes with 1004.
        banner.todayCheck.performClick();
        assertTrue(banner.getOpen());
        banner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1004, result(banner));

        // After that, a type1 launch for the same game finishes at once and never creates
        // YdBanner.
        WebviewLauncher again = launch(true, "g1", "m1", "type1");
        assertEquals(1004, result(again));
        assertNull(again.YdBanner);
    }

    /**
     * Three image names; the server below returns this list for g3/m3.
     */
    private static String list = "{\"list\":[\"a.png\",\"b.png\",\"c.png\"]}";

    /** Serves the type3 image list on 127.0.0.1, and routes the code's https URLs there inside this JVM. */
    @BeforeClass
    public static void serveImageList() throws IOException {
        // A free local port: g3/m3 gets the three-image list, and g4/m4 gets an empty object with
        // no list.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/type3/index/gameid/g3/market/m3", exchange -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/type3/index/gameid/g4/market/m4", exchange -> {
            // Length 2 is the byte count of {}.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        final int port = server.getAddress().getPort();
        // The factory can be set only once per JVM, so this runs in @BeforeClass. For https it
        // opens plain http to the local port with the same path and query; any other protocol gets
        // null and keeps its default handler.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
            }
        });
    }

    @Test
    public void typeThreeShowsStoredImagesHidesTodayAndShowsAllAgain() {
        // Each image URL is this main path followed by the image name.
        String img = "https://promo.adhost.example/type3/main/gameid/g3/market/m3/img/";
        WebviewLauncher banner = launch(true, "g3", "m3", "type3", "y");
        // getItem("1") returns the stored entry at index 1, the second image.
        assertEquals("b.png", banner.getItem("1"));
        assertEquals(img + "a.png", url(banner.YdBanner));
        // closeBtn moves to the next image: a then b, and with todayCheck on, b is hidden for
        // today before moving to c.
        banner.closeBtn.performClick();
        assertEquals(img + "b.png", url(banner.YdBanner));
        banner.todayCheck.setChecked(true);
        banner.closeBtn.performClick();
        assertEquals(img + "c.png", url(banner.YdBanner));

        // Second launch: b is hidden, so close goes from a straight to c; AllBtn restarts at a
        // with all three shown, and closing past c finishes with 1004.
        banner = launch(true, "g3", "m3", "type3", "y");
        assertEquals(img + "a.png", url(banner.YdBanner));
        banner.closeBtn.performClick();
        assertEquals(img + "c.png", url(banner.YdBanner));
        banner.AllBtn.performClick();
        assertEquals(img + "a.png", url(banner.YdBanner));
        banner.closeBtn.performClick();
        assertEquals(img + "b.png", url(banner.YdBanner));
        banner.closeBtn.performClick();
        banner.closeBtn.performClick();
        assertEquals(1004, result(banner));

        // The remaining steps hide images one at a time; once every image is hidden a launch
        // finishes at once with 1004.
        banner = launch(true, "g3", "m3", "type3", "y");
        banner.closeBtn.performClick();
        banner.todayCheck.setChecked(true);
        banner.closeBtn.performClick();
        banner.todayCheck.setChecked(true);
        banner.closeBtn.performClick();
        banner = launch(true, "g3", "m3", "type3", "y");
        banner.todayCheck.setChecked(true);
        banner.closeBtn.performClick();
        assertEquals(1004, result(banner));
        assertEquals(1004, result(launch(true, "g3", "m3", "type3", "y")));
    }

    @Test
    public void typeThreeWithoutAnImageListFinishes() throws Exception {
        // g5/m5 has no context on the server, so no list arrives and the banner finishes with
        // 1004.
        assertEquals(1004, result(launch(true, "g5", "m5", "type3", "y")));
        // Preloading g4/m4 gets {} and yields an empty result, and a launch for it then finishes
        // too.
        PreLoadParams params = new PreLoadParams(RuntimeEnvironment.getApplication());
        params.update("m4", "g4");
        assertEquals(0, new WebviewPreLoad(RuntimeEnvironment.getApplication()).execute(params).get().length());
        assertEquals(1004, result(launch(true, "g4", "m4", "type3", "y")));
    }

    /**
     * Static so the lambda can store what the page's callback received.
     */
    private static Uri picked;

    @Test
    public void fileChooserReturnsTheGalleryPickOrNull() throws Exception {
        WebviewLauncher banner = launch(true, "g1", "m1", "type1");
        Object chrome = shadowOf(banner.YdBanner).getWebChromeClient();
        // openFileChooser taking a ValueCallback is looked up by reflection; setAccessible lets
        // the test call it.
        Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        open.setAccessible(true);
        ValueCallback<Uri> page = value -> picked = value;

        open.invoke(chrome, page);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 picks the gallery; item 0 below picks the camera.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/7");
        // A gallery result with data hands the picked Uri to the page callback.
        shadowOf(banner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked);

        open.invoke(chrome, page);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positive with no item clicked still starts an activity, and a cancelled result hands
        // null to the callback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(banner).receiveResult(shadowOf(banner).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(picked);

        open.invoke(chrome, page);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(banner).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(banner).receiveResult(camera, Activity.RESULT_OK, null);
        // With RESULT_OK and no data, the camera case answers with the EXTRA_OUTPUT Uri the
        // capture intent carried.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), picked);
    }

    @Test
    public void closeBannerUrlsButtonAndPageExit() throws Exception {
        // With game and market the close page URL holds both; with no gameid, or no extras at all,
        // it loads the fixed site root.
        Intent intent = new Intent().putExtra("gameid", "g1").putExtra("market", "m1");
        CloseBannerLauncher banner = Robolectric.buildActivity(CloseBannerLauncher.class, intent).setup().get();
        assertEquals("https://mpromotion.adhost.example/mclose/index/gameid/g1/market/m1", url(banner.closeBannerWeb));
        WebViewClient client = shadowOf(banner.closeBannerWeb).getWebViewClient();
        // An https link on the close host loads in place, while an http link on the same host
        // opens in an outside ACTION_VIEW activity.
        assertTrue(client.shouldOverrideUrlLoading(banner.closeBannerWeb, "https://mpromotion.adhost.example/next"));
        assertEquals("https://mpromotion.adhost.example/next", url(banner.closeBannerWeb));
        assertTrue(client.shouldOverrideUrlLoading(banner.closeBannerWeb, "http://mpromotion.adhost.example/x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(banner).getNextStartedActivity().getAction());
        // The close button finishes with 1005.
        banner.btn.performClick();
        assertEquals(1005, result(banner));

        banner = Robolectric.buildActivity(CloseBannerLauncher.class, new Intent().putExtra("market", "m1")).setup().get();
        assertEquals("http://m.adhost.example", url(banner.closeBannerWeb));
        assertTrue(confirmCancelledByBack(banner.closeBannerWeb));
        assertEquals("http://m.adhost.example",
                url(Robolectric.buildActivity(CloseBannerLauncher.class).setup().get().closeBannerWeb));
        // The page's AppEvent object is a separate class here; its exit method, called by
        // reflection, finishes with 1004.
        Object appEvent = shadowOf(banner.closeBannerWeb).getJavascriptInterface("AppEvent");
        Method exit = appEvent.getClass().getMethod("exit");
        exit.setAccessible(true);
        exit.invoke(appEvent);
        assertEquals(1004, result(banner));
    }

    private static UpdateBanner update(String gameid) {
        Intent intent = new Intent().putExtra("gameid", gameid).putExtra("market", "m1");
        return Robolectric.buildActivity(UpdateBanner.class, intent).setup().get();
    }

    @Test
    public void updateBannerUrlsButtonsAndBack() {
        UpdateBanner banner = update("g1");
        // The update page uses marketid as the path key, and game dmb switches to the t-webview
        // host.
        assertEquals("http://webview.gamehub.example/gameupdate/index/gameid/g1/marketid/m1", url(banner.csWeb));
        WebViewClient client = shadowOf(banner.csWeb).getWebViewClient();
        // event host links open outside, while m host links load in place.
        assertTrue(client.shouldOverrideUrlLoading(banner.csWeb, "http://event.gamehub.example/e"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(banner).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(banner.csWeb, "http://m.gamehub.example/news"));
        assertEquals("http://m.gamehub.example/news", url(banner.csWeb));
        // upBtnFrame finishes with 1006; exBtn asks in a dialog whose positive button finishes
        // with 1004.
        banner.upBtnFrame.performClick();
        assertEquals(1006, result(banner));

        banner = update("dmb");
        assertEquals("http://t-webview.gamehub.example/gameupdate/index/gameid/dmb/marketid/m1", url(banner.csWeb));
        banner.exBtn.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1004, result(banner));

        banner = update("g1");
        assertTrue(confirmCancelledByBack(banner.csWeb));
        // After the dialog is cancelled, the back key finishes with 1004.
        banner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1004, result(banner));

        // With no gameid, with or without market, the fixed mobile site root is loaded.
        banner = Robolectric.buildActivity(UpdateBanner.class).setup().get();
        assertEquals("http://m.gamehub.example", url(banner.csWeb));
        assertEquals("http://m.gamehub.example",
                url(Robolectric.buildActivity(UpdateBanner.class, new Intent().putExtra("market", "m1")).setup().get().csWeb));
    }
}
