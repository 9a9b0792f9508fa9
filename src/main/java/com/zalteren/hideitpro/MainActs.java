/*
 * Main menu: one button opens HideAudio, and two buttons share PasscodeListener to open
 * PaascodeActs in change mode, each passing a flag that selects the fake passcode or not.
 */
package com.zalteren.hideitpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MainActs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_acts);
        findViewById(R.id.btnAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HideAudio.class));
            }
        });
        // The change button gets a listener built with fake set to false, and the fake button
        // below gets one with true.
        findViewById(R.id.btnChangePasscode).setOnClickListener(new PasscodeListener(false));
        findViewById(R.id.btnFakePasscode).setOnClickListener(new PasscodeListener(true));
    }

    /**
     * One listener class serves both passcode buttons, and the flag fixed at construction decides
     * the Fakepassword extra.
     */
    class PasscodeListener implements View.OnClickListener {
        boolean fake;

        PasscodeListener(boolean fake) {
            this.fake = fake;
        }

        @Override
        public void onClick(View v) {
            // both extras always, since PaascodeActs.Fakepassword is static
            Intent intent = new Intent(getApplicationContext(), PaascodeActs.class);
            intent.putExtra("ChangePasscode", true);
            intent.putExtra("Fakepassword", fake);
            startActivity(intent);
        }
    }
}
