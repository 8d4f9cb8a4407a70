/*
 * Drives the alarm feature under Robolectric. The SetAlarm toggle schedules a daily repeating
 * alarm and saves hour, minute and the on flag in "chalisaApp", and tapping the status text
 * cancels it. AlarmReceiver opens the app on an alarm and reschedules on boot, and some makers are
 * sent to AutoStartPermissionActivity once. Alarms are read from the shadow AlarmManager, and
 * toasts from ShadowToast.
 */
package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import app.common.R;
import app.screens.AppState;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("chalisaApp", 0);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) TestApp.context().getSystemService(Context.ALARM_SERVICE));
    }

    /** Opens SetAlarm, picks the time and taps the toggle. */
    private static MainActivity toggleAt(int hour, int minute) {
        // Removing the on flag first makes the toggle tap switch the alarm on, whatever an earlier
        // call left behind.
        prefs().edit().remove("isAlarmOn").commit();
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "Set Alarm");
        Fragment alarm = activity.getSupportFragmentManager().findFragmentByTag("AlarmFragment");
        // setCurrentHour takes a 24-hour hour, so toggleAt(23, 59) means 23:59.
        TimePicker picker = alarm.getView().findViewById(R.id.alarm_time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        alarm.getView().findViewById(R.id.alarm_toggle).performClick();
        // Runs the work the tap posted to the main looper, such as the return to Home, before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void turningOnSetsADailyAlarmAndTurningOffCancelsIt() {
        MainActivity activity = toggleAt(7, 5);

        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        assertNotNull(scheduled);
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(7, prefs().getInt("hour", -1));
        assertEquals(5, prefs().getInt("minute", -1));
        assertTrue(prefs().getBoolean("isAlarmOn", false));
        // 07:05 in 24-hour form shows as 07:05 AM, with a leading zero on the hour.
        assertEquals("Alarm set for 07:05 AM every day", ShadowToast.getTextOfLatestToast());
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());

        TestApp.open(activity, "Set Alarm");
        activity.getSupportFragmentManager().findFragmentByTag("AlarmFragment").getView()
                .findViewById(R.id.alarm_status_text).performClick();

        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(prefs().getBoolean("isAlarmOn", true));
        assertFalse(prefs().contains("hour"));
        assertFalse(prefs().contains("minute"));
    }

    @Test
    public void settingTheAlarmAndBackReturnHomeWhenNoHomeScreenIsLeft() {
        prefs().edit().remove("isAlarmOn").commit();
        MainActivity activity = TestApp.launch();
        // With the home fragment removed, setting the alarm must still end on a visible
        // HomeFragment, so the app has to create a new one.
        TestApp.removeHome(activity);
        TestApp.open(activity, "Set Alarm");
        activity.getSupportFragmentManager().findFragmentByTag("AlarmFragment").getView()
                .findViewById(R.id.alarm_toggle).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs().getBoolean("isAlarmOn", false));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());

        TestApp.removeHome(activity);
        TestApp.open(activity, "Set Alarm");
        // Repeats the no-home setup, this time leaving SetAlarm with the back key through
        // TestApp.pressBack.
        TestApp.pressBack(activity, activity.getSupportFragmentManager().findFragmentByTag("AlarmFragment"));
    }

    @Test
    public void aPassedTimeRollsToTomorrowAndShowsInTwelveHourForm() {
        Calendar now = Calendar.getInstance();
        // Picks the time one hour back: at 10:20 the picker gets 09:20, which has already passed
        // today, so the trigger must fall after now and within 24 hours, tomorrow at 09:20.
        now.add(Calendar.HOUR_OF_DAY, -1);
        toggleAt(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        long trigger = alarms().peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger > System.currentTimeMillis());
        assertTrue(trigger < System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        // Twelve-hour edges: hour 0 shows as 12 AM, hour 12 as 12 PM, and hour 23 as 11 PM.
        toggleAt(0, 30);
        assertEquals("Alarm set for 12:30 AM every day", ShadowToast.getTextOfLatestToast());
        toggleAt(12, 0);
        assertEquals("Alarm set for 12:00 PM every day", ShadowToast.getTextOfLatestToast());
        toggleAt(23, 59);
        assertEquals("Alarm set for 11:59 PM every day", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someMakersAreOfferedAutoStartUntilItIsAllowed() {
        // Sets Build.MANUFACTURER to a maker the app treats as needing auto-start; the finally
        // block puts back Robolectric's own value so that later tests see a normal device.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            MainActivity activity = toggleAt(8, 0);
            Intent offer = shadowOf(activity).getNextStartedActivity();
            assertEquals(AutoStartPermissionActivity.class.getName(), offer.getComponent().getClassName());

            AutoStartPermissionActivity autoStart = Robolectric.buildActivity(AutoStartPermissionActivity.class, offer).setup().get();
            autoStart.findViewById(R.id.auto_start_button).performClick();
            // The button stores isAutoStart, opens the app details settings for this package and
            // finishes.
            assertTrue(prefs().getBoolean("isAutoStart", false));
            Intent settings = shadowOf(autoStart).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            // The package name here is the one the test build runs under, not the Java package of
            // these classes.
            assertEquals("package:com.weldevik.vishnusahasranamam", settings.getDataString());
            assertTrue(autoStart.isFinishing());

            // With isAutoStart now true, a second setting starts nothing.
            activity = toggleAt(8, 0);
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "robolectric");
        }
    }

    @Test
    public void alarmOpensTheAppUnlessInACall() {
        Intent alarm = new Intent("com.chalisa.alarm.ALARM_ACTION");
        // Calls the receiver directly with the alarm action, as the system would when the alarm
        // fires.
        new AlarmReceiver().onReceive(TestApp.context(), alarm);

        Intent started = shadowOf((Application) TestApp.context()).getNextStartedActivity();
        assertEquals("com.weldevik.vishnusahasranamam.MainActivity", started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver's context, not
        // from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AppState.launchedByAlarm);
        // The flag is static, so it is cleared here to keep it from shortening later launches,
        // where SplashScreen would skip its delay.
        AppState.launchedByAlarm = false;

        ((AudioManager) TestApp.context().getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        new AlarmReceiver().onReceive(TestApp.context(), alarm);
        assertNull(shadowOf((Application) TestApp.context()).getNextStartedActivity());
    }

    @Test
    public void bootSchedulesTheSavedAlarmOnlyWhenItIsOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        prefs().edit().putInt("hour", 6).putInt("minute", 30).putBoolean("isAlarmOn", false).commit();
        new AlarmReceiver().onReceive(TestApp.context(), boot);
        assertNull(alarms().peekNextScheduledAlarm());

        prefs().edit().putBoolean("isAlarmOn", true).commit();
        new AlarmReceiver().onReceive(TestApp.context(), boot);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The 06:30 trigger must lie in the future, on the next day if 06:30 has already passed.
        assertTrue(scheduled.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
    }
}
