/*
 * Robolectric tests of the runtime permission requests that Bridge makes through AndPermission,
 * and of the location reports that follow a grant. Each request starts AndPermission's
 * BridgeActivity from a worker thread. answer finds that intent, builds the activity, plays the
 * user's choice into onRequestPermissionsResult and waits until Firefly receives a new message.
 * GeocoderAnswer and place supply the addresses and fixes for the location tests.
 */
package com.garvarex.india.feture;

import static com.garvarex.india.StartTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.runtime.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GrantedTest {

    // The device's contacts and SMS stores, which AndPermission reads and writes to be sure of a grant.
    public static class DeviceStore extends ContentProvider {
        /**
         * query returns an empty cursor with the requested columns, insert returns the uri with id
         * 1, and update and delete each report one row, so every read and write succeeds without
         * storing anything.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        public int delete(Uri uri, String selection, String[] args) { return 1; }
        public String getType(Uri uri) { return null; }
    }

    @Before
    public void deviceStores() {
        // Registered before each test under the contacts and SMS authorities so those checks find
        // a provider.
        Robolectric.setupContentProvider(DeviceStore.class, "com.android.contacts");
        Robolectric.setupContentProvider(DeviceStore.class, "sms");
    }

    // Plays the user's answer to the request that AndPermission's worker thread starts.
    static void answer(UnityPlayerActivity a, boolean grant, boolean askAgain) throws Exception {
        Intent request = null;
        // Polls up to 1000 times at 10 ms, about 10 seconds, because the request is started from
        // another thread; if nothing arrives, request stays null and the next line throws
        // NullPointerException.
        for (int i = 0; i < 1000 && request == null; i++) {
            Thread.sleep(10);
            request = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(BridgeActivity.class.getName(), request.getComponent().getClassName());
        String[] permissions = request.getStringArrayExtra("KEY_PERMISSIONS");
        // Building BridgeActivity from the request makes it ask the system for the permissions,
        // which appears as a started ACTION_REQUEST_PERMISSIONS intent.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String p : permissions) {
            // The grant is recorded in the shadow application as well, so later permission checks,
            // Bridge's has methods among them, see it.
            if (grant) shadowOf(a.getApplication()).grantPermissions(p);
            // The rationale flag separates a plain denial (true, the user may be asked again) from
            // an always-denied one (false).
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        int before = sent().size();
        bridge.onRequestPermissionsResult(2, permissions, results);
        // Keeps idling the main looper until Firefly has received one more message, giving up
        // after about 10 seconds.
        for (int i = 0; i < 1000 && sent().size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachRequestGrantedReportsItsCode() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertFalse(Bridge.hasExternalStorage() || Bridge.hasLocation() || Bridge.hasContacts() || Bridge.hasSms() || Bridge.hasReadPhone() || Bridge.hasCamera());
        List<Runnable> requests = List.of(Bridge::externalStorage, Bridge::location, Bridge::contacts, Bridge::sms, Bridge::readPhone, Bridge::getCamera);
        // Codes 1 to 6 follow the order of the requests list, from external storage at 1 to the
        // camera at 6.
        for (int code = 1; code <= 6; code++) {
            requests.get(code - 1).run();
            answer(a, true, false);
            assertEquals(List.of("OnGrantedSuccess " + code), sent());
            // Clearing the log leaves sent holding only the next request's message.
            org.robolectric.shadows.ShadowLog.clear();
        }
        assertTrue(Bridge.hasExternalStorage() && Bridge.hasLocation() && Bridge.hasContacts() && Bridge.hasSms() && Bridge.hasReadPhone() && Bridge.hasCamera());
    }

    @Test
    public void deniedAndAlwaysDeniedAreToldApartAndAHeldPermissionIsNotAskedFor() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Bridge.sms();
        answer(a, false, true);
        Bridge.getCamera();
        answer(a, false, false);
        // sms denied with the rationale flag set reports OnGrantedDenied 4, and the camera denied
        // without it reports OnGrantedAlwaysDenied 6.
        assertEquals(List.of("OnGrantedDenied 4", "OnGrantedAlwaysDenied 6"), sent());
        shadowOf(a.getApplication()).grantPermissions(Permission.Group.CONTACTS);
        Bridge.contacts();
        // With contacts already held, Bridge.contacts starts no BridgeActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // The geocoder's answer for every Geocoder that the app makes.
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Static so the test can set it before the app makes its Geocoder; every instance returns
         * this same list whatever the coordinates.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void locationGrantStartsGpsPosWhichReportsPlaceAndUpdates() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known GPS fix exists, so the grant reports a place before the success message.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, place(12.9716, 77.5946));
        Address address = new Address(Locale.ENGLISH);
        address.setCountryName("India");
        address.setAdminArea("Karnataka");
        GeocoderAnswer.addresses = List.of(address);
        assertTrue(Bridge.checkGps());
        Bridge.location();
        answer(a, true, false);
        // A place is sent as country#admin area.
        assertEquals(List.of("OnGrantedlocationChanged India#Karnataka", "OnGrantedSuccess 2"), sent());
        // Latitude and longitude come back with six decimals, so 12.9716 becomes 12.971600.
        assertEquals("12.971600#77.594600", Bridge.getLatiAndLong());
        assertEquals("India", Bridge.getCountryName());
        assertEquals("Karnataka", Bridge.getProvinceName());

        // Editing the shared Address changes what the shadow geocoder returns, so the next fix
        // reports Goa.
        address.setAdminArea("Goa");
        shadowOf(lm).simulateLocation(place(15.3, 74.1));
        // Idling delivers the simulated fix to the listener registered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OnGrantedlocationChanged India#Goa", sent().get(sent().size() - 1));

        Bridge.gotoSetting();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        Bridge.gotoAppDetailsSetting();
        assertEquals("package:com.garvarex.india", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(shadows = GeocoderAnswer.class)
    public void locationGrantWithNoFixYetStillGetsUpdates() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.ENGLISH);
        address.setCountryName("India");
        address.setAdminArea("Kerala");
        GeocoderAnswer.addresses = List.of(address);
        Bridge.location();
        answer(a, true, false);
        // With no last fix, only the success message is sent; the first update later adds the
        // place.
        assertEquals(List.of("OnGrantedSuccess 2"), sent());
        shadowOf(lm).simulateLocation(place(9.9, 76.2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("OnGrantedSuccess 2", "OnGrantedlocationChanged India#Kerala"), sent());
    }

    @Test
    public void locationBelowAndroidMIsGrantedAtInstall() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Permission.Group.LOCATION);
        // On API 22 the held group completes the request without BridgeActivity, so success
        // arrives without answer.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Bridge.location();
        } finally {
            // Restored in finally, so later tests see SDK 35 even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(List.of("OnGrantedSuccess 2"), sent());
    }

    /**
     * Builds a GPS fix at the given coordinates, with 20 m accuracy and the current time.
     */
    static Location place(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
