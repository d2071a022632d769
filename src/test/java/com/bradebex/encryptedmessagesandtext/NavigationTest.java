/*
 * Builds each listed screen in turn and presses its toolbar navigation button through press with
 * 0, which picks the first ImageButton in the view tree. Every screen must be finishing
 * afterwards.
 */
package com.bradebex.encryptedmessagesandtext;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void theToolbarsNavigationFinishesEachScreen() {
        for (Class<? extends Activity> screen : java.util.List.of(GenerateActivity.class, ConverterActivity.class,
                InfoActivity.class, Billing.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Screens.press(activity, 0);
            // The class name is the failure message, so a failing screen is named.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
