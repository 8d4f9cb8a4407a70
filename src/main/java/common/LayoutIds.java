/*
 * Names the layout resources for the main and cartoon chalisa activities, the photo preview, three
 * fragments and two dialogs, so other code need not use R.layout directly.
 */
package common;

import app.common.R;

/**
 * Ids of the app's layouts.
 */
public class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
    public static final int activityCartoonChalisa = R.layout.activity_cartoon_chalisa;
    public static final int activityPhotoPreviewDetail = R.layout.activity_photo_preview_detail;
    public static final int alarmFragment = R.layout.fragment_alarm;
    public static final int infoFragment = R.layout.fragment_info;
    public static final int lyricsFragment = R.layout.fragment_lyrics;
    public static final int exitDialog = R.layout.dialog_exit;
    public static final int updateDialog = R.layout.dialog_update;
}
