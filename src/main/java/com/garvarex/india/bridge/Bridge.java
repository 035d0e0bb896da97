/*
 * Exposes the native features as static methods whose parameters and return values are only
 * primitives and Strings, so they can be called by name from outside Java. Each method forwards
 * its arguments unchanged to one feature class, reads a field of Global, or checks a permission
 * group; the class keeps no state of its own. The Facebook login and share outcomes are not
 * returned here; FacebookLogin later sends them to Unity as messages to the object "Firefly".
 */
package com.garvarex.india.bridge;

import com.garvarex.india.Global;
import com.garvarex.india.feture.Clipboard;
import com.garvarex.india.feture.Email;
import com.garvarex.india.feture.FacebookLogin;
import com.garvarex.india.feture.GUUID;
import com.garvarex.india.feture.GoogleLogin;
import com.garvarex.india.feture.GpsPos;
import com.garvarex.india.feture.Granted;
import com.garvarex.india.feture.ShareInstallSv;
import com.garvarex.india.feture.Sms;
import com.garvarex.india.feture.Umeng;
import com.garvarex.india.feture.Vibrator;
import com.garvarex.india.feture.Whatsapp;
import com.garvarex.india.feture.pay.GooglePayment;
import com.garvarex.india.feture.pay.IndiaPayment;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class Bridge {
    // 获取经纬度
    public static String getLatiAndLong(){
        // Returns the string exactly as GpsPos builds it, so its format is decided there.
        return GpsPos.getLatiAndLong();
    }

    // 获取地址
    public static String getProvinceName(){
        return GpsPos.getProvinceName();
    }

    // 获取国家
    public static String getCountryName(){
        return GpsPos.getCountryName();
    }

    public static boolean checkGps(){
        return GpsPos.checkGPS();
    }

    public static void btnFacebookLogin() { FacebookLogin.facebookLogin(); }

    public static void btnFacebookLogout() { FacebookLogin.facebookLogOut(); }

    /**
     * Returns true only for a token that is present and unexpired. In that case it also starts a
     * profile request, whose result reaches Unity later as FacebookUserDataSuccess.
     */
    public static boolean facebookCheckToken() { return FacebookLogin.facebookCheckToken(); }

    public static void gotoFacebookApp(final String url) {
        FacebookLogin.gotoFacebookApp(url);
    }

    public static void onFbInviteRequest(final String msg){ FacebookLogin.onInviteRequest(msg); }

    /**
     * FacebookLogin stores reback and sends it back unchanged in FacebookShareSuccess, so the
     * caller can match that callback to this request. A cancelled or failed share sends nothing.
     */
    public static void shareFacebook(String title, String filename, String reback){
        FacebookLogin.shareFacebook(title, filename, reback);
    }

    /**
     * FacebookLogin only logs the friends it receives; nothing is returned to the caller or sent
     * to Unity.
     */
    public static void fbRequestFriends(){ FacebookLogin.requestFriends();}

    public static void btnGoogleLogin()
    {
        GoogleLogin.googleLogin();
    }

    public static void btnGoogleLogout() { GoogleLogin.googleLogOut(); }
    // 判断登录
    public static boolean googleCheckToken() { return GoogleLogin.googleCheckToken();}

    public static String getShareInstallParams(){
        return ShareInstallSv.getShareInstallParams();
    }
    public static void callShareInstallParams(){
        // UnityPlayerActivity.onCreate already calls this once, so calling it here requests the
        // parameters again.
        ShareInstallSv.callShareInstallParams();
    }
    public static void reportRegister(){ShareInstallSv.reportRegister();}
    public static boolean isFirstInstall(){
        return ShareInstallSv.isFirstInstall();
    }

    public static void sendEmail(final String to, final String subject, final String content){
        Email.sendEmail(to, subject, content);
    }

    public static void umengOnEventObject(String eventId,String label,int acc){
        Umeng.onEventObject(eventId,label,acc);
    }
    public static void umengOnEventValue(String eventId,String label,String key, int value){
        Umeng.onEventValue(eventId,label,key,value);
    }

    public static void gotoSetting() { GpsPos.gotoSetting(); }
    public static void gotoAppDetailsSetting(){ Granted.gotoAppDetailsSetting(); }
    public static String getGUUID() { return GUUID.get(); }

    public static String getPushId()
    {
        // Returns the current Global.PUSHID as it was stored elsewhere; nothing here waits for the
        // value to be filled.
        return Global.PUSHID;
    }

    public static String getAdsId()
    {
        // Same pattern as getPushId: a plain read of the value held in Global.
        return Global.ADSID;
    }
    public static boolean hasExternalStorage(){
        // Unlike the other checks, this one tests the storage permission group directly through
        // AndPermission and not through Granted. It needs Global.ACTIVITY, which becomes null once
        // the activity is destroyed.
        return AndPermission.hasPermissions(Global.ACTIVITY, Permission.Group.STORAGE);
    }
    public static boolean hasLocation(){
        return Granted.hasLocation();
    }
    public static boolean hasContacts(){
        return Granted.hasContacts();
    }
    public static boolean hasSms(){
        return Granted.hasSms();
    }
    public static boolean hasReadPhone(){
        return Granted.hasReadPhone();
    }
    public static void externalStorage(){ Granted.externalStorage(); }
    public static void location(){ Granted.location(); }
    public static void contacts(){ Granted.contacts(); }
    public static void sms(){ Granted.sms(); }
    public static void readPhone(){ Granted.readPhone(); }
    public static boolean hasCamera(){
        return Granted.hasCamera();
    }
    public static void getCamera(){
        Granted.getCamera();
    }

    public  static void startVibrator(final int delay){
        Vibrator.startVibrator(delay);
    }

    public  static void stopVibrator(){
        Vibrator.stopVibrator();
    }

    public static void copy(final String str){
        Clipboard.copy(str);
    }
    public static String paste(){
        return Clipboard.paste();
    }

    public static void pay(int idx, boolean sandbox, String orderId, String productId, String price, String currency,
                           String productName, String userId, String serverCode, String roleId, String notifyUrl,
                           String reback, String subscription){
        // The thirteen arguments are passed by position, so their order must match
        // IndiaPayment.pay exactly; adding a parameter means changing both signatures together.
        IndiaPayment.pay(idx,sandbox,orderId,productId,price,currency,productName,userId,serverCode,roleId,notifyUrl,reback,subscription);
    }

    public static void gpay(String sku, String reback){
        // Google Play purchases take only the product id and a reback string; the separate pay
        // method above handles the other payment path.
        GooglePayment.pay(sku, reback);
    }

    public  static void smsSend(final String str){Sms.send(str);}

    public  static void whatsAppSend(final String str){Whatsapp.send(str);}
    public  static void shareWhatsapp(final String url, final String filename){Whatsapp.shareWhatsapp(url, filename);}


    // 获取刘海高度
    public static int getHairHeight() {
        // UnityPlayerActivity.onCreate computes this value with SysTools.getNotchHeight and stores
        // it in Global.HEIGHT; this method only reads it.
        return Global.HEIGHT;
    }
}
