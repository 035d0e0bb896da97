/*
 * Wraps the system ClipboardManager, reached through Global.ACTIVITY, so that field must be set
 * before either method runs.
 */
package com.garvarex.india.feture;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.garvarex.india.Global;

/**
 * Copies text to and reads text from the system clipboard.
 */
public class Clipboard {
    private static String TAG = "Clipboard";

    public static void copy(final String str) {
        // The clip is set on the UI thread; when copy is called from another thread it returns
        // before the clip changes, so an immediate paste may still read the old text.
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) Global.ACTIVITY.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", str));
                Log.d(TAG, "copy " + str);
            }
        });
    }

    /**
     * Returns "" when the clipboard holds no text.
     */
    public static String paste() {
        ClipboardManager cm = (ClipboardManager) Global.ACTIVITY.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Only the first item counts, and a first item with no text gives the same result as an
        // empty clipboard.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
