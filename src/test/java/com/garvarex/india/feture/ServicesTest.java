/*
 * Robolectric tests that start UnityPlayerActivity and read the results back through Bridge's
 * static getters. They check that start-up sets a push id at once and an ads id within a bounded
 * wait. They check that the query of a VIEW link, from launch or from a later new intent, becomes
 * the share-install params, and that first install is reported only on the first start. The last
 * test swaps Umeng's MobclickAgent for the recording shadow below to check the event ids, maps and
 * values Bridge hands it.
 */
package com.garvarex.india.feture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void pushIdAndAdsIdAreSetOnStart() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The push id is checked straight after setup, with no wait, so it has to be set while the
        // activity starts.
        assertFalse(Bridge.getPushId().isEmpty());
        // The ads id may arrive later. This polls every 10 ms for at most 1000 rounds, about 10
        // seconds, and stops as soon as it is non-empty.
        for (int i = 0; i < 1000 && Bridge.getAdsId().isEmpty(); i++) Thread.sleep(10);
        assertFalse(Bridge.getAdsId().isEmpty());
    }

    @Test
    public void wakeUpParamsComeFromTheLaunchOrNewIntentLink() {
        // The expected params are this URI's raw query, channel=fb&uid=5, without scheme, host or
        // path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://g.in/i?channel=fb&uid=5"));
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class, link).setup();
        // Idling the main looper runs whatever start-up posted, so the params are in place before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel=fb&uid=5", Bridge.getShareInstallParams());
        // A MAIN intent carries no link, so the params from the launch link must stay.
        c.newIntent(new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel=fb&uid=5", Bridge.getShareInstallParams());
        // A later VIEW link replaces the earlier params with its own query.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://g.in/i?channel=wa")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel=wa", Bridge.getShareInstallParams());
    }

    @Test
    public void firstInstallIsTrueOnlyOnTheFirstStart() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(Bridge.isFirstInstall());
        // reportRegister is called between the two starts, so the second start is checked only
        // after it.
        Bridge.reportRegister();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertFalse(Bridge.isFirstInstall());
    }

    // Records what reaches Umeng's agent.
    @Implements(MobclickAgent.class)
    public static class UmengEvents {
        /**
         * Static and never cleared, so it keeps every event recorded in the run. Each entry is the
         * event id and the map's toString, plus the value for onEventValue, separated by spaces.
         */
        static List<String> events = new ArrayList<>();

        @Implementation
        public static void onEvent(Context context, String eventId, Map<String, String> map) {
            events.add(eventId + " " + map);
        }

        @Implementation
        public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
            events.add(eventId + " " + map + " " + value);
        }
    }

    @Test
    @Config(shadows = UmengEvents.class, instrumentedPackages = "com.umeng.analytics")
    public void umengEventsReachTheAgentWithTheirMappedValues() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The expected entry level {stage=3} shows the value 3 arrives as the string in a
        // one-entry map keyed by stage.
        Bridge.umengOnEventObject("level", "stage", 3);
        // The pair item/sword becomes the map, and 50 goes through as onEventValue's int.
        Bridge.umengOnEventValue("buy", "item", "sword", 50);
        assertEquals(List.of("level {stage=3}", "buy {item=sword} 50"), UmengEvents.events);
    }
}
