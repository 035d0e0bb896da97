package com.garvarex.india;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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

        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        a.onLowMemory();
        a.onWindowFocusChanged(false);
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(a.onTouchEvent(touch));
        assertTrue(a.onGenericMotionEvent(touch));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(a).isTaskMovedToBack());
        List<String> calls = player();
        assertEquals("lowMemory", calls.get(2));
        assertEquals("lowMemory", calls.get(3));
        assertEquals("windowFocusChanged false", calls.get(4));
        assertEquals(3, calls.stream().filter(s -> s.startsWith("injectEvent")).count());

        c.pause().stop().destroy();
        assertEquals(List.of("pause", "stop", "quit"), player().subList(8, 11));
        assertNull(Global.ACTIVITY);
    }

    // What the game received, as "Method payload".
    public static List<String> sent() {
        List<String> calls = new ArrayList<>();
        for (String call : player()) {
            if (call.startsWith("UnitySendMessage Firefly ")) calls.add(call.substring(25));
        }
        return calls;
    }

    @Test
    public void routesActivityResultsThroughTheChainInOrder() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        a.onActivityResult(com.facebook.login.LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        a.onActivityResult(com.garvarex.india.feture.pay.GooglePayment.RC_PURCHASE, Activity.RESULT_CANCELED, null);
        // GoogleLogin takes every code that the handlers before it leave.
        a.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(List.of("FacebookLoginError cancel", "GooglePayError ", "GoogleLiginError error"), sent());
    }
}
