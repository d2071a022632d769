/*
 * Builds a random string from up to four character pools, with length and pools set by a seek bar
 * and four checkboxes, and hands the result to MainActivity. The widget listeners only store
 * settings in fields; generate reads them at click time, takes the branch for the exact
 * combination of pools, and writes the result to random_txt. copy_pass then reads random_txt, so
 * it works only after a generate that produced text. Every character is drawn with a new
 * SecureRandom, first taking one candidate from each enabled pool and then one of those
 * candidates.
 */
package com.bradebex.encryptedmessagesandtext;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.SecureRandom;

public class GenerateActivity extends AppCompatActivity {
    private TextView seekText;
   /**
    * Starts at 4, the value for progress 0; the seek bar listener later sets it to progress + 4.
    */
   private int pass_lenght=4;
    /**
     * The pool flags change only in the checkbox listeners, so until a box is toggled these
     * defaults hold (lowercase on, the rest off) whatever the boxes show at start.
     */
    private boolean with_low_letters = true;
    private boolean with_up_letters = false;
    private boolean with_numbers = false;
    private boolean with_symbols = false;
    private TextView random_txt;

    /**
     * Pools of 26, 26, 10 and 18 single-character strings; the per-character chances in generate
     * depend on these sizes.
     */
    private final String[] low_letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
            "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

    private final String[] up_letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final String[] numbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private final String[] symbols = {"+", "-", "*", "/", "!", "@", "#", "$", "%", "&", "(", ")", "[", "]", "<", ">",
            "?", ":" };

    /**
     * Scratch arrays refilled on every loop pass with one candidate per enabled pool; their length
     * equals the number of pools, which sets each pool's chance.
     */
    private String[] two_cat= new String[2];
    private String[] three_cat= new String[3];
    private String[] four_cat= new String[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static call installing the font interceptor before setContentView, so views inflated
        // from the layout get the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("neohellenic_regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.activity_generate);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });


        SeekBar seekBar = findViewById(R.id.seekBar);
        CheckBox checkBox1 = findViewById(R.id.chek1);
        CheckBox checkBox2 = findViewById(R.id.chek2);
        CheckBox checkBox3 = findViewById(R.id.chek3);
        CheckBox checkBox4 = findViewById(R.id.chek4);

        seekText =findViewById(R.id.seekText);
        // Shows the starting length before the bar is moved, in the same label format the listener
        // uses.
        seekText.setText(String.format("%s: %s", getResources().getString(R.string.generate_mikos), pass_lenght));
        random_txt=findViewById(R.id.random_txt);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Progress 0 gives the minimum length of 4; the upper bound comes from the seek
                // bar's max in the layout.
                pass_lenght = progress + 4;
                seekText.setText(String.format("%s: %s", getResources().getString(R.string.generate_mikos), pass_lenght));

            }
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // Each listener copies one box into its flag: checkBox1 to checkBox4 map to lowercase,
        // uppercase, digits and symbols.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                with_low_letters = isChecked;
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                with_up_letters = isChecked;
            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                with_numbers = isChecked;
            }
        });
        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                with_symbols = isChecked;
            }
        });

    }

    public void generate (View view) {
        String pass="";
        // Clearing first means a click with no pools selected leaves nothing for copy_pass to
        // take, instead of an older result.
        random_txt.setText(pass);
        // Each branch handles one combination of the boxes: lowercase, uppercase, digits and
        // symbols. All fifteen non-empty combinations are covered. With none checked, the final
        // else only shows a toast and random_txt stays empty. The single & evaluates every operand
        // but gives the same result as && here.
        if (with_low_letters & with_up_letters & with_numbers & with_symbols) {

            // Each position draws one candidate from every pool, then picks one of the four, so
            // each pool is equally likely whatever its size. A given digit appears with chance 1/4
            // × 1/10 = 1/40, a given letter 1/4 × 1/26 = 1/104. Nothing forces every pool to
            // appear in the result.
            for (int i = 0; i < pass_lenght; i++) {
                four_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                four_cat[1] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                four_cat[2] = numbers[new SecureRandom().nextInt(numbers.length)];
                four_cat[3] = symbols[new SecureRandom().nextInt(symbols.length)];

                pass = pass + four_cat[new SecureRandom().nextInt(four_cat.length)];
            }

            random_txt.setText(pass);

        }else
        if (!with_up_letters & with_low_letters & !with_numbers & !with_symbols) {

            // One pool: each character is uniform over it; at the default length of 4 there are
            // 26^4 = 456,976 possible strings.
            for (int i = 0; i < pass_lenght; i++) {

                pass = pass + low_letters[new SecureRandom().nextInt(low_letters.length)];
            }

            random_txt.setText(pass);

        } else
            if (!with_low_letters & with_up_letters & !with_numbers & !with_symbols) {

            for (int i = 0; i < pass_lenght; i++) {

                pass = pass + up_letters[new SecureRandom().nextInt(up_letters.length)];
            }

            random_txt.setText(pass);

        } else
            if (!with_low_letters & !with_up_letters & with_numbers & !with_symbols) {

            for (int i = 0; i < pass_lenght; i++) {

                pass = pass + numbers[new SecureRandom().nextInt(numbers.length)];
            }

            random_txt.setText(pass);

        } else
            if (!with_low_letters & !with_up_letters & !with_numbers & with_symbols) {

            for (int i = 0; i < pass_lenght; i++) {

                pass = pass + symbols[new SecureRandom().nextInt(symbols.length)];
            }

            random_txt.setText(pass);

        } else
            if (with_low_letters & with_up_letters & !with_numbers & !with_symbols){

            // Two pools: each character comes from either with chance 1/2, so here any single
            // lowercase or uppercase letter has chance 1/52.
            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                two_cat[1] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_up_letters & with_low_letters & with_numbers & !with_symbols){

            // A given digit has chance 1/2 × 1/10 = 1/20 while a given letter has 1/52, so each
            // digit turns up more often than each letter.
            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                two_cat[1] = numbers[new SecureRandom().nextInt(numbers.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_up_letters & with_low_letters & !with_numbers & with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                two_cat[1] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_low_letters & with_up_letters & with_numbers & !with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                two_cat[1] = numbers[new SecureRandom().nextInt(numbers.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_low_letters & with_up_letters & !with_numbers & with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                two_cat[1] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_low_letters & !with_up_letters & with_numbers & with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                two_cat[0] = numbers[new SecureRandom().nextInt(numbers.length)];
                two_cat[1] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + two_cat[new SecureRandom().nextInt(two_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_low_letters & with_up_letters & with_numbers & with_symbols){

            // Three pools, each picked with chance 1/3; a given symbol has 1/3 × 1/18 = 1/54 and a
            // given digit 1/30.
            for (int i = 0; i < pass_lenght; i++) {
                three_cat[0] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                three_cat[1] = numbers[new SecureRandom().nextInt(numbers.length)];
                three_cat[2] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + three_cat[new SecureRandom().nextInt(three_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (!with_up_letters & with_low_letters & with_numbers & with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                three_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                three_cat[1] = numbers[new SecureRandom().nextInt(numbers.length)];
                three_cat[2] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + three_cat[new SecureRandom().nextInt(three_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (with_low_letters & with_up_letters & !with_numbers & with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                three_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                three_cat[1] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                three_cat[2] = symbols[new SecureRandom().nextInt(symbols.length)];
                pass = pass + three_cat[new SecureRandom().nextInt(three_cat.length)];
            }

            random_txt.setText(pass);

        }else
            if (with_low_letters & with_up_letters & with_numbers & !with_symbols){

            for (int i = 0; i < pass_lenght; i++) {
                three_cat[0] = low_letters[new SecureRandom().nextInt(low_letters.length)];
                three_cat[1] = up_letters[new SecureRandom().nextInt(up_letters.length)];
                three_cat[2] = numbers[new SecureRandom().nextInt(numbers.length)];
                pass = pass + three_cat[new SecureRandom().nextInt(three_cat.length)];
            }

            random_txt.setText(pass);

        } else {

            // Reached only when all four flags are false; prompts the user to select a pool.
            my_toast(getResources().getString(R.string.generate_dialekse));

        }

    }

    /**
     * Needs a generated string; copies it as plain text labelled "text", then opens MainActivity
     * carrying it in the "generated_password" extra.
     */
    public void copy_pass(View view) {

        if (random_txt.getText().toString().equals("")) {
            my_toast(getResources().getString(R.string.generate_pass));
        } else {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", random_txt.getText().toString());
            clipboard.setPrimaryClip(clip);
            my_toast(getResources().getString(R.string.generate_copied));

            // The receiving activity has to read the same "generated_password" key to get the
            // value.
            Intent intent = new Intent(GenerateActivity.this, MainActivity.class);
            intent.putExtra("generated_password",random_txt.getText().toString());
            startActivity(intent);

            // Finishing removes this screen from the back stack, so its settings and shown result
            // are discarded.
            finish();

        }
    }

    /**
     * Shows a short toast from the custom toast layout with the message in toast_txt; all messages
     * in this activity use it.
     */
    public void my_toast(String string) {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.toast, findViewById(R.id.custom_toast));
        Toast customtoast = new Toast(getApplicationContext());

        TextView myToastTxtView = view.findViewById(R.id.toast_txt);
        myToastTxtView.setText(string);

        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.setView(view);
        customtoast.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept inflation here; without it the font
        // interceptor set in onCreate does nothing.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
