/*
 * Shows an information screen with three text views. Their text comes from HTML strings held in
 * AdIds, with the links made tappable, and Back returns to the home fragment. onCreateView
 * inflates the layout, takes focus so the key listener can see Back, and hands the view to
 * setupViews. The Back handler clears the activity's fragments and reattaches or creates the
 * AppState tagged "HomeFragment".
 */
package app.screens;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.AdIds;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import com.brarovio.chalisa.MainActivity;

public class InfoFragment extends Fragment {

  TextView versionText;
  TextView privacyText;
  TextView termsText;

  public InfoFragment() {
    // Required empty public constructor
  }

  /**
   * AdIds.init runs before the HTML fields are read. Each text view gets LinkMovementMethod so
   * links inside the parsed HTML respond to taps, and the saved language is reapplied once the
   * views are filled.
   */
  public void setupViews(View views) {
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    AdIds.init(getContext());
    versionText = views.findViewById(ViewIds.versionText);
    privacyText = views.findViewById(ViewIds.privacyText);
    termsText = views.findViewById(ViewIds.termsText);
    versionText.setClickable(true);
    privacyText.setClickable(true);
    termsText.setClickable(true);
    versionText.setMovementMethod(LinkMovementMethod.getInstance());
    versionText.setText(Html.fromHtml(AdIds.versionHtml));
    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    privacyText.setText(Html.fromHtml(AdIds.privacyHtml));
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
    termsText.setText(Html.fromHtml(AdIds.termsHtml));

    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.applySavedLanguage();
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View views = inflater.inflate(LayoutIds.infoFragment, container, false);
    // Focus in touch mode lets this root view receive key events, which the Back listener below
    // depends on.
    views.setFocusableInTouchMode(true);
    views.requestFocus();
    setupViews(views);
    views.setOnKeyListener(
        new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Back is acted on, so the matching key-up does not run the
            // transaction a second time.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
              FragmentManager fm = getActivity().getSupportFragmentManager();
              FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
              MainActivity.clearFragments(fm);
              // An existing AppState tagged "HomeFragment" is reattached; otherwise, when none is
              // found or it is another type, a new one is added under that tag.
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
            // Other keys, and the release of Back, are left to the normal handling.
            return false;
          }
        });
    return views;
  }
}
