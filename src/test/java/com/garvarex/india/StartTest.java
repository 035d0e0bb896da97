/*
 * Robolectric tests of UnityPlayerActivity that read what the activity forwarded to the player
 * from log entries tagged UnityPlayer; the static helpers here are shared with the feature tests.
 * One test walks the lifecycle and input callbacks and checks the forwarded calls by position,
 * while the other checks which handler in the onActivityResult chain consumes each request code.
 */
package com.garvarex.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.MotionEvent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Gives every UnityPlayer-tagged log message since the last ShadowLog reset, in order, so
     * positions 0 and 1 are the start and resume of setup.
     */
    public static List<String> player() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void startsAndForwardsToThePlayer() {
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity a = c.get();
        assertSame(a, Global.ACTIVITY);
        assertTrue(a.mUnityPlayer.hasFocus());
        assertEquals(List.of("start", "resume"), player());

        // Together with onLowMemory, the two trim levels produce exactly two lowMemory entries, at
        // positions 2 and 3, before the focus change at 4.
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        a.onLowMemory();
        a.onWindowFocusChanged(false);
        a.onConfigurationChanged(new Configuration());
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(a.onTouchEvent(touch));
        assertTrue(a.onGenericMotionEvent(touch));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // BACK is consumed and moves the task to the back rather than finishing the activity.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(a).isTaskMovedToBack());
        List<String> calls = player();
        assertEquals("lowMemory", calls.get(2));
        assertEquals("lowMemory", calls.get(3));
        assertEquals("windowFocusChanged false", calls.get(4));
        assertTrue(calls.get(5).startsWith("configurationChanged"));
        // The four input events yield three injectEvent entries.
        assertEquals(3, calls.stream().filter(s -> s.startsWith("injectEvent")).count());

        c.pause().stop().destroy();
        // Indexes 9 to 11 follow the six entries checked above and the three injectEvent ones, and
        // the destroy step leaves Global.ACTIVITY null.
        assertEquals(List.of("pause", "stop", "quit"), player().subList(9, 12));
        assertNull(Global.ACTIVITY);
    }

    // The app's files folder on external storage. Each test has its own, and FileProvider keeps the
    // folder of the first test that used it, so its cache is cleared.
    public static File appFiles() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Matches the folder Whatsapp.shareWhatsapp builds for the package com.garvarex.india.
        File files = new File(Environment.getExternalStorageDirectory(), "Android/data/com.garvarex.india/files");
        files.mkdirs();
        return files;
    }

    // What the game received, as "Method payload".
    public static List<String> sent() {
        List<String> calls = new ArrayList<>();
        for (String call : player()) {
            // 25 is the length of "UnitySendMessage Firefly ", so "UnitySendMessage Firefly
            // GooglePayError r0" becomes "GooglePayError r0".
            if (call.startsWith("UnitySendMessage Firefly ")) calls.add(call.substring(25));
        }
        return calls;
    }

    @Test
    public void routesActivityResultsThroughTheChainInOrder() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Facebook's request code with RESULT_CANCELED is taken by the Facebook login handler,
        // which reports a cancel.
        a.onActivityResult(com.facebook.login.LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        com.garvarex.india.feture.pay.GooglePayment.pay("sku", "r0");
        // GooglePayment consumes RC_PURCHASE; with no data there is no purchase, and the reback r0
        // saved by pay comes back with GooglePayError.
        a.onActivityResult(com.garvarex.india.feture.pay.GooglePayment.RC_PURCHASE, Activity.RESULT_CANCELED, null);
        // GoogleLogin takes every code that the handlers before it leave.
        a.onActivityResult(7, Activity.RESULT_OK, null);
        // The messages arrive in the order of the three results.
        assertEquals(List.of("FacebookLoginError cancel", "GooglePayError r0", "GoogleLiginError error"), sent());
    }
}
