/*
 * Drives the number converter screen under Robolectric. A test picks a source system in
 * spinner_from by position, types into convert_edit_text, presses Convert and reads each result
 * TextView. The tests pin the output in every base, the toasts for bad digits, empty input and a
 * change of system, and that paste appends clipboard text.
 */
package com.bradebex.encryptedmessagesandtext;

import static com.bradebex.encryptedmessagesandtext.Screens.press;
import static com.bradebex.encryptedmessagesandtext.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConverterActivityTest {

    private ConverterActivity activity;
    private EditText input;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ConverterActivity.class).setup().get();
        input = activity.findViewById(R.id.convert_edit_text);
    }

    /**
     * Idling the main looper lets callbacks queued by the selection run before the test checks
     * toasts or results.
     */
    private void choose(int position) {
        ((Spinner) activity.findViewById(R.id.spinner_from)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void convert(String text) {
        input.setText(text);
        press(activity, R.string.convert);
    }

    private String result(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aHexadecimalNumberIsShownInEveryBase() {
        choose(8);
        convert("ff");
        // "ff" is 15·16+15 = 255. In base 3 that is 243+9+3, giving 100110. In base 12 it is
        // 144+9·12+3, giving 193. In base 20 it is 12·20+15, giving cf. As a character it is
        // U+00FF.
        assertEquals("11111111", result(R.id.result_bin));
        assertEquals("100110", result(R.id.result_ter));
        assertEquals("377", result(R.id.result_okt));
        assertEquals("255", result(R.id.result_dec));
        assertEquals("193", result(R.id.result_duo));
        assertEquals("ff", result(R.id.result_hex));
        assertEquals("cf", result(R.id.result_vig));
        assertEquals("\u00ff", result(R.id.result_ascii));
    }

    @Test
    public void aCharacterIsShownByItsCode() {
        // Position 10 reads the input as text: "A" has code 65, which is 1000001 in binary and 41
        // in hex.
        choose(10);
        convert("A");
        assertEquals("1000001", result(R.id.result_bin));
        assertEquals("65", result(R.id.result_dec));
        assertEquals("41", result(R.id.result_hex));
        assertEquals("A", result(R.id.result_ascii));
    }

    @Test
    public void aBadDigitOrNoInputLeavesTheResults() {
        choose(0);
        // Position 0 is binary, so "101" yields 5. The invalid "102" and then empty input must
        // each give their toast and leave that 5 in place.
        convert("101");
        convert("102");
        assertEquals(activity.getString(R.string.not_valid), toastText());
        assertEquals("5", result(R.id.result_dec));
        convert("");
        assertEquals(activity.getString(R.string.no_text_for_convert), toastText());
        assertEquals("5", result(R.id.result_dec));
    }

    @Test
    public void choosingASystemTellsItsDigits() {
        // Choosing positions 5 and 10 must announce the octal and the character digit sets by
        // toast.
        choose(5);
        assertEquals(activity.getString(R.string.digits_system_oct), toastText());
        choose(10);
        assertEquals(activity.getString(R.string.digits_system_ascii), toastText());
    }

    @Test
    public void pasteAppendsTheClipboardText() {
        // The first paste meets an empty clipboard; the second shows clipboard text is appended
        // after the input, so "1" plus "23" gives "123".
        press(activity, R.string.paste);
        assertEquals(activity.getString(R.string.no_text_in_clipboard), toastText());

        input.setText("1");
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", "23"));
        press(activity, R.string.paste);
        assertEquals("123", input.getText().toString());
    }
}
