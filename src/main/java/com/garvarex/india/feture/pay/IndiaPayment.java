package com.garvarex.india.feture.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.garvarex.india.Global;
import com.garvarex.india.R;

/**
 * India payment: opens the checkout of payment channel idx in the browser with the order. The
 * payment server reports the outcome to notifyUrl with reback, not to the app.
 */
public class IndiaPayment {

    public static void pay(int idx, boolean sandbox, String orderId, String productId, String price, String currency,
                           String productName, String userId, String serverCode, String roleId, String notifyUrl,
                           String reback, String subscription) {
        String checkout = Global.ACTIVITY.getResources().getStringArray(R.array.india_pay_checkout_urls)[idx];
        Uri uri = Uri.parse(checkout).buildUpon()
                .appendQueryParameter("sandbox", String.valueOf(sandbox))
                .appendQueryParameter("orderId", orderId)
                .appendQueryParameter("productId", productId)
                .appendQueryParameter("price", price)
                .appendQueryParameter("currency", currency)
                .appendQueryParameter("productName", productName)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("serverCode", serverCode)
                .appendQueryParameter("roleId", roleId)
                .appendQueryParameter("notifyUrl", notifyUrl)
                .appendQueryParameter("reback", reback)
                .appendQueryParameter("subscription", subscription)
                .build();
        final Intent i = new Intent(Intent.ACTION_VIEW, uri);
        Global.ACTIVITY.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Global.ACTIVITY.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Global.ACTIVITY, "Browser have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
