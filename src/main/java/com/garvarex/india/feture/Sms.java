package com.garvarex.india.feture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvarex.india.Global;

/**
 * Opens the SMS app with the text filled in; the user picks the recipient.
 */
public class Sms {

    public static void send(final String str) {
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                i.putExtra("sms_body", str);
                try {
                    Global.ACTIVITY.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "SMS have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
