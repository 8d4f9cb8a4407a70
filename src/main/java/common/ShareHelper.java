/*
 * Each public method builds a subject and a body and hands them to one private sender; shareLink
 * and shareText send an empty subject.
 */
package common;

import android.content.Intent;

import com.brarovio.chalisa.MainActivity;

/**
 * Shares text through the system's share chooser.
 */
public class ShareHelper {

    public static void shareLink(String key, String link) {
        share("", key + link);
    }

    public static void shareLinkWithSubject(String subject, String bodyText, String uri) {
        // Body and link are joined by one space, so "Read" and "x" give "Read x", whereas
        // shareLink joins its two parts with no space.
        share(subject, bodyText + " " + uri);
    }

    public static void shareLinkWithText(String subject, String fullText) {
        share(subject, fullText);
    }

    public static void shareText(String text) {
        share("", text);
    }

    private static void share(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        MainActivity.getAppContext().startActivity(Intent.createChooser(intent, "Share via"));
    }
}
