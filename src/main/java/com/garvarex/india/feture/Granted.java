/*
 * Checks and requests runtime permissions and reports the outcome to the Unity "Firefly" object.
 * Each request method sends OnGrantedSuccess, OnGrantedDenied or OnGrantedAlwaysDenied with a
 * numeric code for its group: 1 storage, 2 location, 3 contacts, 4 SMS, 5 phone state and 6
 * camera. Requests go through the AndPermission library. When the activity is missing or the
 * permission is already held, a request method shows nothing and sends nothing. The only exception
 * is location below Android M.
 */
package com.garvarex.india.feture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.garvarex.india.Global;
import com.unity3d.player.UnityPlayer;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class Granted {

    /**
     * Below Android 10 the check is delegated to AndPermission. From Android 10 on, each
     * permission is checked in turn, stopping at the first one not granted. For example, with two
     * permissions where the second is denied, the result is false.
     */
    public static boolean checkHasPermissions(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return AndPermission.hasPermissions(activity, permissions);
        } else {
            // Starting at true makes an empty permission list count as granted.
            boolean result = true;
            for (String permission : permissions) {
                result = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                if (!result) {
                    break;
                }
            }
            return result;
        }
    }

    public static boolean hasExternalStorage(){
        // Each has* method only checks and never prompts. It passes Global.ACTIVITY without the
        // null guard that the request methods use.
        return checkHasPermissions(Global.ACTIVITY, Permission.Group.STORAGE);
    }

    public static boolean hasLocation(){
        return checkHasPermissions(Global.ACTIVITY, Permission.Group.LOCATION);
    }

    public static boolean hasContacts(){
        return checkHasPermissions(Global.ACTIVITY, Permission.Group.CONTACTS);
    }

    public static boolean hasSms(){
        return checkHasPermissions(Global.ACTIVITY, Permission.Group.SMS);
    }

    public static boolean hasReadPhone(){
        return checkHasPermissions(Global.ACTIVITY, Permission.READ_PHONE_STATE);
    }

    public static void externalStorage() {
        // Both conditions must hold for the dialog to appear. Otherwise the method returns without
        // any message to Unity.
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.Group.STORAGE)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "1");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A "don't ask again" denial means the dialog will not show again.
                            // After that, the permission can only be granted from the app settings
                            // screen that gotoAppDetailsSetting opens.
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.Group.STORAGE)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "1");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "1");
                            }
                        }
                    }).start();
        }
    }

    /**
     * Same flow as externalStorage with code 2. On grant, GpsPos is started before Unity is told
     * of success. Below Android M the permission is granted at install, so that is a grant too.
     */
    public static void location() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            GpsPos.init();
            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "2");
            return;
        }

        // Here an already granted permission sends no message and does not call GpsPos.init,
        // unlike the pre-M path above.
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.Group.LOCATION)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // GpsPos.init also requires GPS to be enabled. If GPS is off, it only
                            // logs, yet success is still reported.
                            GpsPos.init();
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "2");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.Group.LOCATION)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "2");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "2");
                            }
                        }
                    }).start();
        }
    }

    /**
     * Same flow for the contacts group, reported with code 3.
     */
    public static void contacts() {
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.Group.CONTACTS)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.Group.CONTACTS)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "3");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.Group.CONTACTS)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "3");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "3");
                            }
                        }
                    }).start();
        }
    }


    /**
     * Same flow for the SMS group, reported with code 4.
     */
    public static void sms() {
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.Group.SMS)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.Group.SMS)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "4");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.Group.SMS)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "4");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "4");
                            }
                        }
                    }).start();
        }
    }

    public static void readPhone() {
        // This request covers the single READ_PHONE_STATE permission rather than a group, and it
        // is reported with code 5.
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.READ_PHONE_STATE)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "5");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.READ_PHONE_STATE)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "5");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "5");
                            }
                        }
                    }).start();
        }
    }

    /**
     * Check-only counterpart of getCamera.
     */
    public static boolean hasCamera(){
        return checkHasPermissions(Global.ACTIVITY, Permission.Group.CAMERA);
    }

    /**
     * Same flow for the camera group, reported with code 6.
     */
    public static void getCamera() {
        if (Global.ACTIVITY != null && !checkHasPermissions(Global.ACTIVITY, Permission.Group.CAMERA)) {
            AndPermission.with(Global.ACTIVITY)
                    .runtime()
                    .permission(Permission.Group.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            UnityPlayer.UnitySendMessage("Firefly", "OnGrantedSuccess", "6");
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(Global.ACTIVITY, Permission.Group.CAMERA)) {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedAlwaysDenied", "6");
                            } else {
                                UnityPlayer.UnitySendMessage("Firefly", "OnGrantedDenied", "6");
                            }
                        }
                    }).start();
        }
    }

    public static void gotoAppDetailsSetting() {
        // The "package:" URI points the settings intent at this app's own details page, where the
        // user can change permissions.
        Uri packageURI = Uri.parse("package:" + Global.ACTIVITY.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        Global.ACTIVITY.startActivity(intent);
    }
}
