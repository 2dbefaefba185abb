/*
 * Shows a dialog-styled screen titled with the app name, with the "revertMsg" extra as its
 * message. OK closes it.
 */
package com.info.umc.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.info.umc.R;

/**
 * Opened from the report's notification: shows the message it carries under "revertMsg".
 */
public class Gcm_demo_clientActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costum_dilog);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txtMsg)).setText(getIntent().getStringExtra("revertMsg"));
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
