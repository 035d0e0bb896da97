/*
 * Reads the device location for Unity and turns it into a country and province. init runs only
 * when location permission is held and GPS is enabled. It picks the enabled provider with the most
 * accurate last fix, reverse-geocodes that fix, and registers locationListener. The listener
 * geocodes every later fix and sends "country#province" to Unity. getLatiAndLong only polls the
 * last known fixes and registers nothing. The getters read the static coordinates and names that
 * these paths fill, and onDestroy unregisters the listener.
 */
package com.garvarex.india.feture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.garvarex.india.Global;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GpsPos {
    private static LocationManager locaManager;
    private static String TAG = "GpsPos";
    /**
     * Starts as the result of getBestProvider. It is then replaced by whichever enabled provider
     * holds the most accurate last fix.
     */
    private static String locaProvider;

    /**
     * Static fields, so they read 0.0 until a fix has been stored.
     */
    private static double m_latitude;
    private static double m_longitude;

    /**
     * Overwritten by each successful reverse geocode. Until the first one they are empty. After it
     * they can be null if the address lacks that field.
     */
    private static String provinceName = "";
    private static String countryName = "";

    /**
     * Formats with %f in the default locale, six decimals each. For example, 12.5 and 77.25 give
     * "12.500000#77.250000".
     */
    public static String getLatiAndLong() {
        getLocation();
        return String.format("%f#%f", m_latitude, m_longitude);
    }

    /**
     * Returns the cached value and does not trigger a lookup.
     */
    public static String getProvinceName() {
        return provinceName;
    }

    public static String getCountryName() {
        return countryName;
    }

    /**
     * Checks only the GPS provider, so a device with only network location enabled returns false.
     */
    public static boolean checkGPS() {
        LocationManager locationManager = (LocationManager) Global.ACTIVITY.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system location settings screen and does not wait for a result.
     */
    public static void gotoSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        Global.ACTIVITY.startActivity(intent);
    }

    public static void getLocation() {
        // Fetched lazily, so polling works even when init was skipped or failed.
        if (locaManager == null) {
            locaManager = (LocationManager) Global.ACTIVITY.getSystemService(Context.LOCATION_SERVICE);
        }
        selectBestLocation(false);
    }

    /**
     * Only init passes true, so only init registers for continuous updates.
     */
    private static void selectBestLocation(boolean bUpdate) {
        Criteria cri = new Criteria();
        cri.setAccuracy(Criteria.ACCURACY_COARSE);
        cri.setAltitudeRequired(false);
        cri.setBearingRequired(false);
        cri.setCostAllowed(true);
        cri.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly set to true, only enabled providers are considered, and the result is
        // null if none matches.
        locaProvider = locaManager.getBestProvider(cri, true);

        if (Granted.hasLocation()) {

            // Either the fine or the coarse permission is enough to read the last known locations.
            if(ActivityCompat.checkSelfPermission(Global.ACTIVITY, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(Global.ACTIVITY, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
            {
                List<String> providerList = locaManager.getProviders(true);
                // The preferred provider's fix is the baseline that the loop below has to beat.
                Location bestLocation = locaProvider == null ? null : locaManager.getLastKnownLocation(locaProvider);
                // Pick the most accurate last known location among enabled providers
                for (String provider : providerList) {
                    Location lc = locaManager.getLastKnownLocation(provider);
                    if (lc == null) {
                        continue;
                    }
                    // getAccuracy is a radius in metres, so the smaller value wins. For example, a
                    // 20 m network fix replaces a 50 m gps fix, and locaProvider becomes
                    // "network".
                    if (bestLocation == null || lc.getAccuracy() < bestLocation.getAccuracy()) {
                        locaProvider = provider;
                        bestLocation = lc;
                    }
                }

                if (bestLocation != null) {
                    m_latitude = bestLocation.getLatitude();//纬度
                    m_longitude = bestLocation.getLongitude();//经度

                    // Geocodes at once, so the province and country are set before the listener
                    // first fires.
                    updateWithNewLocation(bestLocation);

                } else {
                    Log.d(TAG, "无法获取经纬度 bestLocation == null");
                }

                if (bUpdate && !locaProvider.isEmpty()) {
                    // Fixes arrive at most every 3000 ms and only after 10 m of movement.
                    locaManager.requestLocationUpdates(locaProvider, 3000, 10, locationListener);
                }
            }
        }
    }

    /**
     * Any earlier registration is removed first, so the listener is bound once, to the newly
     * chosen provider.
     */
    public static void init() {
        if (Granted.hasLocation() && checkGPS()) {
            locaManager = (LocationManager) Global.ACTIVITY.getSystemService(Context.LOCATION_SERVICE);
            locaManager.removeUpdates(locationListener);
            selectBestLocation(true);
        } else {
            Log.d(TAG, "init fail......");
        }
    }

    /**
     * Unlike the polling path, this callback leaves m_latitude and m_longitude unchanged. It only
     * refreshes the names and notifies Unity.
     */
    private static LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            List<Address> result = null;
            Geocoder gc = new Geocoder(Global.ACTIVITY);
            try {
                // Asks for one address in the device's default locale. updateWithNewLocation
                // instead asks in English, so the names can differ in language between the two
                // paths.
                result = gc.getFromLocation(lat, lon, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    Address ad = result.get(i);
                    provinceName = ad.getAdminArea();
                    countryName = ad.getCountryName();
                }
            }

            // This runs even when geocoding failed, so it can resend names from an earlier fix.
            if (provinceName != null && !provinceName.isEmpty()) {
                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedlocationChanged", countryName + "#" + provinceName);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Reverse-geocodes in English, asks for up to five addresses and uses only the first.
     */
    private static void updateWithNewLocation(Location location) {

        if (location != null) {
            double lat = location.getLatitude();

            double lon = location.getLongitude();

            Geocoder geocoder = new Geocoder(Global.ACTIVITY, Locale.ENGLISH);
            List<Address> addList = null;

            try {
                // Any exception, not just an IOException, is caught here. The names then stay as
                // they were, and no message is sent.
                addList = geocoder.getFromLocation(lat, lon, 5);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "updateWithNewLocation exception " + e.toString());
            }

            if (addList != null && addList.size() > 0) {
                countryName = addList.get(0).getCountryName();
                provinceName = addList.get(0).getAdminArea();

                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedlocationChanged", countryName + "#" + provinceName);
            }

            String latLongString = " --- 纬度:" + lat + "/n经度:" + lon;

            Log.d(TAG, provinceName + latLongString);
        } else {
            // 无法定位
            String latLongString = "无法获取地理信息 " + String.format("%f#%f", m_latitude, m_longitude);
            Log.d(TAG, latLongString);
        }
    }


    public static void onDestroy() {
        // The null check covers the case where neither init nor getLocation has run.
        if (locaManager != null) {
            locaManager.removeUpdates(locationListener);
        }
    }

}
