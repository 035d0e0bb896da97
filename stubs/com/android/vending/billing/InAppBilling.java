// Stand-in for Google Play in-app billing (billing is not rebuilt here). It answers unpaid: it
// gives no purchase of its own. Only test code may set it to paid; then it reads the purchase
// that Play's purchase screen returned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class InAppBilling {
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static boolean paid = false;
    private final Context context;

    public InAppBilling(Context context) {
        this.context = context;
    }

    // Google Play's purchase screen for sku.
    public Intent getBuyIntent(String sku) {
        return new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku).putExtra("packageName", context.getPackageName());
    }

    // The purchase that the screen's answer carries, or null.
    public Purchase getPurchase(int resultCode, Intent data) {
        if (!paid || resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(INAPP_PURCHASE_DATA) == null) {
            return null;
        }
        return new Purchase(data.getStringExtra(INAPP_PURCHASE_DATA), data.getStringExtra(INAPP_DATA_SIGNATURE));
    }

    public static class Purchase {
        private final String originalJson;
        private final String signature;

        Purchase(String originalJson, String signature) {
            this.originalJson = originalJson;
            this.signature = signature;
        }

        public String getOriginalJson() { return originalJson; }

        public String getSignature() { return signature; }
    }
}
