/*
 * Maps the names other code uses to drawable resource ids from app.common.R: menu icons, font and
 * arrow buttons, and a numbered run of page pictures. Callers read these fields instead of
 * R.drawable, so a renamed drawable is changed here once, and a removed drawable makes its line
 * here fail to build.
 */
package common;

import app.common.R;

/**
 * Ids of the app's pictures and icons.
 */
public class DrawableIds {
    /**
     * Each icon field shares its suffix with a menu string in StringIds, such as iconHome and
     * menuHome; the pairing is by name only, and nothing in this class enforces it.
     */
    public static final int iconHome = R.drawable.ic_home;
    public static final int iconGallery = R.drawable.ic_gallery;
    public static final int iconSetAlarm = R.drawable.ic_set_alarm;
    public static final int iconLanguage = R.drawable.ic_language;
    public static final int iconLyrics = R.drawable.ic_lyrics;
    public static final int iconMoreApps = R.drawable.ic_more_apps;
    public static final int iconRateApp = R.drawable.ic_rate_app;
    public static final int iconAboutApp = R.drawable.ic_about_app;
    public static final int iconShareApp = R.drawable.ic_share_app;
    public static final int iconDhandakam = R.drawable.ic_dhandakam;
    public static final int iconShathaNamavali = R.drawable.ic_shatha_namavali;
    public static final int iconChalisaCartoon = R.drawable.ic_chalisa_cartoon;
    /**
     * The field names of the two font buttons and the two arrows do not follow their resource
     * names, so search by resource name, such as ic_font_decrease or ic_arrow_left, when tracing
     * their use.
     */
    public static final int fontDecrease = R.drawable.ic_font_decrease;
    public static final int fontIncrease = R.drawable.ic_font_increase;
    public static final int leftArrowIcon = R.drawable.ic_arrow_left;
    public static final int rightArrowIcon = R.drawable.ic_arrow_right;
    /**
     * repeatedPage points at page_repeat, a drawable outside the numbered series that follows.
     */
    public static final int repeatedPage = R.drawable.page_repeat;
    /**
     * page1 to page41 are 41 fields, each naming the drawable with the same number; a new page
     * needs both a drawable named page42 and a matching field here, since nothing builds these ids
     * from a number.
     */
    public static final int page1 = R.drawable.page1;
    public static final int page2 = R.drawable.page2;
    public static final int page3 = R.drawable.page3;
    public static final int page4 = R.drawable.page4;
    public static final int page5 = R.drawable.page5;
    public static final int page6 = R.drawable.page6;
    public static final int page7 = R.drawable.page7;
    public static final int page8 = R.drawable.page8;
    public static final int page9 = R.drawable.page9;
    public static final int page10 = R.drawable.page10;
    public static final int page11 = R.drawable.page11;
    public static final int page12 = R.drawable.page12;
    public static final int page13 = R.drawable.page13;
    public static final int page14 = R.drawable.page14;
    public static final int page15 = R.drawable.page15;
    public static final int page16 = R.drawable.page16;
    public static final int page17 = R.drawable.page17;
    public static final int page18 = R.drawable.page18;
    public static final int page19 = R.drawable.page19;
    public static final int page20 = R.drawable.page20;
    public static final int page21 = R.drawable.page21;
    public static final int page22 = R.drawable.page22;
    public static final int page23 = R.drawable.page23;
    public static final int page24 = R.drawable.page24;
    public static final int page25 = R.drawable.page25;
    public static final int page26 = R.drawable.page26;
    public static final int page27 = R.drawable.page27;
    public static final int page28 = R.drawable.page28;
    public static final int page29 = R.drawable.page29;
    public static final int page30 = R.drawable.page30;
    public static final int page31 = R.drawable.page31;
    public static final int page32 = R.drawable.page32;
    public static final int page33 = R.drawable.page33;
    public static final int page34 = R.drawable.page34;
    public static final int page35 = R.drawable.page35;
    public static final int page36 = R.drawable.page36;
    public static final int page37 = R.drawable.page37;
    public static final int page38 = R.drawable.page38;
    public static final int page39 = R.drawable.page39;
    public static final int page40 = R.drawable.page40;
    public static final int page41 = R.drawable.page41;
}
