/*
 * Looks up the checkout page of the chosen channel in a string-array resource, appends every order
 * field as a query parameter and opens the resulting link with an ACTION_VIEW intent through
 * SysTools.
 */
package com.garvarex.india.feture.pay;

import android.content.Intent;
import android.net.Uri;

import com.garvarex.india.Global;
import com.garvarex.india.R;
import com.garvarex.india.tools.SysTools;

/**
 * India payment: opens the checkout of payment channel idx in the browser with the order. The
 * payment server reports the outcome to notifyUrl with reback, not to the app.
 */
public class IndiaPayment {

    public static void pay(int idx, boolean sandbox, String orderId, String productId, String price, String currency,
                           String productName, String userId, String serverCode, String roleId, String notifyUrl,
                           String reback, String subscription) {
        // idx indexes india_pay_checkout_urls directly, so it must lie between 0 and the array
        // length minus one; any other value throws ArrayIndexOutOfBoundsException before an intent
        // is made.
        String checkout = Global.ACTIVITY.getResources().getStringArray(R.array.india_pay_checkout_urls)[idx];
        // appendQueryParameter percent-encodes each value and adds it after any query the checkout
        // entry already carries, so a notifyUrl or productName containing spaces, & or = stays a
        // single parameter.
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
        SysTools.startActivity(new Intent(Intent.ACTION_VIEW, uri), "Browser");
    }
}
