package com.bradebex.encryptedmessagesandtext;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** What the tests do on a screen as a person would: press a button by its word, read the toast. */
final class Screens {

    private Screens() {
    }

    /** Presses the button that shows the string textId, or, with 0, the toolbar's navigation button. */
    static void press(Activity activity, int textId) {
        View button = find(activity.getWindow().getDecorView(), textId == 0 ? null : activity.getString(textId));
        assertNotNull("no button " + textId, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (text == null ? view instanceof ImageButton
                : view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString();
    }
}
