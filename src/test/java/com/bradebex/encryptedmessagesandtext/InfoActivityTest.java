/*
 * Checks the info screen's buttons under Robolectric by reading the intents they start. Mail and
 * share go through a chooser, rate and more-apps open view links, and donate opens the Billing
 * screen. The screen is also built with and without an active network, and the banner view must
 * exist both times.
 */
package com.bradebex.encryptedmessagesandtext;

import static com.bradebex.encryptedmessagesandtext.Screens.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private InfoActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    /**
     * Each call takes the next intent off Robolectric's queue of started activities, so calls must
     * follow the order of the presses.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Fails unless the started intent is a chooser, then returns the intent it wraps in
     * EXTRA_INTENT.
     */
    private Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void mailIsAddressedToTheDeveloper() {
        press(activity, R.string.info_email);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The rfc822 type marks the content as a mail message; the recipient must be exactly the
        // mail_john string in a one-element array.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{activity.getString(R.string.mail_john)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateAndMoreAppsOpenTheStorePages() {
        press(activity, R.string.info_rate);
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.app_link)), rate.getData());
        press(activity, R.string.info_apps);
        // This started() takes the second intent, from the more-apps button, because the rate
        // intent was already taken off the queue.
        assertEquals(Uri.parse(activity.getString(R.string.developer_link)), started().getData());
    }

    @Test
    public void shareOffersTheAppLink() {
        press(activity, R.string.info_share);
        // The shared text is the app name and the app link, on two lines.
        assertEquals(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.app_link),
                chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void donateOpensTheDonateScreen() {
        press(activity, R.string.info_donate);
        assertEquals(Billing.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theScreenOpensWithAndWithoutANetwork() {
        assertTrue(new NetCheck(activity).isNetActive());
        assertNotNull(activity.findViewById(R.id.banner));
        // Clearing the active network info makes NetCheck report no network; the activity is
        // rebuilt so its setup runs again in that state.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertFalse(new NetCheck(activity).isNetActive());
        assertNotNull(activity.findViewById(R.id.banner));
    }
}
