/*
 * Gathers view ids from all the layouts in one class, so an id renamed in a layout is changed here
 * once.
 */
package common;

import app.common.R;

/**
 * Ids of the views that the code looks up.
 */
public class ViewIds {
    /**
     * adContainer maps to adLayout, and contentFrame below maps to container; these two field
     * names differ from their ids, so search for both when tracing a view.
     */
    public static final int adContainer = R.id.adLayout;
    public static final int alarmStatusText = R.id.alarm_status_text;
    public static final int alarmTimePicker = R.id.alarm_time_picker;
    public static final int alarmToggle = R.id.alarm_toggle;
    public static final int contentFrame = R.id.container;
    public static final int drawerLayout = R.id.drawer_layout;
    public static final int exitAdTemplate = R.id.exit_ad_template;
    public static final int exitButton = R.id.exit_button;
    public static final int exitCancelButton = R.id.exit_cancel_button;
    public static final int exitRateButton = R.id.exit_rate_button;
    public static final int ignoreButton = R.id.ignore_button;
    public static final int updateButton = R.id.update_button;
    public static final int itemImage = R.id.item_image;
    public static final int lyricsText = R.id.lyrics_text;
    public static final int navigationView = R.id.navigation_view;
    public static final int pageContainer = R.id.page_container;
    /**
     * privacyText, termsText and versionText share names with the AdIds fields privacyHtml,
     * termsHtml and versionHtml; that link is by name only.
     */
    public static final int privacyText = R.id.privacy_text;
    public static final int termsText = R.id.terms_text;
    public static final int versionText = R.id.version_text;
    public static final int setWallpaperButton = R.id.set_wallpaper_button;
    public static final int toolbar = R.id.toolbar;
    public static final int viewPager = R.id.view_pager;
}
