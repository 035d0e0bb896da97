package com.garvarex.india.feture;

import com.garvarex.india.Global;
import com.garvarex.india.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng analytics: starts the agent and reports the game's events.
 */
public class Umeng {

    public static void init() {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(Global.ACTIVITY,
                Global.ACTIVITY.getString(R.string.umeng_app_key), Global.ACTIVITY.getString(R.string.umeng_channel)));
    }

    // Reports eventId with label mapped to acc.
    public static void onEventObject(String eventId, String label, int acc) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(label, String.valueOf(acc));
        MobclickAgent.onEvent(Global.ACTIVITY, eventId, map);
    }

    // Reports eventId with label mapped to key, counting value.
    public static void onEventValue(String eventId, String label, String key, int value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(label, key);
        MobclickAgent.onEventValue(Global.ACTIVITY, eventId, map, value);
    }
}
