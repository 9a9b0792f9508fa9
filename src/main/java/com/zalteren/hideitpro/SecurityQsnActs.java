/*
 * Setup screen for the security question: the user picks a question from the spinner and types an
 * answer, both are saved together through Preferens.savesecurity, and the screen then moves on to
 * MainActs.
 */
package com.zalteren.hideitpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalteren.hideitpro.utils.Preferens;

public class SecurityQsnActs extends AppCompatActivity {
    Spinner spinQuestion;
    EditText edtAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_qsn);
        spinQuestion = findViewById(R.id.spinQuestion);
        edtAnswer = findViewById(R.id.edtAnswer);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = edtAnswer.getText().toString().trim();
                // A blank or whitespace-only answer is rejected before anything is saved, so this
                // screen never stores an empty answer for ForgerPasscodeAct to compare against.
                if (answer.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter an answer", Toast.LENGTH_SHORT).show();
                    return;
                }
                Preferens.savesecurity(getApplicationContext(), spinQuestion.getSelectedItem().toString(), answer);
                startActivity(new Intent(getApplicationContext(), MainActs.class));
                // finish removes this screen from the back stack, so pressing Back in MainActs
                // does not return to it.
                finish();
            }
        });
    }
}
