// Stand-in for Google Play Billing, which is not served here: it takes no payment (see BillingClient).
package com.android.billingclient.api;

public class SkuDetails {
}
