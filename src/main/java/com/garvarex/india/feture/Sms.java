package com.garvarex.india.feture;

import android.content.Intent;
import android.net.Uri;

import com.garvarex.india.tools.SysTools;

/**
 * Opens the SMS app with the text filled in; the user picks the recipient.
 */
public class Sms {

    public static void send(final String str) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        i.putExtra("sms_body", str);
        SysTools.startActivity(i, "SMS");
    }
}
