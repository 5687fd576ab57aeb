/*
 * Support screen with two actions. Tapping close finishes it. Tapping the email text opens a
 * chooser of apps for writing a support email with a preset recipient and subject. If no app can
 * handle the send, a short toast says so instead.
 */
package com.quarera.onboarding.ui.enrollment.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import lib.modules.onboarding.R;
import j.c.f.r.base.BaseActivity;

/**
 * Contains UI for user to contact support by email.
 */
public class ContactSupportActivity extends BaseActivity {


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        Button btnClose = (Button)findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });

        TextView txtEmail = (TextView)
                findViewById(R.id.txt_email);
        txtEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onEmailClicked(v);
            }
        });
    }

    private void onEmailClicked(View v) {
        sendSupportEmail();
    }

    private void onCloseClicked(View v) {
        close();
    }

    @Override protected int getLayoutId() {
        return R.layout.a_contact_info;
    }

    public void close() {
        finish();
    }

    public void sendSupportEmail() {

        Intent intent = new Intent (android.content.Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] {"Driver_support@app.example"});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "NYC FHV Driver Question");
        try {
            // The chooser appears every time rather than going to a default app; the catch covers
            // devices where nothing handles the intent.
            startActivity(Intent.createChooser(intent, "Send email"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
