package com.garvarex.india.feture;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvarex.india.Global;

import java.util.UUID;

/**
 * An id of this install: made once and kept in the app's preferences.
 */
public class GUUID {

    public static String get() {
        SharedPreferences sp = Global.ACTIVITY.getSharedPreferences("guuid", Context.MODE_PRIVATE);
        String id = sp.getString("guuid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("guuid", id).commit();
        }
        return id;
    }
}
