/*
 * Gives the bar and alarm-toggle colour resources the names the rest of the code uses.
 */
package common;

import app.common.R;

/**
 * Ids of the app's colours.
 */
public class ColorIds {
    public static final int actionBarColor = R.color.action_bar;
    public static final int statusBarColor = R.color.status_bar;
    public static final int alarmToggleBackground = R.color.alarm_toggle;
}
