/*
 * Robolectric tests of Facebook and Google sign-in and of Facebook share, invite and app launch,
 * driven through Bridge. When a call starts a screen for result, the test answers it with a chosen
 * result code and extras. The stub Facebook SDK counts OK with data as a success and a cancel as a
 * cancel, and the extras are what it reads into the token and profile. Each test ends by
 * comparing, in order, the messages StartTest.sent() reports.
 */
package com.garvarex.india.feture;

import static com.garvarex.india.StartTest.appFiles;
import static com.garvarex.india.StartTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    // The screen started for result answers with resultCode and data.
    static Intent answer(UnityPlayerActivity a, int resultCode, Intent data) {
        // Takes the oldest intent started for result. If the call under test started none, this is
        // null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The answer goes back with the request code the screen was started with, which is how the
        // stub callback manager picks the handler.
        shadowOf(a).receiveResult(started.intent, resultCode, data);
        // Runs callbacks posted to the main looper, such as the stub Graph requests, before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    @Test
    public void facebookLoginCheckAndLogout() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Bridge.btnFacebookLogin();
        // A cancel goes to the stub's onCancel, which the expected list records as
        // FacebookLoginError cancel.
        answer(a, Activity.RESULT_CANCELED, null);
        assertFalse(Bridge.facebookCheckToken());
        Bridge.btnFacebookLogin();
        // The stub LoginManager builds the token from access_token and user_id and the profile
        // from name and picture. The success message joins token, user id and name as tok#42#Ann.
        Intent login = answer(a, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("user_id", "42")
                .putExtra("name", "Ann").putExtra("picture", "https://pic/ann"));
        assertEquals("com.facebook.katana", login.getPackage());
        assertTrue(Bridge.facebookCheckToken());
        // The stub answers a me-request only while its token is still the current one, so posted
        // requests must run here, before logout clears the token.
        shadowOf(Looper.getMainLooper()).idle();
        Bridge.btnFacebookLogout();
        assertFalse(Bridge.facebookCheckToken());
        // Both user-data entries come from me-requests answered with name and picture URL joined
        // by #.
        assertEquals(List.of("FacebookLoginError cancel", "FacebookLoginSuccess tok#42#Ann", "FacebookUserDataSuccess Ann#https://pic/ann",
                "FacebookUserDataSuccess Ann#https://pic/ann"), sent());
    }

    @Test
    public void facebookShareInviteFriendsAndApp() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // No missing.png exists in the app files, so nothing may be started.
        Bridge.shareFacebook("#game", "missing", "r0");
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Writes a 4x4 PNG named shot.png, which the name shot passed next has to find.
        try (FileOutputStream out = new FileOutputStream(new File(appFiles(), "shot.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bridge.shareFacebook("#game", "shot", "r1");
        // An empty intent still counts as a success, because the stub needs only OK and non-null
        // data. That is the source of FacebookShareSuccess r1.
        Intent share = answer(a, Activity.RESULT_OK, new Intent());
        assertEquals("#game", share.getStringExtra("hashtag"));
        Bridge.onFbInviteRequest("join me");
        // The invite text arrives as the request screen's message extra, and the answer carries
        // request id 9.
        assertEquals("join me", answer(a, Activity.RESULT_OK, new Intent().putExtra("request", "9")).getStringExtra("message"));
        Bridge.fbRequestFriends();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the share success is expected. Neither the answered invite nor the friends request,
        // which the stub answers with an empty array, adds a message.
        assertEquals(List.of("FacebookShareSuccess r1"), sent());

        Bridge.gotoFacebookApp("hi");
        // With no Facebook launcher known to the package manager, a VIEW intent is expected
        // instead of a send to the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        ComponentName app = new ComponentName("com.facebook.katana", "com.facebook.katana.Main");
        // Registering a launcher activity for the Facebook package makes the app appear installed
        // to queries on the shadow package manager.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(app, launcher);
        // Now the same call is expected to send the text straight to the Facebook app.
        Bridge.gotoFacebookApp("hi");
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void googleLoginCheckAndLogout() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Bridge.btnGoogleLogin();
        // A cancel, even with an intent, is expected as GoogleLiginError error (the names are
        // spelled as the code sends them).
        answer(a, Activity.RESULT_CANCELED, new Intent());
        assertFalse(Bridge.googleCheckToken());
        Bridge.btnGoogleLogin();
        // Success joins idToken, id and displayName as gt#7#Bo. Both user-data entries expected
        // later read Bo#1.
        answer(a, Activity.RESULT_OK, new Intent().putExtra("idToken", "gt").putExtra("id", "7").putExtra("displayName", "Bo"));
        assertTrue(Bridge.googleCheckToken());
        Bridge.btnGoogleLogout();
        assertFalse(Bridge.googleCheckToken());
        assertEquals(List.of("GoogleLiginError error", "GoogleLiginSuccess gt#7#Bo", "GoogleUserDataSuccess Bo#1", "GoogleUserDataSuccess Bo#1"), sent());
    }
}
