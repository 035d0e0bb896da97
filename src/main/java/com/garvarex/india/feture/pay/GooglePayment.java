package com.garvarex.india.feture.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.garvarex.india.Global;
import com.unity3d.player.UnityPlayer;

/**
 * Google Play in-app purchases. The outcome goes to "Firefly" as GooglePaySuccess
 * (data#signature#reback) or GooglePayError (reback).
 */
public class GooglePayment {
    private static String TAG = "GooglePayment";

    public static final int RC_PURCHASE = 10001;

    private static InAppBilling billing;
    // The reback of the latest pay call; a second purchase started before the first ends overwrites it.
    private static String payReback = "";

    public static void init() {
        billing = new InAppBilling(Global.ACTIVITY);
    }

    public static void pay(final String sku, final String reback) {
        payReback = reback;
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Global.ACTIVITY.startActivityForResult(billing.getBuyIntent(sku), RC_PURCHASE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "Google Play have not been installed.", Toast.LENGTH_LONG).show();
                    UnityPlayer.UnitySendMessage("Firefly", "GooglePayError", reback);
                }
            }
        });
    }

    /**
     * Returns false for any request code but RC_PURCHASE, so the activity tries the next handler.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PURCHASE) {
            return false;
        }
        InAppBilling.Purchase purchase = billing.getPurchase(resultCode, data);
        if (purchase != null) {
            Log.d(TAG, "purchase ok " + purchase.getOriginalJson());
            UnityPlayer.UnitySendMessage("Firefly", "GooglePaySuccess", purchase.getOriginalJson() + "#" + purchase.getSignature() + "#" + payReback);
        } else {
            Log.d(TAG, "purchase failed, resultCode = " + resultCode);
            UnityPlayer.UnitySendMessage("Firefly", "GooglePayError", payReback);
        }
        return true;
    }
}
