// Stand-in for the ShareInstall attribution SDK (its server is not here). Wake-up params are read
// from the link an intent carries; install params are what it knows of the link that installed
// the app, which is nothing here; first install and registration are kept in local storage.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstall {
    private static String TAG = "ShareInstall";
    private static final ShareInstall INSTANCE = new ShareInstall();

    private SharedPreferences prefs;
    private boolean firstInstall;
    private AppGetWakeUpListener wakeUpListener;

    public static ShareInstall getInstance() { return INSTANCE; }

    public void init(Context context) {
        prefs = context.getSharedPreferences("shareinstall", Context.MODE_PRIVATE);
        firstInstall = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).commit();
    }

    public void getInstallParams(AppGetInstallListener listener) {
        listener.onGetInstallFinish("{}");
    }

    public void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        wakeUpListener = listener;
        Uri link = intent == null ? null : intent.getData();
        if (link == null || link.getQuery() == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("channel", link.getQueryParameter("channel"));
            params.put("installParams", link.getQuery());
            wakeUpListener.onGetWakeUpFinish(params.toString());
        } catch (JSONException e) {
            Log.d(TAG, "wake-up params " + e);
        }
    }

    public void reportRegister() {
        prefs.edit().putBoolean("registered", true).commit();
        Log.d(TAG, "reportRegister");
    }

    public boolean isFirstInstall() { return firstInstall; }

    public void clearAppGetWakeUpListener() { wakeUpListener = null; }
}
