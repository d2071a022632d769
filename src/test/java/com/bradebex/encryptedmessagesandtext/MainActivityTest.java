/*
 * Tests the main encrypt and decrypt screen under Robolectric through the message field
 * kentriko_edit_text, the password field pass_edit_text, the info_text status line and the
 * labelled buttons. Through encrypted and info, the tests check the round trip, the three decrypt
 * error messages and empty input. They also cover share, copy and paste, the confirmation before
 * clearing, navigation to the other screens, and a password arriving in the generated_password
 * extra.
 */
package com.bradebex.encryptedmessagesandtext;

import static com.bradebex.encryptedmessagesandtext.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EditText text;
    private EditText password;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        text = activity.findViewById(R.id.kentriko_edit_text);
        password = activity.findViewById(R.id.pass_edit_text);
    }

    private String info() {
        return ((TextView) activity.findViewById(R.id.info_text)).getText().toString();
    }

    /**
     * Returns the message field after Encode, which on success holds the Base64 cipher text in
     * place of the message.
     */
    private String encrypted(String message, String pass) {
        text.setText(message);
        password.setText(pass);
        press(activity, R.string.encode);
        return text.getText().toString();
    }

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        String cipher = encrypted("Meet me at noon", "secret");
        assertNotEquals("Meet me at noon", cipher);
        // "Meet me at noon" has 15 bytes, which PKCS5 padding fills to one 16-byte AES block, so
        // the Base64 must decode to exactly 16 bytes.
        assertEquals(16, Base64.decode(cipher, Base64.NO_WRAP).length);
        // The status line must name the password and the transformation AES/CBC/PKCS5Padding
        // between the two with_encryption strings.
        assertEquals(activity.getString(R.string.encrypted_with) + "secret" + activity.getString(R.string.with_encryption1)
                + "AES/CBC/PKCS5Padding" + activity.getString(R.string.with_encryption2), info());

        // Decode runs with the same password still in its field, so the plain text must come back.
        press(activity, R.string.decode);
        assertEquals("Meet me at noon", text.getText().toString());
        assertTrue(info().startsWith(activity.getString(R.string.decrypted_with) + "secret"));
    }

    @Test
    public void decryptReportsWhatIsWrongWithTheText() {
        String cipher = encrypted("Meet me at noon", "secret");
        // A wrong password must give corrupted_pass and text that is not Base64 must give
        // corrupted_text, both leaving the field unchanged. Valid Base64 of the 3 bytes "abc",
        // which were never encrypted, must give not_encrypted.
        password.setText("wrong");
        press(activity, R.string.decode);
        assertEquals(activity.getString(R.string.corrupted_pass), info());
        assertEquals(cipher, text.getText().toString());

        text.setText("not base64 !");
        press(activity, R.string.decode);
        assertEquals(activity.getString(R.string.corrupted_text), info());
        assertEquals("not base64 !", text.getText().toString());

        text.setText(Base64.encodeToString("abc".getBytes(), Base64.NO_WRAP));
        press(activity, R.string.decode);
        assertEquals(activity.getString(R.string.not_encrypted), info());
    }

    @Test
    public void anEmptyTextOrPasswordIsNotEncrypted() {
        // An empty message, an empty password, and a decode with an empty password all leave the
        // field as it was and show no_pass_text.
        assertEquals("", encrypted("", "secret"));
        assertEquals(activity.getString(R.string.no_pass_text), info());
        assertEquals("plain", encrypted("plain", ""));
        press(activity, R.string.decode);
        assertEquals("plain", text.getText().toString());
        assertEquals(activity.getString(R.string.no_pass_text), info());
    }

    @Test
    public void shareOffersTheText() {
        // With an empty field, Send only sets no_text; with text, it starts a chooser wrapping an
        // ACTION_SEND intent that carries the text.
        press(activity, R.string.send);
        assertEquals(activity.getString(R.string.no_text), info());

        text.setText("hello");
        press(activity, R.string.send);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyAndPasteGoThroughTheClipboard() {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // On an empty field and an empty clipboard, Copy and Paste only report instead of acting.
        press(activity, R.string.copy);
        assertEquals(activity.getString(R.string.no_text), info());
        press(activity, R.string.paste);
        assertEquals(activity.getString(R.string.no_text_in_clipboard), info());

        text.setText("abc");
        press(activity, R.string.copy);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_copied), info());

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "def"));
        press(activity, R.string.paste);
        assertEquals("abcdef", text.getText().toString());
        // Paste appends rather than replaces, so "abc" plus "def" gives "abcdef", and the cursor
        // moves to the end at index 6.
        assertEquals(6, text.getSelectionStart());

        // A clip holding only a URI has no text, so paste must act as on an empty clipboard and
        // leave the field alone.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("content://notes/1")));
        press(activity, R.string.paste);
        assertEquals(activity.getString(R.string.no_text_in_clipboard), info());
        assertEquals("abcdef", text.getText().toString());
    }

    @Test
    public void clearAsksFirst() {
        text.setText("keep me");
        press(activity, R.string.clear);
        // ShadowAlertDialog returns the dialog that Clear just showed; its positive button must
        // use light_text_color.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.are_you_sure), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getColor(R.color.light_text_color), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets the dialog's click handling run before the field is checked; the
        // negative button must keep the text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("keep me", text.getText().toString());

        press(activity, R.string.clear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        press(activity, R.string.generator);
        assertEquals(GenerateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        press(activity, R.string.converter);
        assertEquals(ConverterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The info button is clicked by id, because press matches only a Button by its label or,
        // with 0, the first ImageButton.
        activity.findViewById(R.id.info_btn).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGeneratedPasswordFillsThePasswordField() {
        // Building the activity with this intent mirrors the hand-off from the generator's copy;
        // the extra must land in the password field when the screen is created.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("generated_password", "x7#Q");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("x7#Q", ((EditText) activity.findViewById(R.id.pass_edit_text)).getText().toString());
    }
}
