/*
 * Recovers the passcode: it shows the saved security question and, when the trimmed answer matches
 * the saved answer, shows the stored passcode; every value comes from Preferens.
 */
package com.zalteren.hideitpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalteren.hideitpro.utils.Preferens;

public class ForgerPasscodeAct extends AppCompatActivity {
    EditText edtAnswer;
    TextView txtPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passcode);
        ((TextView) findViewById(R.id.txtQuestion)).setText(Preferens.getsecurityquestion(this));
        edtAnswer = findViewById(R.id.edtAnswer);
        txtPasscode = findViewById(R.id.txtPasscode);
        findViewById(R.id.btnCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = edtAnswer.getText().toString().trim();
                if (answer.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter an answer", Toast.LENGTH_SHORT).show();
                } else if (answer.equalsIgnoreCase(Preferens.getsecurityanswer(getApplicationContext()))) {
                    txtPasscode.setText("Your passcode is " + Preferens.getpasscode(getApplicationContext()));
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
