package com.garvarex.india.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.garvarex.india.Global;

/**
 * Device helpers shared by the features.
 */
public class SysTools {
    private static String TAG = "SysTools";

    /**
     * Starts the intent on the UI thread; where no app takes it, a Toast tells that app is missing.
     */
    public static void startActivity(final Intent intent, final String app) {
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Global.ACTIVITY.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, app + " have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Read while the activity is created, before its window has insets. The notch height in pixels: the status bar's height where a vendor reports a notch, else 0.
     */
    public static int getNotchHeight(Activity activity) {
        if (hasNotchHuawei(activity) || hasNotchXiaomi() || hasNotchOppo(activity) || hasNotchVivo(activity)) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
        return 0;
    }

    private static boolean hasNotchHuawei(Activity activity) {
        try {
            Class<?> c = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) c.getMethod("hasNotchInScreen").invoke(c);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNotchXiaomi() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (Integer) c.getMethod("getInt", String.class, int.class).invoke(c, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            Log.d(TAG, "hasNotchXiaomi " + e);
            return false;
        }
    }

    private static boolean hasNotchOppo(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchVivo(Activity activity) {
        try {
            Class<?> c = activity.getClassLoader().loadClass("android.util.FtFeature");
            // 0x20 asks whether the screen has a notch.
            return (Boolean) c.getMethod("isFeatureSupport", int.class).invoke(c, 0x20);
        } catch (Exception e) {
            return false;
        }
    }
}
