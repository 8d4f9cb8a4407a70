/*
 * Lets the user pick a daily alarm time and turn the alarm on or off by tapping either the status
 * text or the toggle area. onCreateView builds the broadcast PendingIntent and the AlarmManager,
 * restores the saved hour, minute and on/off state from the "chalisaApp" preferences, and keeps
 * alarmHour and alarmMinute in step with the time picker. setAlarm and cancelAlarm then schedule
 * or cancel that same PendingIntent, persist the new state, and return to the home fragment
 * through openHome. The intent and manager live in static fields that onCreateView sets, so both
 * methods need the view to have been created first.
 */
package app.screens;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.AdIds;
import common.ColorIds;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import com.brarovio.chalisa.AlarmReceiver;
import com.brarovio.chalisa.AutoStartPermissionActivity;
import com.brarovio.chalisa.MainActivity;

import java.util.Calendar;
import java.util.Date;

public class AlarmFragment extends Fragment implements View.OnClickListener {

  TextView statusText;
  TimePicker timePicker;
  RelativeLayout toggleLayout;
  /**
   * Shared across instances and reloaded from the "isAlarmOn" preference in onCreateView. setAlarm
   * and cancelAlarm flip it, so onClick always picks the opposite action.
   */
  public static Boolean alarmOn = false;
  Boolean repeating = true;
  /**
   * Hour (0-23) and minute last shown by the time picker; setAlarm schedules and saves exactly
   * these values.
   */
  public static int alarmHour;
  public static int alarmMinute;
  /**
   * Built in onCreateView with request code 111 and a fixed action. An equal intent with the same
   * request code yields the same PendingIntent, so cancel() also removes alarms scheduled from an
   * earlier view.
   */
  static PendingIntent alarmIntent;
  static AlarmManager alarmManager;

  public AlarmFragment() {
    // Required empty public constructor
  }

  /**
   * Clears the activity's fragments, then reattaches the fragment tagged "HomeFragment" if it is
   * an AppState. Otherwise, including when none is found (instanceof is false for null), it adds a
   * new one under that tag and sets the home title.
   */
  private void openHome() {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    MainActivity.clearFragments(fm);
    androidx.fragment.app.Fragment fragment = fm.findFragmentByTag("HomeFragment");
    if (fragment instanceof AppState) {
      ft.attach(fragment);
    } else {
      fragment = new AppState();
      ft.add(ViewIds.contentFrame, fragment, "HomeFragment");
    }
    MainActivity.instance.getSupportActionBar().setTitle(getResources().getString(StringIds.menuHome));
    ft.show(fragment);
    ft.commit();
  }

  /**
   * Schedules the next occurrence of alarmHour:alarmMinute. Example: at 14:30 with an alarm of
   * 07:00, today's 07:00 is already past, so one day is added and the first trigger is tomorrow at
   * 07:00; with 18:00 it fires today. Only hour and minute are replaced, so seconds and
   * milliseconds keep the current moment's values.
   */
  public void setAlarm() {
    Calendar setCal = Calendar.getInstance();
    setCal.setTimeInMillis(System.currentTimeMillis());
    setCal.set(Calendar.HOUR_OF_DAY, alarmHour);
    setCal.set(Calendar.MINUTE, alarmMinute);
    Date cur = Calendar.getInstance().getTime();
    Date setDate = setCal.getTime();
    if (setDate.before(cur)) {
      // if alarm time is less than current time then we add one day to it
      setCal.add(Calendar.DAY_OF_MONTH, 1);
    }
    // Any alarm already scheduled for this PendingIntent is removed first, so only one schedule
    // exists.
    alarmManager.cancel(alarmIntent);
    alarmOn = true;
    statusText.setText(getResources().getString(StringIds.alarmOnLabel));
    SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putInt("hour", alarmHour);
    edit.putInt("minute", alarmMinute);
    edit.putBoolean("isAlarmOn", alarmOn);
    edit.commit();
    if (repeating) {
      alarmManager.setRepeating(
          AlarmManager.RTC_WAKEUP,
          setCal.getTimeInMillis(),
          AlarmManager.INTERVAL_DAY,
          alarmIntent);
      // Converts to 12-hour text for the toast: 0 becomes 12 AM, 12 stays 12 PM, and 13 becomes 01
      // PM.
      final int hour = alarmHour;
      final int min = alarmMinute;
      String timeSet = "AM";
      if (hour >= 12) timeSet = "PM";
      int tHour = hour;
      if (hour > 12) tHour -= 12;
      if (tHour == 0) tHour = 12;
      Toast.makeText(
              getActivity(),
              "Alarm set for "
                  + String.format("%02d", tHour)
                  + ":"
                  + String.format("%02d", min)
                  + " "
                  + timeSet
                  + " every day",
              Toast.LENGTH_LONG)
          .show();
    } else {
      // One-off alarm that may fire up to 600000 ms (ten minutes) after the target time.
      alarmManager.setWindow(
          AlarmManager.RTC_WAKEUP, setCal.getTimeInMillis(), 60000 * 10, alarmIntent);
    }
    // Until "isAutoStart" is true in the preferences, every setAlarm call on the listed
    // manufacturers opens the permission screen again.
    boolean isAutoStart = prefs.getBoolean("isAutoStart", false);
    if (!isAutoStart) {
      String manufacturer = Build.MANUFACTURER;
      // ask for the auto-start permission on these manufacturers' devices
      if (manufacturer.equalsIgnoreCase("xiaomi")
          || manufacturer.equalsIgnoreCase("Letv")
          || manufacturer.equalsIgnoreCase("Honor")
          || manufacturer.equalsIgnoreCase("oppo")
          || manufacturer.equalsIgnoreCase("vivo")) {
        startActivity(new Intent(getActivity(), AutoStartPermissionActivity.class));
      }
    }
    openHome();
  }

  /**
   * Cancels the scheduled broadcast, stores the off state and drops the saved hour and minute, so
   * the next onCreateView falls back to the current time in the picker.
   */
  public void cancelAlarm() {
    alarmManager.cancel(alarmIntent);
    alarmOn = false;
    SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();
    edit.putBoolean("isAlarmOn", alarmOn);
    edit.remove("hour");
    edit.remove("minute");
    edit.commit();
    statusText.setText(getResources().getString(StringIds.alarmOffLabel));
    Toast.makeText(getActivity(), "Alarm Turned off.", Toast.LENGTH_SHORT).show();
    openHome();
  }

  @Override
  public void onClick(View v) {
    // The status text and the toggle area do the same thing: switch the alarm to the opposite of
    // alarmOn.
    if (v == statusText) {
      if (alarmOn) {
        cancelAlarm();
      } else {
        setAlarm();
      }
    } else if (v == toggleLayout) {
      if (alarmOn) {
        cancelAlarm();
      } else {
        setAlarm();
      }
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View views = inflater.inflate(LayoutIds.alarmFragment, container, false);
    // Focus is needed so the key listener below receives the Back key.
    views.setFocusableInTouchMode(true);
    views.requestFocus();
    final int sdk = Build.VERSION.SDK_INT;
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
    myIntent.setAction("com.chalisa.alarm.ALARM_ACTION");
    // From API S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
    // there; earlier versions pass no flags.
    if (sdk >= Build.VERSION_CODES.S) {
      alarmIntent =
          PendingIntent.getBroadcast(getActivity(), 111, myIntent, PendingIntent.FLAG_IMMUTABLE);
    } else {
      alarmIntent = PendingIntent.getBroadcast(getActivity(), 111, myIntent, 0);
    }
    alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

    statusText = views.findViewById(ViewIds.alarmStatusText);
    timePicker = views.findViewById(ViewIds.alarmTimePicker);
    toggleLayout = views.findViewById(ViewIds.alarmToggle);
    statusText.setOnClickListener(this);
    toggleLayout.setOnClickListener(this);

    Calendar now = Calendar.getInstance();
    SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
    // Each saved value is applied unless it equals 25 for the hour or 100 for the minute. When
    // nothing is saved, the default is the current hour or minute, so the picker shows the present
    // time.
    if (prefs.getInt("hour", now.get(Calendar.HOUR_OF_DAY)) != 25) {
      timePicker.setCurrentHour(prefs.getInt("hour", now.get(Calendar.HOUR_OF_DAY)));
    }
    if (prefs.getInt("minute", now.get(Calendar.MINUTE)) != 100) {
      timePicker.setCurrentMinute(prefs.getInt("minute", now.get(Calendar.MINUTE)));
    }
    alarmOn = prefs.getBoolean("isAlarmOn", false);
    if (alarmOn) {
      statusText.setText(getResources().getString(StringIds.alarmOnLabel));
    } else {
      statusText.setText(getResources().getString(StringIds.alarmOffLabel));
    }
    toggleLayout.setBackgroundColor(getResources().getColor(ColorIds.alarmToggleBackground));
    // Seeded from the picker, so a tap without changing the time schedules what is displayed.
    alarmHour = timePicker.getCurrentHour();
    alarmMinute = timePicker.getCurrentMinute();
    timePicker.setOnTimeChangedListener(
        new TimePicker.OnTimeChangedListener() {
          @Override
          public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            alarmHour = hourOfDay;
            alarmMinute = minute;
          }
        });
    // Back on key-down returns to home the same way openHome does and consumes the event; other
    // keys fall through.
    views.setOnKeyListener(
        new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
              FragmentManager fm = getActivity().getSupportFragmentManager();
              FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
              MainActivity.clearFragments(fm);
              androidx.fragment.app.Fragment fragment = fm.findFragmentByTag("HomeFragment");
              if (fragment instanceof AppState) {
                ft.attach(fragment);
              } else {
                fragment = new AppState();
                ft.add(ViewIds.contentFrame, fragment, "HomeFragment");
              }
              MainActivity.instance.getSupportActionBar().setTitle(getString(StringIds.menuHome));
              ft.show(fragment);
              ft.commit();
              return true;
            }
            return false;
          }
        });
    AdIds.init(getContext());
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.applySavedLanguage();
    }
    return views;
  }
}
