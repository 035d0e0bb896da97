package com.garvarex.india;

import android.app.Activity;

/**
 * State shared by the activity, the feature helpers and Bridge.
 */
public class Global {
    // The running UnityPlayerActivity, set at the start of onCreate and cleared at the end of onDestroy.
    public static Activity ACTIVITY;
    // Notch height in pixels, stored by onCreate and returned by Bridge.getHairHeight.
    public static int HEIGHT = 0;
    // Push token of this install, stored by FireflyMessagingService.
    public static String PUSHID = "";
    // Advertising id of this device, stored by AdsId.
    public static String ADSID = "";
}
