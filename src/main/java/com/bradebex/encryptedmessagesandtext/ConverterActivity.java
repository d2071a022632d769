/*
 * Converts one typed number between bases, or one typed character to its code, and fills eleven
 * result views at once. The spinner position is read only when convert runs: positions 0 to 9 pick
 * an input radix of 2, 3, 4, 5, 6, 8, 10, 12, 16 or 20 for convert_number, and position 10 sends
 * the text to convert_ascii. Choosing a spinner item only shows a toast. convert and paste take a
 * View, the signature of layout click handlers, and both work on the same edit field. Fonts come
 * from ViewPump, set up in onCreate and hooked in through attachBaseContext.
 */
package com.bradebex.encryptedmessagesandtext;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class ConverterActivity extends AppCompatActivity {
    private EditText convert_edit_text;
    /**
     * Result views for bases 2, 3, 4, 5, 6, 8, 10, 12, 16 and 20, then the character view; both
     * conversion paths fill all eleven together.
     */
    private TextView result_bin;
    private TextView result_ter;
    private TextView result_qua;
    private TextView result_qui;
    private TextView result_sen;
    private TextView result_okt;
    private TextView result_dec;
    private TextView result_duo;
    private TextView result_hex;
    private TextView result_vig;
    private TextView result_ascii;
    //digits system
    private Spinner spinner_from;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewPump.init is a static call that installs the Calligraphy font interceptor; it runs
        // before setContentView so the views inflated from the layout get the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("neohellenic_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.activity_converter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });



        convert_edit_text = findViewById(R.id.convert_edit_text);
        result_bin = findViewById(R.id.result_bin);
        result_ter = findViewById(R.id.result_ter);
        result_qua = findViewById(R.id.result_qua);
        result_qui = findViewById(R.id.result_qui);
        result_sen = findViewById(R.id.result_sen);
        result_okt = findViewById(R.id.result_okt);
        result_dec = findViewById(R.id.result_dec);
        result_duo = findViewById(R.id.result_duo);
        result_hex = findViewById(R.id.result_hex);
        result_vig = findViewById(R.id.result_vig);
        result_ascii = findViewById(R.id.result_ascii);

        spinner_from = findViewById(R.id.spinner_from);
        // The closed spinner uses spinner_first_item and the open list uses spinner_items. The
        // order of entries in spinner_from_list is what lines each label up with the position
        // cases in both switches, so reordering the array changes which radix a label selects.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spinner_from_list, R.layout.spinner_first_item);
        adapter.setDropDownViewResource(R.layout.spinner_items);
        spinner_from.setAdapter(adapter);
        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Only tells the user which system was chosen; no conversion happens here, and a
                // position past 10 is ignored.
                switch (position) {
                    case 0:
                        my_toast(getResources().getString(R.string.digits_system_bin));
                        break;
                    case 1:
                        my_toast(getResources().getString(R.string.digits_system_ter));
                        break;
                    case 2:
                        my_toast(getResources().getString(R.string.digits_system_qua));
                        break;
                    case 3:
                        my_toast(getResources().getString(R.string.digits_system_qui));
                        break;
                    case 4:
                        my_toast(getResources().getString(R.string.digits_system_sen));
                        break;
                    case 5:
                        my_toast(getResources().getString(R.string.digits_system_oct));
                        break;
                    case 6:
                        my_toast(getResources().getString(R.string.digits_system_dec));
                        break;
                    case 7:
                        my_toast(getResources().getString(R.string.digits_system_duo));
                        break;
                    case 8:
                        my_toast(getResources().getString(R.string.digits_system_hex));
                        break;
                    case 9:
                        my_toast(getResources().getString(R.string.digits_system_vig));
                        break;
                    case 10:
                        my_toast(getResources().getString(R.string.digits_system_ascii));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }

    public void convert(View view) {

        // Only the exactly empty string is rejected here. Whitespace such as a single space
        // passes, then fails Long.parseLong in number mode (not_valid toast) or converts the
        // space, code 32, in character mode.
        if (convert_edit_text.getText().toString().equals("")) {
            my_toast(getResources().getString(R.string.no_text_for_convert));
        } else {

            String string = convert_edit_text.getText().toString();
            // Read at click time, so changing the spinner after typing still affects this
            // conversion.
            int itemPosition = spinner_from.getSelectedItemPosition();

            // For example, position 8 parses the text as hexadecimal and position 9 as base 20;
            // any other position does nothing.
            switch (itemPosition) {
                case 0:
                    convert_number(string, 2);
                    break;
                case 1:
                    convert_number(string, 3);
                    break;
                case 2:
                    convert_number(string, 4);
                    break;
                case 3:
                    convert_number(string, 5);
                    break;
                case 4:
                    convert_number(string, 6);
                    break;
                case 5:
                    convert_number(string, 8);
                    break;
                case 6:
                    convert_number(string, 10);
                    break;
                case 7:
                    convert_number(string, 12);
                    break;
                case 8:
                    convert_number(string, 16);
                    break;
                case 9:
                    convert_number(string, 20);
                    break;
                case 10:
                    convert_ascii(string);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Parses the whole text in the given radix as a signed long, then writes it out in each of the
     * ten bases. Letters are read in either case but written in lowercase, and a leading minus
     * sign is kept, e.g. "-a" in base 16 gives "-1010" in binary. A digit too big for the radix,
     * any other character, or a value outside the long range throws NumberFormatException.
     */
    public void convert_number(String string, int number_system) {

        try {
            // Every line parses the same text again, so either all succeed or the first throws
            // before anything is written. Example: "ff" in base 16 is 255, giving 11111111 in
            // binary, 100110 in base 3, 377 in octal and cf in base 20.
            result_bin.setText(Long.toString(Long.parseLong(string, number_system), 2));
            result_ter.setText(Long.toString(Long.parseLong(string, number_system), 3));
            result_qua.setText(Long.toString(Long.parseLong(string, number_system), 4));
            result_qui.setText(Long.toString(Long.parseLong(string, number_system), 5));
            result_sen.setText(Long.toString(Long.parseLong(string, number_system), 6));
            result_okt.setText(Long.toString(Long.parseLong(string, number_system), 8));
            result_dec.setText(Long.toString(Long.parseLong(string, number_system), 10));
            result_duo.setText(Long.toString(Long.parseLong(string, number_system), 12));
            result_hex.setText(Long.toString(Long.parseLong(string, number_system), 16));
            result_vig.setText(Long.toString(Long.parseLong(string, number_system), 20));

            // The cast to char keeps only the low 16 bits. So 65 shows "A", and
            // 65601 (65536 + 65) also shows "A".
            result_ascii.setText(Character.toString((char) Long.parseLong(string, number_system)));
        }catch (NumberFormatException e){
            // Only a toast is shown; the result views keep the previous conversion.
            my_toast(getResources().getString(R.string.not_valid));
        }

    }

    /**
     * Converts only the first char of the text, which convert ensures exists; the rest of the
     * input is ignored. Example: "Az" uses 'A', code 65, giving 1000001 in binary and 41 in hex.
     * For a character outside the Basic Multilingual Plane only its first UTF-16 unit is used.
     */
    public void convert_ascii(String string) {

        try {
            char ch = string.charAt(0);
            String myval = String.valueOf((int) ch);

            result_bin.setText(Long.toString(Long.parseLong(myval, 10), 2));
            result_ter.setText(Long.toString(Long.parseLong(myval, 10), 3));
            result_qua.setText(Long.toString(Long.parseLong(myval, 10), 4));
            result_qui.setText(Long.toString(Long.parseLong(myval, 10), 5));
            result_sen.setText(Long.toString(Long.parseLong(myval, 10), 6));
            result_okt.setText(Long.toString(Long.parseLong(myval, 10), 8));
            result_dec.setText(Long.toString(Long.parseLong(myval, 10), 10));
            result_duo.setText(Long.toString(Long.parseLong(myval, 10), 12));
            result_hex.setText(Long.toString(Long.parseLong(myval, 10), 16));
            result_vig.setText(Long.toString(Long.parseLong(myval, 10), 20));

            result_ascii.setText(Character.toString(ch));

        }catch (NumberFormatException e){
            my_toast(getResources().getString(R.string.not_valid));
        }

    }

    /**
     * Appends the clipboard's text to the input rather than replacing it; only the first item of
     * the primary clip is read.
     */
    public void paste(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            my_toast(getResources().getString(R.string.no_text_in_clipboard));
            return;
        }

        // requireNonNull throws NullPointerException if the clip is gone even though
        // hasPrimaryClip just returned true.
        ClipData.Item item = Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0);

        // a clip without text (e.g. a URI) has nothing to paste
        CharSequence text = item.getText();
        if (text == null) {
            my_toast(getResources().getString(R.string.no_text_in_clipboard));
            return;
        }

        convert_edit_text.append(text.toString());

        // Moves the cursor to the end of the combined text, so typing continues after the pasted
        // part.
        convert_edit_text.setSelection(convert_edit_text.getText().length());

    }

    /**
     * Shows a short toast built from the custom toast layout, with the message placed in its
     * toast_txt view; every message in this activity goes through here.
     */
    public void my_toast(String string) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toast, findViewById(R.id.custom_toast));
        Toast customtoast = new Toast(getApplicationContext());

        TextView myToastTxtView = view.findViewById(R.id.toast_txt);
        myToastTxtView.setText(string);

        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.setView(view);
        customtoast.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; the
        // interceptor installed in onCreate has no effect without it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
