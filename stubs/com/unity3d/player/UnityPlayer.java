// Stand-in for the Unity engine's player view (the engine is not rebuilt here). It takes the
// activity's calls and logs each one, and UnitySendMessage logs what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String payload) {
        Log.d(TAG, "UnitySendMessage " + object + " " + method + " " + payload);
    }

    public void start() { Log.d(TAG, "start"); }

    public void resume() { Log.d(TAG, "resume"); }

    public void pause() { Log.d(TAG, "pause"); }

    public void stop() { Log.d(TAG, "stop"); }

    public void quit() { Log.d(TAG, "quit"); }

    public void lowMemory() { Log.d(TAG, "lowMemory"); }

    public void configurationChanged(Configuration config) { Log.d(TAG, "configurationChanged " + config); }

    public void windowFocusChanged(boolean hasFocus) { Log.d(TAG, "windowFocusChanged " + hasFocus); }

    // The engine queues every input event it is handed.
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }
}
