/*
 * Hosts the Unity player as the activity's only full-screen view and wires platform features
 * around it. onCreate publishes this activity in Global.ACTIVITY before initializing the feature
 * classes, which build dialogs and clients from it, and onDestroy clears it again as its last
 * step. Lifecycle, memory, focus and configuration callbacks are forwarded to the player after the
 * superclass handles them. Input events are injected into the player. Activity results are offered
 * to the login, payment and APK handlers in a fixed order.
 */
package com.garvarex.india;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.garvarex.india.app.FireflyMessagingService;
import com.garvarex.india.feture.AdsId;
import com.garvarex.india.feture.FacebookLogin;
import com.garvarex.india.feture.GoogleLogin;
import com.garvarex.india.feture.GpsPos;
import com.garvarex.india.feture.ShareInstallSv;
import com.garvarex.india.feture.Umeng;
import com.garvarex.india.feture.pay.GooglePayment;
import com.garvarex.india.tools.ApkTools;
import com.garvarex.india.tools.SysTools;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // This must come first: FacebookLogin.init and the other initializers below read
        // Global.ACTIVITY, so setting it later would hand them null.
        Global.ACTIVITY = this;
        // Window features have to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        Umeng.init();
        AdsId.init();
        GooglePayment.init();
        FireflyMessagingService.init();

        FacebookLogin.init();
        GoogleLogin.init();


        // The install-tracking SDK is initialized only when the current process name equals the
        // package name, but the parameter and wake-up calls below run in every process.
        if (isMainProcess()){
            ShareInstallSv.init();
        }

        ShareInstallSv.callShareInstallParams();
        // Passes the launching intent so that a start from a link is seen here; later launches of
        // the running activity arrive through onNewIntent instead.
        ShareInstallSv.getWakeUpParams(getIntent());

        // Stored for Bridge.getHairHeight, which returns this value unchanged.
        Global.HEIGHT = SysTools.getNotchHeight(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls see this launch and not the
        // original one.
        this.setIntent(intent);
        /**
         * 检测是否被拉起
         */
        ShareInstallSv.getWakeUpParams(intent);
    }

    /**
     * Finds this process in the running list by pid and returns true only when its process name
     * equals the application package name. It returns false when the pid is not in the list.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                // 进程名为该应用的包名
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    @Override protected void onDestroy ()
    {
        FacebookLogin.onDestroy();
        ShareInstallSv.onDestroy();
        GpsPos.onDestroy();

        // The player quits before super.onDestroy. Global.ACTIVITY is cleared last, so it is still
        // set while the feature onDestroy calls above run.
        mUnityPlayer.quit();
        super.onDestroy();
        Global.ACTIVITY = null;
    }

    // onPause()/onResume() must send the same events to the player
    @Override protected void onPause()
    {
        // The analytics agent is paused and resumed together with the player, so its session
        // timing follows the same visible period.
        MobclickAgent.onPause(this);
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        MobclickAgent.onResume(this);
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStart()
    {
        GoogleLogin.onStart();

        super.onStart();
        mUnityPlayer.start();
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded to the player; milder trim levels reach the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multi-key events go straight to the player. Default dispatch would route them to
        // onKeyMultiple, which is not overridden here, so they would never reach the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Every key-up event is injected, Back included, even though Back's key-down is consumed
        // in onKeyDown.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back moves the whole task to the background instead of finishing the activity, so the
        // player is paused and not destroyed. The event is consumed and not injected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each handler returns true when it consumed the result, and the first one to do so ends
        // the chain. The order therefore decides who owns a request code that two handlers could
        // both claim. Only results that no handler claims reach the superclass.
        if (FacebookLogin.onActivityResult(requestCode, resultCode, data)) return;

        if (GooglePayment.onActivityResult(requestCode, resultCode, data)) return;

        if (GoogleLogin.onActivityResult(requestCode, resultCode, data)) return;

        if (ApkTools.onActivityResult(requestCode, resultCode, data)) return;

        super.onActivityResult(requestCode, resultCode, data);
    }
}
