/*
 * Shows a fixed lyrics text in a font from the app assets, with a bottom banner ad, a text size
 * the user can change, and a back-key handler that returns to the home screen. onCreateView
 * inflates the layout and runs setUpViews, which fills the text, applies the stored size and
 * starts the banner load. It then enables the options menu, whose two items step the size down or
 * up. The size is kept in the "chalisaApp" preferences under "fontSize", so each change is saved
 * and read back on the next setup.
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
import app.common.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brarovio.chalisa.MainActivity;

public class ChalisaTextFragment extends Fragment {
	/**
	 * Static, so it holds the view from whichever instance last ran setUpViews; applyFontSize
	 * writes to that view.
	 */
	public static TextView lyricsText;
	RelativeLayout adContainer;

	public ChalisaTextFragment() {}
	/**
	 * Maps a stored size to a dimension resource. Only 18, 20, 22, 24 and 26 match, and any other
	 * value leaves the current text size as it is. Pixel units are used because getDimension
	 * already returns pixels.
	 */
	private void applyFontSize(int fontSize) {
		if (fontSize == 18) {
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_18));
		} else if (fontSize == 20) {
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_20));
		} else if (fontSize == 22) {
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_22));
		} else if (fontSize == 24) {
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_24));
		} else if (fontSize == 26) {
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_26));
		}
	}

	public void setUpViews(View view) {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		lyricsText = view.findViewById(R.id.chalisa_text);
		Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gautami.ttf");
		lyricsText.setTypeface(type);
		lyricsText.setText(R.string.devi_caleesha);

		// Falls back to 22, the middle of the 18 to 26 range, when no size has been saved yet.
		SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
		int fontSize = prefs.getInt("fontSize", 22);
		applyFontSize(fontSize);

		// AdIds.init runs before AdIds.bannerAdId is read as the fallback id; a "bannerAdId" value
		// stored in preferences takes precedence over it.
		AdIds.init(getContext());
		String bannerAdId = prefs.getString("bannerAdId",
				AdIds.bannerAdId);
		final AdView adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(bannerAdId);
		adView.setId(25);
		// The banner starts GONE, so it takes no space until onAdLoaded makes it visible; a failed
		// load leaves nothing at the bottom.
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError i) {
				super.onAdFailedToLoad(i);
			}
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdOpened() {
				Log.e("Ad","Ad Opened");
			}
		});
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adContainer = view.findViewById(R.id.adLayout);
		adContainer.addView(adView, adParams);
		Toast.makeText(getContext(),"Scroll Up/Down to read full lyrics!", Toast.LENGTH_LONG).show();

		MainActivity myActivity = (MainActivity) getActivity();
		if (myActivity != null) {
			myActivity.applySavedLanguage();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem menuItem;

		// Removes items added by the activity or other fragments, so only the two size buttons
		// show; their ids 1 and 2 are the ones onOptionsItemSelected switches on.
		menu.clear();
		menuItem = menu.add(0, 1, 1, "");
		menuItem.setIcon(R.drawable.ic_font_decrease).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuItem = menu.add(0, 2, 2, "");
		menuItem.setIcon(R.drawable.ic_font_increase)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chalisatext, container, false);
		// The root view must be focusable and focused to receive the back-key events caught by the
		// listener below.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		setUpViews(view);
		setHasOptionsMenu(true);

		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-down half of a back press is handled and consumed, while key-up
				// falls through with false. The fragments are cleared, then the existing
				// "HomeFragment" is reattached if it is an AppState, or a new one is added to the
				// container under that tag.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					FragmentManager fm = getActivity().getSupportFragmentManager();
					FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
					MainActivity.clearFragments(fm);

					Fragment hf = fm.findFragmentByTag("HomeFragment");
					if (hf instanceof AppState)
					{
						transaction.attach(hf);
					}
					else
					{
						hf = new AppState();
						transaction.add(R.id.container, hf,"HomeFragment");
					}

					MainActivity.instance.getSupportActionBar().setTitle(getString(R.string.app_name));

					transaction.show(hf);
					transaction.commit();
					return true;
				}

				return false;
			}
		});

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
				int fontSize = prefs.getInt("fontSize", 22);
				// Steps down by 2 with 18 as the floor, so 22 becomes 20. At 18 nothing changes,
				// but the tap is still reported as handled. commit writes synchronously before the
				// new size is applied.
				if (fontSize > 18) {
					fontSize = fontSize - 2;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("fontSize", fontSize);
					editor.commit();
					applyFontSize(fontSize);
				}
				return true;
			case 2:
				prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
				fontSize = prefs.getInt("fontSize", 22);
				// Mirrors the decrease with a ceiling of 26: 24 becomes 26, and a further tap at
				// 26 is ignored.
				if (fontSize < 26) {
					fontSize = fontSize + 2;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("fontSize", fontSize);
					editor.commit();
					applyFontSize(fontSize);
				}
				return true;
			default: return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// setUpViews only runs when the view is created, so the saved language is reapplied here
		// on every resume as well.
		MainActivity myActivity = (MainActivity) getActivity();
		if (myActivity != null) {
			myActivity.applySavedLanguage();
		}
	}
}
