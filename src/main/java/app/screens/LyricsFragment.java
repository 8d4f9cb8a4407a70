/*
 * Displays the lyrics text in an asset font at a size the user chooses, adds a banner ad at the
 * bottom, and offers two action-bar buttons that step the size down or up. The size lives in the
 * "fontSize" preference, default 22; onOptionsItemSelected writes it before applyFontSize maps it
 * to a dimension. onCreateView calls setupViews, then enables the options menu and installs a Back
 * handler that returns to the home fragment. The saved language is reapplied at the end of
 * setupViews and again on every onResume.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.AdIds;
import common.DimenIds;
import common.DrawableIds;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brarovio.chalisa.MainActivity;

public class LyricsFragment extends Fragment {

  /**
   * Static, so it points to the view from the most recent setupViews call; applyFontSize works on
   * that view.
   */
  public static TextView lyricsText;
  RelativeLayout adContainer;

  public LyricsFragment() {
    // Required empty public constructor
  }

  /**
   * Only 18, 20, 22, 24 and 26 map to a dimension resource; any other value leaves the current
   * size untouched. getDimension already returns pixels, hence COMPLEX_UNIT_PX.
   */
  private void applyFontSize(int fontSize) {
    if (fontSize == 18) {
      lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontSize18));
    } else if (fontSize == 20) {
      lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontSize20));
    } else if (fontSize == 22) {
      lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontSize22));
    } else if (fontSize == 24) {
      lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontSize24));
    } else if (fontSize == 26) {
      lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontSize26));
    }
  }

  public void setupViews(View views) {
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    lyricsText = views.findViewById(ViewIds.lyricsText);
    // The typeface is loaded from the assets on every setupViews call.
    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gautami.ttf");
    lyricsText.setTypeface(typeface);
    lyricsText.setText(StringIds.lyrics);

    SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
    int fontsize = prefs.getInt("fontSize", 22);
    applyFontSize(fontsize);

    AdIds.init(getContext());
    // A banner ad unit id stored in the preferences wins over the AdIds default; AdIds.init runs
    // just before that default is read.
    String bannerAdId = prefs.getString("bannerAdId", AdIds.bannerAdId);
    adContainer = views.findViewById(ViewIds.adContainer);

    AdView adView = new AdView(getActivity());
    adView.setAdSize(AdSize.BANNER);
    adView.setAdUnitId(bannerAdId);
    // The banner stays hidden until the listener's onAdLoaded() callback makes it visible.
    adView.setVisibility(View.GONE);
    adView.setAdListener(
        new AdListener() {
          @Override
          public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
          }

          @Override
          public void onAdLoaded() {
            adView.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAdOpened() {
            Log.e("Ad", "Ad Opened");
          }
        });
    // Start loading the ad in the background.
    AdRequest adQuery = new AdRequest.Builder().build();
    adView.loadAd(adQuery);

    // Add the ad to the UI.
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Anchored to the bottom edge of adContainer at its natural size.
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    adContainer.addView(adView, params);

    Toast.makeText(getContext(), "Scroll Up/Down to read full lyrics!", Toast.LENGTH_LONG).show();
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.applySavedLanguage();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Existing items are removed so only the two size buttons appear; their ids, 1 and 2, are the
    // cases handled in onOptionsItemSelected.
    menu.clear();
    menu.add(0, 1, 1, "")
        .setIcon(DrawableIds.fontDecrease)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    menu.add(0, 2, 2, "").setIcon(DrawableIds.fontIncrease).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View views = inflater.inflate(LayoutIds.lyricsFragment, container, false);
    views.setFocusableInTouchMode(true);
    views.requestFocus();
    setupViews(views);
    // Without this call the fragment's onCreateOptionsMenu would not run and the size buttons
    // would not show.
    setHasOptionsMenu(true);
    views.setOnKeyListener(
        new View.OnKeyListener() {
          @Override
          public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back on key-down clears fragments and shows the AppState tagged "HomeFragment",
            // reusing it or adding a new one, then consumes the event.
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
    return views;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Each button steps the saved size by 2 within 18..26 and stores it before applying it.
    // Example: from the default 22, decrease gives 20, then 18; a further decrease changes nothing
    // but still returns true.
    switch (id) {
      case 1:
      {
        SharedPreferences prefs =
            getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        int fontsize = prefs.getInt("fontSize", 22);
        if (fontsize > 18) {
          fontsize -= 2;
          SharedPreferences.Editor edit = prefs.edit();
          edit.putInt("fontSize", fontsize);
          edit.commit();
          applyFontSize(fontsize);
        }
        return true;
      }
      case 2:
      {
        SharedPreferences prefs =
            getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        int fontsize = prefs.getInt("fontSize", 22);
        // At 26 the increase is ignored, so the size never passes the largest mapped value.
        if (fontsize < 26) {
          fontsize += 2;
          SharedPreferences.Editor edit = prefs.edit();
          edit.putInt("fontSize", fontsize);
          edit.commit();
          applyFontSize(fontsize);
        }
        return true;
      }
    }

    // Ids other than 1 and 2 go to the default handling.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    // The language is reapplied here as well as in setupViews, so it also takes effect when
    // returning to an existing fragment.
    super.onResume();
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.applySavedLanguage();
    }
  }

}
