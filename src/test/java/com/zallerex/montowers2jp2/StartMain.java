package com.zallerex.montowers2jp2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: MainActivity in Robolectric with the stand-ins, doing the game scripts' part. Not a
 * test; run it with `mvn -q test -Dtest=StartMain`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void run() throws Exception {
        MainActivityTest.device(true, "player@example.com", "token-42");
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();

        game.get().SignInGooglePlus();
        MainActivityTest.awaitLogin("SUCCESS");
        game.recreate();
        game.get().getPushRegId();
        String locale = game.get().getLocaleString();
        game.get().SignOutGooglePlus();
        // Lets the work posted by sign-out run before the messages are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (String message : MainActivityTest.unity()) System.out.println("UnitySendMessage " + message);
        System.out.println("getLocaleString() = " + locale);
    }
}
