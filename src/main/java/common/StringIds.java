/*
 * Names the string resources for the alarm labels, the drawer and its menu entries, the exit
 * dialog, the language choices and the share options, so callers avoid R.string directly. Field
 * names mostly follow resource names, so the resource file and this class change together.
 */
package common;

import app.common.R;

/**
 * Ids of the app's strings.
 */
public class StringIds {
    public static final int alarmOffLabel = R.string.alarm_off;
    public static final int alarmOnLabel = R.string.alarm_on;
    public static final int cartoonChalisaTitle = R.string.cartoon_chalisa_title;
    public static final int drawerOpen = R.string.drawer_open;
    public static final int drawerClose = R.string.drawer_close;
    public static final int exitDialogTitle = R.string.exit_dialog_title;
    /**
     * languageChosenMessage maps to the resource language_chosen; each of the six fields after it
     * names one language.
     */
    public static final int languageChosenMessage = R.string.language_chosen;
    public static final int languageTelugu = R.string.language_telugu;
    public static final int languageKannada = R.string.language_kannada;
    public static final int languageTamil = R.string.language_tamil;
    public static final int languageHindi = R.string.language_hindi;
    public static final int languageMalayalam = R.string.language_malayalam;
    public static final int languageEnglish = R.string.language_english;
    public static final int lyrics = R.string.lyrics;
    /**
     * Twelve of these menu strings share a suffix with an icon in DrawableIds; menuMeaning and the
     * last four have no icon there.
     */
    public static final int menuHome = R.string.menu_home;
    public static final int menuGallery = R.string.menu_gallery;
    public static final int menuSetAlarm = R.string.menu_set_alarm;
    public static final int menuLanguage = R.string.menu_language;
    /**
     * The field lyrics above is a separate resource from menuLyrics here.
     */
    public static final int menuLyrics = R.string.menu_lyrics;
    public static final int menuMeaning = R.string.menu_meaning;
    public static final int menuMoreApps = R.string.menu_more_apps;
    public static final int menuRateApp = R.string.menu_rate_app;
    public static final int menuAboutApp = R.string.menu_about_app;
    public static final int menuShareApp = R.string.menu_share_app;
    public static final int menuDhandakam = R.string.menu_dhandakam;
    public static final int menuShathaNamavali = R.string.menu_shatha_namavali;
    public static final int menuChalisaCartoon = R.string.menu_chalisa_cartoon;
    public static final int menuAdithyaHrudhayam = R.string.menu_adithya_hrudhayam;
    public static final int menuKanakadharaStotram = R.string.menu_kanakadhara_stotram;
    public static final int menuVenkateswaraSuprabhatham = R.string.menu_venkateswara_suprabhatham;
    public static final int menuVishnuSahasranamam = R.string.menu_vishnu_sahasranamam;
    /**
     * By name, the five share options mirror the four ShareHelper methods plus a none choice.
     */
    public static final int shareOptionNone = R.string.share_option_none;
    public static final int shareOptionLink = R.string.share_option_link;
    public static final int shareOptionLinkWithSubject = R.string.share_option_link_with_subject;
    public static final int shareOptionLinkWithText = R.string.share_option_link_with_text;
    public static final int shareOptionText = R.string.share_option_text;
}
