package com.garvarex.india.feture;

import android.content.Context;
import android.util.Log;

import com.garvarex.india.Global;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id into Global.ADSID. Google Play services does not allow that on the
 * main thread, so it runs on a thread of its own.
 */
public class AdsId {
    private static String TAG = "AdsId";

    public static void init() {
        final Context context = Global.ACTIVITY.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Global.ADSID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    Log.d(TAG, "adsId = " + Global.ADSID);
                } catch (Exception e) {
                    Log.d(TAG, "adsId exception " + e);
                }
            }
        }).start();
    }
}
