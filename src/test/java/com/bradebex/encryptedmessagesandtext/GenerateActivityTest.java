/*
 * Exercises the password generator screen under Robolectric through its seek bar, character-class
 * check boxes and labelled buttons, reading the password from random_txt. The tests fix the
 * default output, how length and characters follow the controls, the toasts when no class is
 * chosen or nothing is there to copy, and the hand-off of a copied password to MainActivity.
 */
package com.bradebex.encryptedmessagesandtext;

import static com.bradebex.encryptedmessagesandtext.Screens.press;
import static com.bradebex.encryptedmessagesandtext.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenerateActivityTest {

    private GenerateActivity activity;
    private TextView password;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(GenerateActivity.class).setup().get();
        password = activity.findViewById(R.id.random_txt);
    }

    private void check(int id, boolean checked) {
        ((CheckBox) activity.findViewById(id)).setChecked(checked);
    }

    @Test
    public void theDefaultsGiveFourLowercaseLetters() {
        press(activity, R.string.generate);
        // Only chek1 is checked by default, since unchecking it alone yields nothing; the length
        // starts at 4. The first argument prints the actual password if the match fails.
        assertTrue(password.getText().toString(), password.getText().toString().matches("[a-z]{4}"));
    }

    @Test
    public void theSeekBarAndTheBoxesChooseLengthAndCharacters() {
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(12);
        // Progress 12 must give 16 characters and a label of 16, so the length is the progress
        // plus 4.
        check(R.id.chek1, false);
        check(R.id.chek3, true);
        check(R.id.chek4, true);
        press(activity, R.string.generate);
        // With chek1 off, only the classes from chek3 and chek4 remain: digits and the symbols in
        // the bracket, with no letters.
        assertTrue(password.getText().toString(), password.getText().toString().matches("[0-9+\\-*/!@#$%&()\\[\\]<>?:]{16}"));
        assertEquals(activity.getString(R.string.generate_mikos) + ": 16",
                ((TextView) activity.findViewById(R.id.seekText)).getText().toString());
    }

    @Test
    public void withNoBoxCheckedNothingIsGenerated() {
        check(R.id.chek1, false);
        press(activity, R.string.generate);
        assertEquals(activity.getString(R.string.generate_dialekse), toastText());
        // The password stays empty, so the following copy must refuse with the generate_pass
        // toast.
        assertEquals("", password.getText().toString());
        press(activity, R.string.copy_pass);
        assertEquals(activity.getString(R.string.generate_pass), toastText());
    }

    @Test
    public void copyHandsThePasswordToTheMainScreen() {
        press(activity, R.string.generate);
        String generated = password.getText().toString();
        press(activity, R.string.copy_pass);
        assertEquals(generated, activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.generate_copied), toastText());
        // Copy must put the password on the clipboard, start MainActivity with it in the
        // generated_password extra, and finish this screen; MainActivityTest checks the receiving
        // side.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(generated, main.getStringExtra("generated_password"));
        assertTrue(activity.isFinishing());
    }
}
