/*
 * Asks Firebase messaging for this install's push token and, once the task completes, stores it in
 * Global.PUSHID when the task succeeded.
 */
package com.garvarex.india.app;

import android.util.Log;

import com.garvarex.india.Global;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Firebase messaging: keeps this install's push token in Global.PUSHID.
 */
public class FireflyMessagingService {
    private static String TAG = "FireflyMessagingService";

    public static void init() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure Global.PUSHID keeps whatever it held before, and that earlier value
                // is what gets logged.
                if (task.isSuccessful()) {
                    Global.PUSHID = task.getResult();
                }
                Log.d(TAG, "pushId = " + Global.PUSHID);
            }
        });
    }
}
