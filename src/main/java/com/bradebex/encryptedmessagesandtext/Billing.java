/*
 * Runs a one-product donation screen on the Google Play Billing client. onCreate installs the font
 * interceptor and layout, makes the toolbar arrow close the screen, and builds a billing client
 * that reports purchase outcomes back to this activity. The screen's donate button triggers
 * donate, which connects, looks up the single in-app product and launches the purchase flow. A
 * failed setup, a lost connection or a failed or empty product lookup shows the "not completed"
 * toast. onPurchasesUpdated then shows either a thanks toast or that same toast, through the
 * custom layout in my_toast.
 */
package com.bradebex.encryptedmessagesandtext;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Collections;
import java.util.List;

public class Billing extends AppCompatActivity implements PurchasesUpdatedListener {

    // The in-app product that a donation buys
    private static final String DONATION = "donation";

    /**
     * Built once in onCreate and reused by every donate press, each of which starts a new
     * connection on it.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For new font installed
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("neohellenic_regular.ttf").setFontAttrId(R.attr.fontPath).build()))
                .build());
        // setContentView comes after ViewPump.init, so this layout is inflated with the default
        // font already configured.
        setContentView(R.layout.activity_billing);

        // Set navigation arrow action as return to info
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The navigation arrow only finishes this activity, returning to the screen that started
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Passing this activity as the listener routes the outcome of launchBillingFlow to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
    }

    public void donate(View view) {
        // Everything after connecting happens inside onBillingSetupFinished, so no product is
        // queried before setup reports.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup code stops here with the not-completed toast, before any product
                // query.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    my_toast(getResources().getString(R.string.donate_not_completed));
                    return;
                }
                // Asks only for the DONATION product, as a one-time in-app item rather than a
                // subscription.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(DONATION))
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                        // Null and emptiness are checked before get(0), so a product that is not
                        // found ends in the not-completed toast instead of an exception. With one
                        // SKU requested, the first entry is the donation.
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            // The BillingResult returned here is not read; the outcome arrives
                            // later through onPurchasesUpdated.
                            billingClient.launchBillingFlow(Billing.this,
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                        } else {
                            my_toast(getResources().getString(R.string.donate_not_completed));
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Losing the service connection is treated like any other failure.
                my_toast(getResources().getString(R.string.donate_not_completed));
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null list falls through to the not-completed toast, as does a
        // cancelled or failed flow.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // One purchased item is enough: the first found shows the thanks toast and
                // returns, so each call shows exactly one toast. Purchases in any other state are
                // skipped.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    my_toast(getResources().getString(R.string.donate_thanks));
                    return;
                }
            }
        }
        // Reached when the code is not OK, the list is null, or no entry is PURCHASED; for example
        // a USER_CANCELED result with null purchases.
        my_toast(getResources().getString(R.string.donate_not_completed));
    }

    /**
     * Inflates the custom toast layout, puts the text into its toast_txt view and shows it
     * briefly; the tests read the message back from that same view.
     */
    public void my_toast(String text) {
        // My custom Toast
        View layout = getLayoutInflater().inflate(R.layout.toast, findViewById(R.id.custom_toast));
        Toast toast = new Toast(getApplicationContext());
        ((TextView) layout.findViewById(R.id.toast_txt)).setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * attachBaseContext runs before onCreate, so the wrapped context is in place when onCreate
     * configures ViewPump and inflates the layout.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // For new font installed
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
