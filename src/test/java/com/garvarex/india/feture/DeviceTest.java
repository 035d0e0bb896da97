/*
 * Robolectric tests of the device features as the game reaches them through Bridge. Each test sets
 * up UnityPlayerActivity so that Global.ACTIVITY is filled, calls Bridge, and then checks the
 * clipboard, the intents recorded by the shadow activity, the shadow vibrator, the stored install
 * id or the notch height.
 */
package com.garvarex.india.feture;

import static com.garvarex.india.StartTest.appFiles;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void clipboardCopiesAndPastes() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A fresh clipboard has no clip, so paste takes its empty path.
        assertEquals("", Bridge.paste());
        Bridge.copy("hello");
        // The test already runs on the main thread, so the posted copy has set the clip before
        // paste reads it.
        assertEquals("hello", Bridge.paste());
    }

    @Test
    public void emailSmsAndWhatsappStartTheirIntents() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Bridge.sendEmail("a@b.in", "Hi", "Body");
        // getNextStartedActivity hands out intents in start order, so each check reads the intent
        // of the call just before it.
        Intent email = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:a@b.in", email.getDataString());
        assertEquals("Hi", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));

        Bridge.smsSend("code 7");
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals("code 7", sms.getStringExtra("sms_body"));

        Bridge.whatsAppSend("yo");
        Intent text = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("yo", text.getStringExtra(Intent.EXTRA_TEXT));

        Bridge.shareWhatsapp("https://x", "pic.png");
        // pic.png does not exist yet, so the share falls back to plain text.
        assertEquals("text/plain", shadowOf(a).getNextStartedActivity().getType());
        new File(appFiles(), "pic.png").createNewFile();
        // Now that the file is in appFiles, the same call attaches a FileProvider content URI
        // under the package name plus .fileprovider, since the SDK is at least N.
        Bridge.shareWhatsapp("https://x", "pic.png");
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", image.getPackage());
        assertEquals("https://x", image.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content://com.garvarex.india.fileprovider/files/pic.png", image.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void vibratorStartsForTheTimeAndStops() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        android.os.Vibrator vibrator = (android.os.Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        Bridge.startVibrator(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The int passed as delay is the vibration length in milliseconds.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        Bridge.stopVibrator();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void guuidStaysAcrossCallsAndLaunches() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        String id = Bridge.getGUUID();
        // UUID.toString gives 36 characters: 32 hex digits and 4 hyphens.
        assertEquals(36, id.length());
        assertEquals(id, Bridge.getGUUID());
        // A second activity reads the same preferences file, so the id survives a new launch.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(id, Bridge.getGUUID());
    }

    @Test
    public void hairHeightIsTheStatusBarWhereAVendorReportsANotch() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertEquals(0, Bridge.getHairHeight());
        // The OPPO system feature alone is enough, and the new activity's onCreate measures the
        // notch again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        int statusBar = a.getResources().getDimensionPixelSize(a.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, Bridge.getHairHeight());
    }
}
