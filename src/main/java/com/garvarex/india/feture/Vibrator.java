/*
 * Fetches the system Vibrator from Global.ACTIVITY on each call, then either starts a one-shot
 * vibration lasting the given number of milliseconds or cancels a running one.
 */
package com.garvarex.india.feture;

import android.content.Context;

import com.garvarex.india.Global;

/**
 * Vibrates the device for the game.
 */
public class Vibrator {

    public static void startVibrator(final int delay) {
        get().vibrate(delay);
    }

    public static void stopVibrator() {
        get().cancel();
    }

    private static android.os.Vibrator get() {
        return (android.os.Vibrator) Global.ACTIVITY.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
