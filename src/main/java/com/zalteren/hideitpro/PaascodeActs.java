/*
 * Runs a digit keypad that either creates a passcode, entered twice to confirm, or checks an
 * entered code against the stored real and fake passcodes, then moves to the next screen. onCreate
 * loads the stored passcode and the intent flags "ChangePasscode" and "Fakepassword"; a null
 * Passcode field puts the screen in creation mode. The digit listeners append to txt_answer up to
 * limit characters, and AnswerWatcher enables the done button only at exactly limit digits in
 * creation mode. The done listener reads txt_answer, keeps the first entry in Passcode1 between
 * the two creation steps, and saves through Preferens. When online, an interstitial ad is
 * requested during onCreate and shown as soon as it loads.
 */
package com.zalteren.hideitpro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.hideitpro.utils.Preferens;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PaascodeActs extends AppCompatActivity {
    /**
     * Static so other screens can read it after this activity finishes; set true only after
     * unlocking with the stored fake passcode and false after the real one.
     */
    public static boolean IsOpenFromFake=false;
    /**
     * Static and only overwritten when the launching intent carries "Fakepassword", so a value
     * from an earlier launch carries into later launches that omit the extra; it decides whether a
     * newly created code is saved as the fake or the real passcode.
     */
    public static boolean Fakepassword=false;
    TextView txt_answer,txt_passcode_text;
    TextView txtForgetPassword;
    ImageView btn_calc_1, btn_calc_2, btn_calc_3, btn_calc_4, btn_calc_5, btn_calc_6, btn_calc_7, btn_calc_8, btn_calc_9, btn_calc_0;
    ImageView btn_calc_done, btn_calc_clear;
    /**
     * When true, onCreate discards the loaded passcode, so the screen enters creation mode even if
     * a passcode is already stored.
     */
    boolean ChangePasscode = false;
    /**
     * Stored passcode; null means creation mode, and both the done handler and AnswerWatcher
     * branch on it.
     */
    String Passcode = "";
    /**
     * First creation entry, kept until the confirming entry is compared with it; resetting it to
     * null restarts creation at the first step.
     */
    String Passcode1 = null;
    boolean UseFingerpring = false;
    /**
     * Maximum digits accepted: the digit listeners stop appending at this length, and
     * AnswerWatcher enables done only at exactly this length, so "123" keeps done disabled and
     * "1234" enables it.
     */
    Integer limit = 4;
    public InterstitialAd interstitialAd;

    /**
     * Must run after setContentView, because the views are looked up in the inflated layout; the
     * listeners set up in onCreate assume every field here is non-null.
     */
    private void setupview() {
        txt_answer = findViewById(R.id.txt_answer);
        txt_passcode_text = findViewById(R.id.txt_passcode_text);
        txtForgetPassword = findViewById(R.id.txtForgetPassword);
        btn_calc_1 = findViewById(R.id.img1);
        btn_calc_2 = findViewById(R.id.img2);
        btn_calc_3 = findViewById(R.id.img3);
        btn_calc_4 = findViewById(R.id.img4);
        btn_calc_5 = findViewById(R.id.img5);
        btn_calc_6 = findViewById(R.id.img6);
        btn_calc_7 = findViewById(R.id.img7);
        btn_calc_8 = findViewById(R.id.img8);
        btn_calc_9 = findViewById(R.id.img9);
        btn_calc_0 = findViewById(R.id.img0);
        btn_calc_done = findViewById(R.id.imgdone);
        btn_calc_clear = findViewById(R.id.imgcancel);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_passcode);

        setupview();

        // The ad is requested only with an active network; any exception is printed so an ad
        // failure does not stop the rest of the setup.
        try {
            if (isOnline())

                ShowinterstitialAd();


        } catch (Exception e) {
            e.printStackTrace();
        }

        MultiDex.install(this);

        UseFingerpring = Preferens.usefingerprint(this);
        Passcode = Preferens.getpasscode(this);

        txt_answer.setText("");

        // Without the extra, the field keeps its default of false.
        if (getIntent().hasExtra("ChangePasscode")) {
            ChangePasscode = getIntent().getBooleanExtra("ChangePasscode", false);
        }

        // Checked separately, so a launch may set either flag or both.
        if (getIntent().hasExtra("Fakepassword")) {
            Fakepassword = getIntent().getBooleanExtra("Fakepassword", false);
        }

        // No stored passcode means a first-time setup.
        if (Passcode==null) {
            txt_passcode_text.setVisibility(View.VISIBLE);
            txt_passcode_text.setText("Create a 4-digit passcode");
        }

        // Change mode overrides a stored passcode and forces creation mode.
        if (ChangePasscode) {
            Passcode = null;
            txt_passcode_text.setVisibility(View.VISIBLE);
            txt_passcode_text.setText("Create a new 4-digit passcode");
        }
        // In unlock mode done is enabled from the start and stays enabled, because AnswerWatcher
        // returns early; in creation mode it starts disabled until limit digits are entered.
        btn_calc_done.setEnabled(Passcode != null);

        txt_answer.addTextChangedListener(new AnswerWatcher());
        btn_calc_1.setOnClickListener(new Digit1Listener());
        btn_calc_2.setOnClickListener(new Digit2Listener());
        btn_calc_3.setOnClickListener(new Digit3Listener());
        btn_calc_4.setOnClickListener(new Digit4Listener());
        btn_calc_5.setOnClickListener(new Digit5Listener());
        btn_calc_6.setOnClickListener(new Digit6Listener());
        btn_calc_7.setOnClickListener(new Digit7Listener());
        // Same append-up-to-limit rule as the digit listener classes below.
        btn_calc_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newvalue = txt_answer.getText().toString();
                if (newvalue.length() < limit) {
                    newvalue = newvalue + "8";
                    txt_answer.setText(newvalue);
                }
            }
        });
        btn_calc_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newvalue = txt_answer.getText().toString();
                if (newvalue.length() < limit) {
                    newvalue = newvalue + "9";
                    txt_answer.setText(newvalue);
                }
            }
        });
        btn_calc_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newvalue = txt_answer.getText().toString();
                if (newvalue.length() < limit) {
                    newvalue = newvalue + "0";
                    txt_answer.setText(newvalue);
                }
            }
        });
        // Creation mode takes two presses, entry and then confirmation; unlock mode compares a
        // single entry with the stored codes.
        btn_calc_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newvalue = txt_answer.getText().toString();
                if (Passcode == null) {
                    // First step: the entry is stored and the field cleared for confirmation.
                    if (Passcode1 == null) {
                        Passcode1 = newvalue;
                        txt_passcode_text.setText("Confirm passcode");
                        // Clearing the text fires AnswerWatcher, which disables done again until
                        // limit digits are typed.
                        txt_answer.setText("");
                    } else {
                        // On a mismatch only the text is cleared and Passcode1 is kept, so each
                        // retry is compared with the same first entry.
                        if (Passcode1.equalsIgnoreCase(newvalue)) {
                            // In change mode the new code must differ from the other kind of
                            // stored passcode; for example, creating fake "1234" while the real
                            // one is "1234" is rejected and creation restarts at the first step.
                            if (ChangePasscode) {
                                if (Fakepassword)
                                {
                                    if(newvalue.equalsIgnoreCase(Preferens.getpasscode(getApplicationContext())))
                                    {
                                        Toast.makeText(getApplicationContext(), "Same Original Passcode and Fake Passcode are not Valide", Toast.LENGTH_SHORT).show();
                                        txt_answer.setText("");
                                        Passcode1 = null;
                                        txt_passcode_text.setVisibility(View.VISIBLE);
                                        txt_passcode_text.setText("Create a new 4-digit passcode");
                                    }
                                    else {
                                        Preferens.savefakepasscode(getApplicationContext(), Passcode1);
                                        // Finishing returns to whatever screen launched this one,
                                        // without opening another.
                                        finish();
                                    }
                                }
                                else {
                                    if(newvalue.equalsIgnoreCase(Preferens.getfakepasscode(getApplicationContext())))
                                    {
                                        Toast.makeText(getApplicationContext(), "Same Original Passcode and Fake Passcode are not Valide", Toast.LENGTH_SHORT).show();
                                        txt_answer.setText("");
                                        Passcode1 = null;
                                        txt_passcode_text.setVisibility(View.VISIBLE);
                                        txt_passcode_text.setText("Create a new 4-digit passcode");
                                    }
                                    else {
                                        Preferens.savepasscode(getApplicationContext(), Passcode1);
                                        finish();
                                    }
                                }
                            } else {
                                // First-time creation: a fake code goes straight to MainActs,
                                // while a real code first checks for a security answer.
                                if (Fakepassword) {
                                    Preferens.savefakepasscode(getApplicationContext(), Passcode1);


                                    Intent i = new Intent(getApplicationContext(),MainActs.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Preferens.savepasscode(getApplicationContext(), Passcode1);
                                    // A null answer means none is stored, so the user is sent to
                                    // SecurityQsnActs before the main screen.
                                    String answer = Preferens.getsecurityanswer(getApplicationContext());
                                    if(answer==null){
                                        Intent i = new Intent(getApplicationContext(), SecurityQsnActs.class);
                                        startActivity(i);
                                        finish();
                                    }else {
                                        Intent i = new Intent(getApplicationContext(), MainActs.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Passcode dose not match.", Toast.LENGTH_SHORT).show();
                            txt_answer.setText("");
                        }
                    }
                } else {
                    // Unlock mode: an empty entry does nothing, since done stays enabled here.
                    if (newvalue.equalsIgnoreCase("")) {
                        // nothing entered yet
                    } else if (newvalue.equalsIgnoreCase(Passcode)) {

                        // Marks the session as opened with the real passcode before moving on.
                        IsOpenFromFake = false;
                        String answer = Preferens.getsecurityanswer(getApplicationContext());
                        if (answer == null) {
                            startActivity(new Intent(getApplicationContext(), SecurityQsnActs.class));
                            finish();
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActs.class));
                            finish();
                        }
                        finish();
                    } else if (newvalue.equalsIgnoreCase(Preferens.getfakepasscode(getApplicationContext()))) {
                        IsOpenFromFake = true;
                        startActivity(new Intent(getApplicationContext(), MainActs.class));
                        finish();
                    } else {
                        // A wrong code clears the entry, and the user can retry any number of
                        // times.
                        txt_answer.setText("");
                        Toast.makeText(getApplicationContext(), "Please enter right password", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Clearing fires AnswerWatcher, which in creation mode disables done.
        btn_calc_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                txt_answer.setText("");
            }
        });

        txtForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keypad stays open underneath the forgot-passcode screen.
                Intent intent = new Intent(getApplicationContext(),ForgerPasscodeAct.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Appends one digit only while the entry is shorter than limit; setText fires AnswerWatcher,
     * which updates the done button in creation mode.
     */
    class Digit7Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "7";
                txt_answer.setText(newvalue);
            }
        }

    }

    class Digit6Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "6";
                txt_answer.setText(newvalue);
            }
        }

    }

    class Digit5Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "5";
                txt_answer.setText(newvalue);
            }
        }

    }

    class Digit4Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "4";
                txt_answer.setText(newvalue);
            }
        }

    }

    class Digit3Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "3";
                txt_answer.setText(newvalue);
            }
        }

    }

    class Digit2Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "2";
                txt_answer.setText(newvalue);
            }
        }

    }

    /**
     * Same rule as the other digit listeners: a fifth press on "1234" is ignored because the
     * length already equals limit.
     */
    class Digit1Listener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String newvalue = txt_answer.getText().toString();
            if (newvalue.length() < limit) {
                newvalue = newvalue + "1";
                txt_answer.setText(newvalue);
            }
        }

    }

    /**
     * Returns true only when an active network exists and is connected or connecting; no active
     * network gives a null NetworkInfo and therefore false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Creates an interstitial with the placement id from the fb_full string resource and requests
     * it; onAdLoaded shows it over the keypad whenever loading finishes, and load errors are only
     * logged under the tag "MyLog".
     */
    private void ShowinterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_full));
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("MyLog", "Err " + adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Watches txt_answer so the done button follows the entry length, but only while a passcode is
     * being created.
     */
    class AnswerWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In unlock mode the button's state is left alone, so it stays as onCreate set it.
            if (Passcode != null)
                return;

            // Any length other than limit disables done, so partial or cleared entries cannot be
            // submitted during creation.
            if (s.length() == limit) {
                btn_calc_done.setEnabled(true);
            } else {
                btn_calc_done.setEnabled(false);
            }
        }

    }
}
