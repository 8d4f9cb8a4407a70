/*
 * Handles two broadcasts. The alarm action applies the saved language and, unless a phone call is
 * active, opens the app's launch screen with AppState.launchedByAlarm set. Boot-completed rebuilds
 * the daily repeating alarm from the hour, minute and on/off flag kept in the "chalisaApp"
 * preferences. The rebuilt PendingIntent carries the alarm action, so when it fires it lands back
 * in the first branch.
 */
package com.brarovio.chalisa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.screens.AppState;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Static, so they outlive the receiver instance; only the boot branch fills them.
     */
    static AlarmManager alarmManager;
    static PendingIntent alarmIntent;
    /**
     * Set from isInCall on each alarm broadcast before the launch decision.
     */
    boolean inCall = false;

    /**
     * True only for MODE_IN_CALL, the state of an ongoing phone call; a ringing phone or an
     * in-communication (VoIP) mode returns false and does not block the launch.
     */
    public static boolean isInCall(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am.getMode() == AudioManager.MODE_IN_CALL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes both the JVM default locale and the given context's resource configuration, so
     * strings resolved later through that context use the new language. The current configuration
     * is copied and the copy is edited.
     */
    public void setLocale(String lang, Context context) {
        Locale myLocale;
        Configuration config = context.getResources().getConfiguration();

        // An empty code, which unknown names map to, means keep the current locale; nothing
        // changes when the language already matches.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration conf = new Configuration(config);
            conf.locale = myLocale;
            context.getResources().updateConfiguration(conf, context.getResources()
                    .getDisplayMetrics());
        }
    }

    /**
     * Unknown stored names fall through with an empty code, so they leave the locale untouched.
     */
    public void applySavedLanguage(Context context) {
        // Uses the same preferences file as the boot branch; a missing key falls back to Telugu,
        // giving "te".
        SharedPreferences pref = context.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        String lang = pref.getString("languageSelected", "Telugu");
        String langSelected = "";
        if (lang.equals("Telugu")) {
            langSelected = "te";
        } else if (lang.equals("Kannada")) {
            langSelected = "kn";
        } else if (lang.equals("Tamil")) {
            langSelected = "ta";
        } else if (lang.equals("Hindi")) {
            langSelected = "hi";
        } else if (lang.equals("Malayalam")) {
            langSelected = "ml";
        } else if (lang.equals("English")) {
            langSelected = "en";
        }

        setLocale(langSelected, context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Language is applied before the call check, so it runs even when the launch is skipped.
        if (action.equals("com.chalisa.alarm.ALARM_ACTION")) {
            inCall = isInCall(context);
            applySavedLanguage(context);
            if (!inCall) {
                // Set before starting the activity so the opened screen can tell the alarm
                // launched it.
                AppState.launchedByAlarm = true;
                Intent chalisaIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // A receiver's context is not an activity, so starting one from it needs NEW_TASK.
                chalisaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chalisaIntent);
            }
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Re-schedule the daily alarm after a reboot
            Calendar calendar = Calendar.getInstance();
            SharedPreferences pref = context.getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
            // With no stored time, the current hour and minute stand in; isAlarmOn decides whether
            // anything is scheduled.
            int hrStored = pref.getInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
            int minStored = pref.getInt("minute", calendar.get(Calendar.MINUTE));
            boolean isAlarmOn = pref.getBoolean("isAlarmOn", false);
            if (!isAlarmOn) {
                return;
            }
            Intent i = new Intent(context, AlarmReceiver.class);
            i.setAction("com.chalisa.alarm.ALARM_ACTION");

            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // From Android 12 (API 31) a PendingIntent must state its mutability, so
            // FLAG_IMMUTABLE is passed there; older versions get no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 111 together with the intent's component and action identify this
                // PendingIntent, so cancel below matches any alarm registered with the same
                // identity.
                alarmIntent = PendingIntent.getBroadcast(context, 111, i,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                alarmIntent = PendingIntent.getBroadcast(context, 111, i, 0);
            }
            // Only hour and minute are replaced; seconds and milliseconds keep their current
            // values.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hrStored);
            calendar.set(Calendar.MINUTE, minStored);
            Date currentTime = Calendar.getInstance().getTime();

            // Example: stored 06:30 at 09:00 now is already past, so the start moves to 06:30
            // tomorrow; at 05:00 now it stays today.
            if (calendar.getTime().before(currentTime)) {
                calendar.add(Calendar.DATE, 1);
            }
            // Removes any existing registration for this PendingIntent before the new one is set.
            alarmManager.cancel(alarmIntent);
            // Repeats every day, starting at the computed time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        }
    }

}
