package com.garvarex.india.feture;

import static com.garvarex.india.StartTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrantedTest {

    // The device's contacts and SMS stores, which AndPermission reads and writes to be sure of a grant.
    public static class DeviceStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        public int delete(Uri uri, String selection, String[] args) { return 1; }
        public String getType(Uri uri) { return null; }
    }

    @Before
    public void deviceStores() {
        Robolectric.setupContentProvider(DeviceStore.class, "com.android.contacts");
        Robolectric.setupContentProvider(DeviceStore.class, "sms");
    }

    // Plays the user's answer to the request that AndPermission's worker thread starts.
    static void answer(UnityPlayerActivity a, boolean grant, boolean askAgain) throws Exception {
        Intent request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            Thread.sleep(10);
            request = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(BridgeActivity.class.getName(), request.getComponent().getClassName());
        String[] permissions = request.getStringArrayExtra("KEY_PERMISSIONS");
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String p : permissions) {
            if (grant) shadowOf(a.getApplication()).grantPermissions(p);
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        bridge.onRequestPermissionsResult(2, permissions, results);
        for (int i = 0; i < 100 && sent().size() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachRequestGrantedReportsItsCode() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(Bridge.hasExternalStorage() || Bridge.hasLocation() || Bridge.hasContacts() || Bridge.hasSms() || Bridge.hasReadPhone() || Bridge.hasCamera());
        List<Runnable> requests = List.of(Bridge::externalStorage, Bridge::location, Bridge::contacts, Bridge::sms, Bridge::readPhone, Bridge::getCamera);
        for (int code = 1; code <= 6; code++) {
            requests.get(code - 1).run();
            answer(a, true, false);
            assertEquals(List.of("OnGrantedSuccess " + code), sent());
            org.robolectric.shadows.ShadowLog.clear();
        }
        assertTrue(Bridge.hasExternalStorage() && Bridge.hasLocation() && Bridge.hasContacts() && Bridge.hasSms() && Bridge.hasReadPhone() && Bridge.hasCamera());
    }
}
