package com.brarovio.chalisa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.common.R;
import app.screens.AppState;

/**
 * Shows the splash, then opens the main screen. Subclasses set the app's settings after
 * super.onCreate; the main screen starts later, from the message queue.
 */
public class SplashScreen extends AppCompatActivity {
    static final long SPLASH_MILLIS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // An alarm launch goes straight on to the main screen.
        long delay = AppState.launchedByAlarm ? 0 : SPLASH_MILLIS;
        // Cleared at once so that a later normal launch shows the splash again.
        AppState.launchedByAlarm = false;
        // Even with zero delay the start waits in the queue, so settings a subclass sets after
        // super.onCreate are in place before MainActivity starts.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                finish();
            }
        }, delay);
    }
}
