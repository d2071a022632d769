/*
 * Shows the information screen and turns each of its buttons into an outgoing intent: emailing
 * support, opening the store and developer links, sharing the app link, or opening Billing. The
 * ViewPump font interceptor is set up in onCreate, and attachBaseContext wraps the context so that
 * interceptor can restyle the inflated views. Ads are requested only when NetCheck reports a
 * connection. In that case a banner loads into the layout and an interstitial is loaded and shown
 * over this activity as soon as it arrives.
 */
package com.bradebex.encryptedmessagesandtext;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class InfoActivity extends AppCompatActivity {

    /**
     * Holds the loaded interstitial. It is null before loading finishes, after a failed load, and
     * after any of the content callbacks clears it.
     */
    private InterstitialAd fullAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For new font installed
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("neohellenic_regular.ttf").setFontAttrId(R.attr.fontPath).build()))
                .build());
        // ViewPump.init has to run before setContentView, so the views inflated from activity_info
        // get the default font.
        setContentView(R.layout.activity_info);

        // Set navigation arrow action as return to main
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this activity shows the previous screen in the back stack again, since
                // this handler launches nothing itself.
                InfoActivity.this.finish();
            }
        });

        // Check for Internet or WiFi connection
        NetCheck netCheck = new NetCheck(this);
        // If any available, show ads
        if (netCheck.isNetActive()){
            // When offline, both ad requests are skipped, so the banner view never receives an ad.
            adMob_banner_show();
            adMob_fullAd_show();
        }
    }

    /**
     * The View parameter is unused. The intent is addressed to the address in the mail_john
     * resource and uses the app name as its subject.
     */
    public void info_email(View view){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.mail_john)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        try {
            //start email intent
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.e_mail_text)));
        }
        catch (ActivityNotFoundException ex) {
            // If no app can take the intent, the failure is shown in the custom toast rather than
            // crashing the activity.
            my_toast(getResources().getString(R.string.no_email_app));
        }
    }

    public void info_rate(View view){
        // Set the link
        Uri uri = Uri.parse(getResources().getString(R.string.app_link));
        // Opens the app_link string in whatever app handles that URI, such as a browser or store
        // app.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void info_share(View view){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Set the link
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + '\n' +getResources().getString(R.string.app_link));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_text)));
    }

    public void info_apps(View view){
        // Set the link
        Uri uri = Uri.parse(getResources().getString(R.string.developer_link));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Starts Billing from the application context with no extras.
     */
    public void info_donate(View view){
        // Call Billing Activity
        startActivity(new Intent(getApplicationContext(), Billing.class));
    }

    /**
     * Inflates the toast layout, writes the text into its toast_txt view, and shows it with the
     * short duration.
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
     * The completion listener is empty, and the banner request is sent right after initialize is
     * called.
     */
    public void adMob_banner_show(){
        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Banner ad
        AdView mAdView = findViewById(R.id.banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void adMob_fullAd_show(){
        // Full Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and uses the ad unit id from full_admob_key. onAdLoaded stores
        // the ad and shows it at once, while a failed load leaves fullAd null.
        InterstitialAd.load(this, getResources().getString(R.string.full_admob_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                fullAd = interstitialAd;
                fullAd.show(InfoActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                fullAd = null;
            }
        });
        // The content callback is attached only if fullAd is already set when this line runs. Each
        // of its three events drops the reference.
        if(fullAd != null) {
            fullAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    fullAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    fullAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    fullAd = null;
                }
            });
        }
    }

    /**
     * Wrapping the base context is what lets ViewPump intercept view inflation in this activity.
     * It pairs with ViewPump.init in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // For new font installed
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
