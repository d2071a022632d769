/*
 * Runs the main screen, where the text box is encrypted or decrypted in place with a password, and
 * where its text can be shared, copied, pasted into or cleared. Encryption hashes the password
 * with SHA-256 into a 32-byte AES key and runs the transformation named by Selected_encryption
 * with the IVBYTES IV. It then writes the result as Base64 without line breaks, and decryption
 * reverses each of these steps. Status and error messages go to info_text through my_toast rather
 * than to a real Toast. onCreate fills the password box from a generated_password extra when the
 * starting intent has extras.
 */
package com.bradebex.encryptedmessagesandtext;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity extends AppCompatActivity {

    /**
     * The main text box holds plain text before encode and is overwritten with its Base64 result;
     * decode works the other way round.
     */
    private EditText kentriko_edit_text;
    private EditText pass_edit_text;
    /**
     * password and text keep the last values read by encode or decode. The status messages in both
     * crypto methods print this password field rather than their pass parameter.
     */
    private String password;
    private String text;
    private TextView info_text;
    /**
     * Encryption and decryption share this IV. Changing it means earlier Base64 output can no
     * longer be decrypted by this code.
     */
    final byte[] IVBYTES = {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};

    /**
     * Transformation names that can be passed to Cipher.getInstance. Only the entry picked by
     * Selected_encryption is ever read.
     */
    private final String[] ENCRYPTIONS = {"AES/CBC/ISO10126Padding",
            "AES/CBC/NoPadding",
            "AES/CBC/PKCS5Padding",
            "AES/CFB/ISO10126Padding",
            "AES/CFB/NoPadding",
            "AES/CFB/PKCS5Padding",
            "AES/CTR/ISO10126Padding",
            "AES/CTR/NoPadding",
            "AES/CTR/PKCS5Padding",
            "AES/CTS/ISO10126Padding",
            "AES/CTS/NoPadding",
            "AES/CTS/PKCS5Padding",
            "AES/ECB/ISO10126Padding",
            "AES/ECB/NoPadding",
            "AES/ECB/PKCS5Padding",
            "AES/OFB/ISO10126Padding",
            "AES/OFB/NoPadding",
            "AES/OFB/PKCS5Padding",
            "ARCFOUR/ECB/NoPadding",
            "BLOWFISH/CBC/ISO10126Padding",
            "BLOWFISH/CBC/NoPadding",
            "BLOWFISH/CBC/PKCS5Padding",
            "BLOWFISH/CFB/ISO10126Padding",
            "BLOWFISH/CFB/NoPadding",
            "BLOWFISH/CFB/PKCS5Padding",
            "BLOWFISH/CTR/ISO10126Padding",
            "BLOWFISH/CTR/NoPadding",
            "BLOWFISH/CTR/PKCS5Padding",
            "BLOWFISH/CTS/ISO10126Padding",
            "BLOWFISH/CTS/NoPadding",
            "BLOWFISH/CTS/PKCS5Padding",
            "BLOWFISH/ECB/ISO10126Padding",
            "BLOWFISH/ECB/NoPadding",
            "BLOWFISH/ECB/PKCS5Padding",
            "BLOWFISH/OFB/ISO10126Padding",
            "BLOWFISH/OFB/NoPadding",
            "BLOWFISH/OFB/PKCS5Padding",
            "DES/CBC/ISO10126Padding",
            "DES/CBC/NoPadding",
            "DES/CBC/PKCS5Padding",
            "DES/CFB/ISO10126Padding",
            "DES/CFB/NoPadding",
            "DES/CFB/PKCS5Padding",
            "DES/CTR/ISO10126Padding",
            "DES/CTR/NoPadding",
            "DES/CTR/PKCS5Padding",
            "DES/CTS/ISO10126Padding",
            "DES/CTS/NoPadding",
            "DES/CTS/PKCS5Padding",
            "DES/ECB/ISO10126Padding",
            "DES/ECB/NoPadding",
            "DES/ECB/PKCS5Padding",
            "DES/OFB/ISO10126Padding",
            "DES/OFB/NoPadding",
            "DES/OFB/PKCS5Padding",
            "DESede/CBC/ISO10126Padding",
            "DESede/CBC/NoPadding",
            "DESede/CBC/PKCS5Padding",
            "DESede/CFB/ISO10126Padding",
            "DESede/CFB/NoPadding",
            "DESede/CFB/PKCS5Padding",
            "DESede/CTR/ISO10126Padding",
            "DESede/CTR/NoPadding",
            "DESede/CTR/PKCS5Padding",
            "DESede/CTS/ISO10126Padding",
            "DESede/CTS/NoPadding",
            "DESede/CTS/PKCS5Padding",
            "DESede/ECB/ISO10126Padding",
            "DESede/ECB/NoPadding",
            "DESede/ECB/PKCS5Padding",
            "DESede/OFB/ISO10126Padding",
            "DESede/OFB/NoPadding",
            "DESede/OFB/PKCS5Padding",
            "PBEwithMD5andDES/CBC/ISO10126Padding",
            "PBEwithMD5andDES/CBC/NoPadding",
            "PBEwithMD5andDES/CBC/PKCS5Padding",
            "PBEwithMD5andDES/CFB/ISO10126Padding",
            "PBEwithMD5andDES/CFB/NoPadding",
            "PBEwithMD5andDES/CFB/PKCS5Padding",
            "PBEwithMD5andDES/CTR/ISO10126Padding",
            "PBEwithMD5andDES/CTR/NoPadding",
            "PBEwithMD5andDES/CTR/PKCS5Padding",
            "PBEwithMD5andDES/CTS/ISO10126Padding",
            "PBEwithMD5andDES/CTS/NoPadding",
            "PBEwithMD5andDES/CTS/PKCS5Padding",
            "PBEwithMD5andDES/ECB/ISO10126Padding",
            "PBEwithMD5andDES/ECB/NoPadding",
            "PBEwithMD5andDES/ECB/PKCS5Padding",
            "PBEwithMD5andDES/OFB/ISO10126Padding",
            "PBEwithMD5andDES/OFB/NoPadding",
            "PBEwithMD5andDES/OFB/PKCS5Padding",
            "PBEwithSHA1andDESede/CBC/ISO10126Padding",
            "PBEwithSHA1andDESede/CBC/NoPadding",
            "PBEwithSHA1andDESede/CBC/PKCS5Padding",
            "PBEwithSHA1andDESede/CFB/ISO10126Padding",
            "PBEwithSHA1andDESede/CFB/NoPadding",
            "PBEwithSHA1andDESede/CFB/PKCS5Padding",
            "PBEwithSHA1andDESede/CTR/ISO10126Padding",
            "PBEwithSHA1andDESede/CTR/NoPadding",
            "PBEwithSHA1andDESede/CTR/PKCS5Padding",
            "PBEwithSHA1andDESede/CTS/ISO10126Padding",
            "PBEwithSHA1andDESede/CTS/NoPadding",
            "PBEwithSHA1andDESede/CTS/PKCS5Padding",
            "PBEwithSHA1andDESede/ECB/ISO10126Padding",
            "PBEwithSHA1andDESede/ECB/NoPadding",
            "PBEwithSHA1andDESede/ECB/PKCS5Padding",
            "PBEwithSHA1andDESede/OFB/ISO10126Padding",
            "PBEwithSHA1andDESede/OFB/NoPadding",
            "PBEwithSHA1andDESede/OFB/PKCS5Padding",
            "RC4/ECB/NoPadding",
            "RSA/ECB/NoPadding",
            "RSA/ECB/OAEPPadding",
            "RSA/ECB/OAEPwithSHA-1andMGF1Padding",
            "RSA/ECB/OAEPwithSHA-256andMGF1Padding",
            "RSA/ECB/PKCS1Padding",
            "RSA/NONE/NoPadding",
            "RSA/NONE/OAEPPadding",
            "RSA/NONE/OAEPwithSHA-1andMGF1Padding",
            "RSA/NONE/OAEPwithSHA-256andMGF1Padding",
            "RSA/NONE/PKCS1Padding",
    };

    /**
     * Index 2 is AES/CBC/PKCS5Padding. Choosing another index changes the format of everything
     * encoded. An entry that takes no IV or needs a non-AES key can make getInstance or init
     * throw, and that exception's text then appears in the status line.
     */
    private final String Selected_encryption = ENCRYPTIONS[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For new font installed
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("neohellenic_regular.ttf").setFontAttrId(R.attr.fontPath).build()))
                .build());
        // The font interceptor must be set before this inflation, so the layout's views get the
        // default font.
        setContentView(R.layout.activity_main);
        // Set my custom action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // To call edittext
        kentriko_edit_text = findViewById(R.id.kentriko_edit_text);
        pass_edit_text = findViewById(R.id.pass_edit_text);
        // To keep messages
        info_text = findViewById(R.id.info_text);
        info_text.setSelected(true);
        // To show generated password
        Intent intent = getIntent();
        // Any extras bundle triggers this. If the generated_password key is missing, getString
        // gives null, which setText shows as an empty box.
        if(intent.getExtras() != null) {
            pass_edit_text.setText(intent.getExtras().getString("generated_password"));
        }

        // Set info button action as information
        ImageView info_button = findViewById(R.id.info_btn);
        info_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens InfoActivity from the application context with no extras.
                Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
                startActivity(intent);
            }
        });
    }

    public void encode(View view){
        // Both boxes must be non-empty; otherwise only the status line changes and the text is
        // left alone.
        if(!pass_edit_text.getText().toString().equals("") &&
                !kentriko_edit_text.getText().toString().equals("")) { //To avoid "empty" encryption
            password = pass_edit_text.getText().toString();
            text = kentriko_edit_text.getText().toString();
            // encrypt_algorithm returns its initial empty value when an exception is caught, and
            // that value replaces the box content.
            String encrypted_text = encrypt_algorithm(password, text);
            kentriko_edit_text.setText(encrypted_text);
        }
        else
            my_toast(getResources().getString(R.string.no_pass_text));
    }

    public void decode(View view){
        if(!pass_edit_text.getText().toString().equals("") &&
                !kentriko_edit_text.getText().toString().equals("")) { //To avoid "empty" decryption
            password = pass_edit_text.getText().toString();
            text = kentriko_edit_text.getText().toString();
            //Call the algorithm
            String decrypted_text = decrypt_algorithm(password, text);
            // The box receives either the plain text or, when decryption fails, the unchanged
            // input.
            kentriko_edit_text.setText(decrypted_text);
        }
        else
            my_toast(getResources().getString(R.string.no_pass_text));
    }

    public void send(View view){
        // Only an exactly empty box is refused, so text made only of spaces is still shared.
        if (kentriko_edit_text.getText().toString().equals(""))//To avoid "empty" share
            my_toast(getResources().getString(R.string.no_text));
        else {
            Intent sendIntent = new Intent();
            // Call share intent
            sendIntent.setAction(Intent.ACTION_SEND);
            // Add the text message to the intent
            sendIntent.putExtra(Intent.EXTRA_TEXT, kentriko_edit_text.getText().toString());
            sendIntent.setType("text/plain");
            // Show pop-up dialog, for all share apps that exist to share my message text
            startActivity(Intent.createChooser(sendIntent, ""));
        }
    }

    public void copy(View view){
        if (kentriko_edit_text.getText().toString().equals(""))
            my_toast(getResources().getString(R.string.no_text));
        else {
            ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            // Set text in clipboard
            myClipboard.setPrimaryClip(ClipData.newPlainText("text", kentriko_edit_text.getText().toString()));
            my_toast(getResources().getString(R.string.text_copied));
        }
    }

    public void paste(View view){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //To avoid empty paste, or a clip without text (e.g. a URI)
        if(!clipboard.hasPrimaryClip() || Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0).getText() == null)
            my_toast(getResources().getString(R.string.no_text_in_clipboard));
        else {
            // Get primary clipboard text
            ClipData.Item item = Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0);
            // Add the text in EditText
            kentriko_edit_text.append(item.getText().toString());
            // Set the cursor in the end
            kentriko_edit_text.setSelection(kentriko_edit_text.getText().length());
        }
    }

    public void generator(View view){
        startActivity(new Intent(MainActivity.this, GenerateActivity.class));
    }

    public void converter(View view){
        startActivity(new Intent(MainActivity.this, ConverterActivity.class));
    }

    public void clear(View view){
        // Custom dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.style_Dialog);
        alertDialogBuilder.setTitle(R.string.attention);
        alertDialogBuilder.setMessage(R.string.are_you_sure);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                kentriko_edit_text.setText("");
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The dialog's buttons can be fetched only after show(), so the recolouring must come
        // after that call.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.light_text_color));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.light_text_color));
    }

    /**
     * Each message replaces info_text's previous content instead of popping up.
     */
    public void my_toast(String text) { info_text.setText(text); }

    @Override
    protected void attachBaseContext(Context newBase) {
        // For new font installed
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    // Encryption Algorithm
    public String encrypt_algorithm(final String pass, final String message){
        String encrypted_text = "";
        try{
            // SHA-256 turns a password of any length into exactly 32 bytes, which is an AES-256
            // key. The same password always gives the same key, which is how decrypt_algorithm
            // rebuilds it.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] passBytes = pass.getBytes(StandardCharsets.UTF_8);
            md.update(passBytes, 0, passBytes.length);

            //creates a digest from generated password
            byte[] key = md.digest();

            //creates an AES secret key from the digest
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

            // Example: the message hello is 5 UTF-8 bytes. Under AES/CBC/PKCS5Padding it is padded
            // to one 16-byte block, and Base64 turns those 16 bytes into 24 characters. A message
            // of exactly 16 bytes gets a whole extra padding block, giving 32 bytes and 44
            // characters.
            Cipher cipher = Cipher.getInstance(Selected_encryption);

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IVBYTES));
            byte[] cipherBytes =  cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            // This line runs only after doFinal succeeds, so a caught exception leaves the error
            // message in place instead.
            my_toast(getResources().getString(R.string.encrypted_with)+ password +getResources().getString(R.string.with_encryption1) + Selected_encryption+getResources().getString(R.string.with_encryption2));
            // NO_WRAP keeps the output on one line and matches the flag that decrypt_algorithm
            // decodes with.
            encrypted_text =  Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
        }
        catch(NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException gp){
            // Setup failures show the exception's own text. In every catch branch the method
            // returns encrypted_text as first set.
            my_toast(gp + "");
        }
        catch(BadPaddingException bp){
            my_toast(getResources().getString(R.string.corrupted_pass));
        }
        catch(IllegalBlockSizeException bl){
            my_toast(getResources().getString(R.string.not_encrypted));
        }
        catch(IllegalArgumentException ex){
            my_toast(getResources().getString(R.string.corrupted_text));
        }
        return encrypted_text;
    }

    public String decrypt_algorithm(final String pass, final String message){
        String decrypted_text = message; // on failure the text stays as it was

        try{
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] passBytes = pass.getBytes(StandardCharsets.UTF_8);
            md.update(passBytes, 0, passBytes.length);
            //creates a digest from generated password
            byte[] key = md.digest();

            //creates an AES secret key from the digest
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // Malformed Base64 makes decode throw IllegalArgumentException, which is reported as
            // corrupted_text. Input that decodes but is not a multiple of 16 bytes fails in
            // doFinal with IllegalBlockSizeException, which is reported as not_encrypted.
            byte[] ciphertext = Base64.decode(message, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(Selected_encryption);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec,  new IvParameterSpec(IVBYTES));

            // A wrong password usually leaves invalid padding after decryption, so
            // BadPaddingException is reported as corrupted_pass.
            byte[] cipherBytes = cipher.doFinal(ciphertext);
            my_toast(getResources().getString(R.string.decrypted_with)+ password +getResources().getString(R.string.with_encryption1) + Selected_encryption+getResources().getString(R.string.with_encryption2));
            // The bytes are read back as UTF-8, matching how encrypt_algorithm encoded the
            // message.
            decrypted_text = new String(cipherBytes, StandardCharsets.UTF_8);
        }
        catch(NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchPaddingException gp){
            my_toast(gp + "");
        }
        catch(BadPaddingException bp){
            my_toast(getResources().getString(R.string.corrupted_pass));
        }
        catch(IllegalBlockSizeException bl){
            my_toast(getResources().getString(R.string.not_encrypted));
        }
        catch(IllegalArgumentException ex){
            my_toast(getResources().getString(R.string.corrupted_text));
        }
        return decrypted_text;
    }
}
