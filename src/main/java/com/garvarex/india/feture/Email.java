package com.garvarex.india.feture;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvarex.india.Global;

/**
 * Opens the mail app with a message to one address.
 */
public class Email {

    public static void sendEmail(final String to, final String subject, final String content) {
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
                i.putExtra(Intent.EXTRA_SUBJECT, subject);
                i.putExtra(Intent.EXTRA_TEXT, content);
                try {
                    Global.ACTIVITY.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "Email have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
