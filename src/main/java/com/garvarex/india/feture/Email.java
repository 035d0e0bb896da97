package com.garvarex.india.feture;

import android.content.Intent;
import android.net.Uri;

import com.garvarex.india.tools.SysTools;

/**
 * Opens the mail app with a message to one address.
 */
public class Email {

    public static void sendEmail(final String to, final String subject, final String content) {
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, content);
        SysTools.startActivity(i, "Email");
    }
}
