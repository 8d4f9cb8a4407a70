/*
 * Explains the auto-start need on a single screen whose one button records consent in the
 * "chalisaApp" preferences and sends the user to the system's details page for this package.
 */
package com.brarovio.chalisa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.R;

/**
 * Tells why the daily reminder needs auto-start, and opens the app's settings to allow it.
 */
public class AutoStartPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_start);

        findViewById(R.id.auto_start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the flag is stored before the activity finishes;
                // once it is true, setting the alarm stops offering this screen, as AlarmTest
                // checks.
                getSharedPreferences("chalisaApp", MODE_PRIVATE).edit().putBoolean("isAutoStart", true).commit();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
                finish();
            }
        });
    }
}
