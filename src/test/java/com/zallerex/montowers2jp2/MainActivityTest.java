/*
 * Robolectric tests that drive MainActivity through push registration, Google sign-in and
 * sign-out, locale lookup and plain messages, then read what it sent to the game from log entries
 * under the "Unity" tag. device() seeds the emulated device with a Play services package, an
 * account and a token before an activity is built. unity() collects the sent messages in sending
 * order, and awaitLogin() pumps the main looper while the token fetch finishes on another thread.
 * The helpers are static and package-visible so StartMain can reuse them.
 */
package com.zallerex.montowers2jp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The token is registered under this exact scope string; an AccountManager lookup under any
     * other scope string does not find it.
     */
    static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

    /** Puts Play services, and a Google account with the given token (none when null), on the device. */
    static void device(boolean playServices, String account, String token) {
        // Only a package entry with this name is installed; with false nothing is installed, and
        // any lookup of that package sees none.
        if (playServices) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
        if (account != null) {
            // The account type is com.google. With a null token the account exists but holds no
            // token for SCOPE, which is what signInWithoutTokenSendsError needs.
            AccountManager am = AccountManager.get(RuntimeEnvironment.getApplication());
            Account a = new Account(account, "com.google");
            shadowOf(am).addAccount(a);
            if (token != null) am.setAuthToken(a, SCOPE, token);
        }
    }

    /** Every message that reached UnityPlayer.UnitySendMessage, as "object.method: message". */
    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // The log is read fresh on each call, so the list grows as messages arrive and keeps the
        // order they were sent in.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) messages.add(item.msg);
        return messages;
    }

    /** Runs the main looper until a login result starting with the prefix arrives (the token task runs off it). */
    static String awaitLogin(String prefix) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, before failing with
        // every message seen so far. Each round rescans the whole list, so an earlier result that
        // matches the prefix is returned again.
        for (int i = 0; i < 500; i++) {
            // Idling runs callbacks posted to the main thread, so work handed back from the token
            // task gets to run.
            shadowOf(Looper.getMainLooper()).idle();
            for (String m : unity()) {
                if (m.startsWith("TitleMain.googleLoginResult: " + prefix)) return m;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no login result " + prefix + " in " + unity());
    }

    @Test
    public void startRegistersForPushAndRecreateSendsTheId() {
        // setup() runs create, start and resume; the registration id must already exist by then.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String regId = GCMRegistrar.getRegistrationId(controller.get());
        assertFalse(regId.isEmpty());

        // The first call comes before recreate and is expected to send an empty id after the
        // colon; only the call after recreate carries regId.
        controller.get().getPushRegId();
        controller.recreate();
        controller.get().getPushRegId();
        assertEquals("TitleMain.getPushRegId: ", unity().get(0));
        assertEquals("TitleMain.getPushRegId: " + regId, unity().get(1));
    }

    @Test
    public void signInSendsStartingThenIdAndToken() throws Exception {
        // Play services present and one account with a token, so sign-in should end in SUCCESS
        // with the account name and token joined by '|'.
        device(true, "player@example.com", "token-42");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.SignInGooglePlus();

        String result = awaitLogin("SUCCESS");
        assertEquals("TitleMain.googleLoginResult: SUCCESS|player@example.com|token-42", result);
        // STARTING has to appear earlier in the sending order than the final result.
        assertTrue(unity().indexOf("TitleMain.googleLoginResult: STARTING") < unity().indexOf(result));
    }

    @Test
    public void signInWithoutTokenSendsError() throws Exception {
        device(true, "player@example.com", null);
        Robolectric.setupActivity(MainActivity.class).SignInGooglePlus();

        // With no token stored the fetch fails, and the error text after 'ERROR|' names
        // GoogleAuthException.
        assertTrue(awaitLogin("ERROR|").contains("GoogleAuthException"));
    }

    @Test
    public void signInWithoutAccountStartsResolutionAndOkReconnects() throws Exception {
        // No account at all, so sign-in cannot finish and instead starts an activity for result
        // with request code 4.
        device(true, null, null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.SignInGooglePlus();
        // Idle so the posted start of that activity runs before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, chooser.requestCode);

        // false adds no package here, but the one from the first call is still installed; only the
        // chosen account and its token are added.
        device(false, "chosen@example.com", "token-7");
        // RESULT_OK for request code 4 makes the activity try again, and it now finds the added
        // account.
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        assertEquals("TitleMain.googleLoginResult: SUCCESS|chosen@example.com|token-7", awaitLogin("SUCCESS"));
    }

    @Test
    public void cancelledResolutionAndMissingPlayServicesAnswerAtOnce() {
        // No device() call, so there are neither Play services nor an account.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // These results go out at once with no looper run: cancelled request 6 gives ERROR|6,0 and
        // cancelled request 1 gives RESULT|1,0, each being the request code and RESULT_CANCELED
        // (0).
        activity.onActivityResult(6, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        activity.SignInGooglePlus();

        List<String> results = new ArrayList<>();
        // Only messages addressed to TitleMain count; any others sent meanwhile are filtered out.
        for (String m : unity()) if (m.startsWith("TitleMain.")) results.add(m);
        assertEquals(List.of("TitleMain.googleLoginResult: ERROR|6,0", "TitleMain.googleLoginResult: RESULT|1,0",
                "TitleMain.googleLoginResult: SUCCESS"), results);
    }

    @Test
    public void signOutClearsTheAccountAndSendsLogout() throws Exception {
        device(true, "player@example.com", "token-42");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.SignInGooglePlus();
        // Waiting for the sign-in result first means sign-out acts on a connected account.
        awaitLogin("SUCCESS");

        activity.SignOutGooglePlus();
        // Sign-out sends a log message to the receiver object and LOGOUT as the newest login
        // result.
        assertTrue(unity().contains("ActivityMessageReciever.RecievedMessage: Logout processed..."));
        assertEquals("TitleMain.googleLoginResult: LOGOUT", unity().get(unity().size() - 1));
    }

    @Test
    public void localeAndMessageChecks() {
        // The default locale is process-wide, so it is restored in finally to keep later tests out
        // of Japanese.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.JAPAN);
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Locale.JAPAN gives the language code ja.
            assertEquals("ja", activity.getLocaleString());

            activity.testMessageCheck();
            activity.LogToUnity("hello");
            // Exactly two messages, so building the activity sent nothing under this tag.
            assertEquals(List.of("TitleMain.googleLoginResult: TEST MESSAGE CHECK",
                    "ActivityMessageReciever.RecievedMessage: hello"), unity());
        } finally {
            Locale.setDefault(before);
        }
    }
}
