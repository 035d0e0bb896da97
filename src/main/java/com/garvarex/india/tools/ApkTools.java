package com.garvarex.india.tools;

import android.content.Intent;

/**
 * Takes part in UnityPlayerActivity's result chain.
 */
public class ApkTools {

    /**
     * Nothing in the program starts a request for ApkTools, so no result is consumed here.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
