/*
 * Robolectric tests of payment through Bridge. Google Play purchases go through the InAppBilling
 * stub, which gives no purchase until its private paid flag is set. The channel checkout is opened
 * as a VIEW URI whose query carries every order field in a fixed order.
 */
package com.garvarex.india.feture.pay;

import static com.garvarex.india.StartTest.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.vending.billing.InAppBilling;
import com.garvarex.india.UnityPlayerActivity;
import com.garvarex.india.bridge.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Test
    public void gpayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The answer Play's purchase screen would return: purchase JSON plus signature, under the
        // stub's extra keys.
        Intent purchase = new Intent().putExtra(InAppBilling.INAPP_PURCHASE_DATA, "{\"orderId\":\"o1\"}")
                .putExtra(InAppBilling.INAPP_DATA_SIGNATURE, "sig");
        Bridge.gpay("gems_100", "r1");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("gems_100", started.intent.getStringExtra("sku"));
        // The screen must be started with GooglePayment.RC_PURCHASE so its answer is routed back
        // to the payment code.
        assertEquals(GooglePayment.RC_PURCHASE, started.requestCode);
        // Given while the stub is unpaid, so getPurchase returns null and GooglePayError r1 is
        // expected.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, purchase);

        // The flag is private static, so reflection sets it on the class, with null as the target.
        Field paid = InAppBilling.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            Bridge.gpay("gems_100", "r2");
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, purchase);
        } finally {
            // Resetting in finally keeps paid from leaking into later tests in the same run, even
            // if a step throws.
            paid.set(null, false);
        }
        // A success joins the purchase JSON, the signature and the request tag with #.
        assertEquals(List.of("GooglePayError r1", "GooglePaySuccess {\"orderId\":\"o1\"}#sig#r2"), sent());
    }

    @Test
    public void payOpensTheCheckoutOfTheChannelWithTheOrder() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Arguments: channel 1, sandbox on, then the order, product, price, currency, name, user,
        // server, role, notify URL, tag and subscription value.
        Bridge.pay(1, true, "o 1", "p1", "9.99", "INR", "Gems & more", "u1", "s1", "role1", "https://n/x?a=1", "r#1", "no");
        Uri checkout = shadowOf(a).getNextStartedActivity().getData();
        // Channel 1 picks element 1 of india_pay_checkout_urls as the checkout address without its
        // query.
        assertEquals(a.getResources().getStringArray(com.garvarex.india.R.array.india_pay_checkout_urls)[1],
                checkout.buildUpon().clearQuery().build().toString());
        // Values are percent-encoded. For example, Gems & more becomes Gems%20%26%20more, and r#1
        // becomes r%231, so a # cannot cut the query short.
        assertEquals("sandbox=true&orderId=o%201&productId=p1&price=9.99&currency=INR&productName=Gems%20%26%20more&userId=u1"
                + "&serverCode=s1&roleId=role1&notifyUrl=https%3A%2F%2Fn%2Fx%3Fa%3D1&reback=r%231&subscription=no", checkout.getEncodedQuery());
    }
}
