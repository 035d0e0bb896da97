/*
 * Wraps the ShareInstall SDK to get the parameters attached to an install or a wake-up link. init
 * must run first with the application context. callShareInstallParams and getWakeUpParams post
 * their SDK calls to the UI thread. The callbacks of both parse the returned JSON and store its
 * "installParams" field in m_InstallParams. getShareInstallParams reads that field, and the value
 * from whichever callback finishes last wins.
 */
package com.garvarex.india.feture;

import android.content.Intent;
import android.util.Log;

import com.garvarex.india.Global;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstallSv {

    /**
     * Volatile, so a value written in an SDK callback is visible to whatever thread later calls
     * getShareInstallParams.
     */
    private static volatile String m_InstallParams = "";
    private static String TAG = "ShareInstallSv";

    public static void init(){
        ShareInstall.getInstance().init(Global.ACTIVITY.getApplicationContext());
    }

    /**
     * Returns "" until a callback has stored a value. It does not start a fetch.
     */
    public static String getShareInstallParams(){
        return m_InstallParams;
    }
    public static void callShareInstallParams(){
        // The result arrives asynchronously, so callers must poll getShareInstallParams
        // afterwards.
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
                    @Override
                    public void onGetInstallFinish(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String channel = jsonObject.optString("channel");
                            Log.i(TAG, "channel = " + channel);
                            // optString returns "" when the key is absent, so a reply without
                            // installParams clears any earlier value.
                            m_InstallParams = jsonObject.optString("installParams");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * A single shared listener, which onDestroy detaches through clearAppGetWakeUpListener.
     */
    private static AppGetWakeUpListener wakeUpListener = new AppGetWakeUpListener() {
        @Override
        public void onGetWakeUpFinish(String s) {
            Log.i(TAG, "info = " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String channel = jsonObject.optString("channel");
                Log.i(TAG, "channel = " + channel);
                m_InstallParams = jsonObject.optString("installParams");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    public static void getWakeUpParams(Intent intent){
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The intent passed in is captured by the Runnable and read on the UI thread.
                ShareInstall.getInstance().getWakeUpParams(intent, wakeUpListener);
            }
        });

    }

    public static void reportRegister(){
        ShareInstall.getInstance().reportRegister();
    }

    public static boolean isFirstInstall(){
        return ShareInstall.getInstance().isFirstInstall();
    }

    public static void onDestroy(){
        ShareInstall.getInstance().clearAppGetWakeUpListener();
    }
}
