/*
 * Checks the donation screen's two outcomes under Robolectric, switching the billing client with
 * completePurchases. An unpaid flow must show the not-completed toast and a paid flow the thanks
 * toast.
 */
package com.bradebex.encryptedmessagesandtext;

import static com.bradebex.encryptedmessagesandtext.Screens.press;
import static com.bradebex.encryptedmessagesandtext.Screens.toastText;
import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The switch is static and outlives a test, so resetting it after each test keeps a paid run
     * from making the next one paid.
     */
    @After
    public void unpaid() {
        BillingClient.completePurchases(false);
    }

    @Test
    public void anUnpaidDonationIsNotCompleted() {
        Billing activity = Robolectric.buildActivity(Billing.class).setup().get();
        press(activity, R.string.info_donate);
        assertEquals(activity.getString(R.string.donate_not_completed), toastText());
    }

    @Test
    public void aPaidDonationIsThanked() {
        // Set before the press, because launchBillingFlow reads it during the press.
        BillingClient.completePurchases(true);
        Billing activity = Robolectric.buildActivity(Billing.class).setup().get();
        press(activity, R.string.info_donate);
        assertEquals(activity.getString(R.string.donate_thanks), toastText());
    }
}
