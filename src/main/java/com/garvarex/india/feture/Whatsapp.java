package com.garvarex.india.feture;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.garvarex.india.Global;
import com.garvarex.india.tools.SysTools;

import java.io.File;

/**
 * Sends text, or an image with text, to WhatsApp.
 */
public class Whatsapp {

    public static void send(final String str) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, str);
        start(i);
    }

    /**
     * filename is looked up, as given, in the app's own folder in external storage. When it is
     * missing, url is sent as plain text.
     */
    public static void shareWhatsapp(final String url, final String filename) {
        Intent i = new Intent(Intent.ACTION_SEND);
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + Global.ACTIVITY.getPackageName() + "/files/" + filename);
        if (imageFile.exists()) {
            i.setType("image/*");
            Uri myImage;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myImage = FileProvider.getUriForFile(Global.ACTIVITY, Global.ACTIVITY.getPackageName() + ".fileprovider", imageFile);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                myImage = Uri.fromFile(imageFile);
            }
            i.putExtra(Intent.EXTRA_STREAM, myImage);
        } else {
            i.setType("text/plain");
        }
        i.putExtra(Intent.EXTRA_TEXT, url);
        start(i);
    }

    private static void start(Intent i) {
        i.setPackage("com.whatsapp");
        SysTools.startActivity(i, "WhatsApp");
    }
}
