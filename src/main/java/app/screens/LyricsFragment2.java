/*
 * Shows a lyrics text, plus a subtitle when the app package name matches one specific value,
 * behind a progress bar until a full-screen interstitial ad either loads or fails. There is also a
 * bottom banner ad and an adjustable text size. setUpViews hides the texts, applies the stored
 * size, starts the banner and then starts the interstitial load. Whichever load callback runs
 * hides the progress bar and reveals the texts. The size is kept in "chalisaApp" preferences under
 * "fontSize", and the options menu steps it between 18 and 26.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.AdIds;
import app.common.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.brarovio.chalisa.MainActivity;

public class LyricsFragment2 extends Fragment {

	/**
	 * These static fields hold the views of the last instance set up, and the ad callbacks reach
	 * the views through them. subtitleText is assigned only when the package name matches, so
	 * otherwise it stays null unless an earlier instance set it.
	 */
	public static TextView lyricsText;
	public static ProgressBar progressBar;
	public static TextView subtitleText;
	RelativeLayout adContainer;
	/**
	 * Holds the loaded interstitial until it has been shown; onAdShowedFullScreenContent then
	 * clears it.
	 */
	InterstitialAd interstitialAd;

	public LyricsFragment2() {}

	private void loadInterstitialAd() {
		// Uses AdIds.interstitialAdId directly, with no preference override as the banner has. The
		// load starts after AdIds.init has run in setUpViews.
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(
				requireContext(), AdIds.interstitialAdId, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						// A failed load still reveals the texts, so the lyrics do not depend on an
						// ad arriving.
						interstitialAd = null;
						progressBar.setVisibility(View.GONE);
						lyricsText.setVisibility(View.VISIBLE);
						if (AdIds.packageName.equalsIgnoreCase("example.vishnusahasranamam")){
							subtitleText.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						LyricsFragment2.this.interstitialAd = interstitialAd;
						// The ad is shown as soon as it loads, before the lyrics are revealed, while
						// the screen still has its activity.
						if (getActivity() != null) {
							interstitialAd.show(getActivity());
						}
						progressBar.setVisibility(View.GONE);
						lyricsText.setVisibility(View.VISIBLE);
						if (AdIds.packageName.equalsIgnoreCase("example.vishnusahasranamam")){
							subtitleText.setVisibility(View.VISIBLE);
						}
						LyricsFragment2.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								Log.d("TAG", "The ad failed to show.");
							}
							@Override
							public void onAdShowedFullScreenContent() {
								LyricsFragment2.this.interstitialAd = null;
								Log.d("TAG", "The ad was shown.");
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								Log.d("TAG", "The ad was dismissed.");
							}
						});
					}
				});
	}

	/**
	 * Each branch sets lyricsText before subtitleText, so when subtitleText is null the lyrics
	 * size is still applied before the exception is caught. Values other than the five listed
	 * leave both sizes unchanged.
	 */
	private void applyFontSize(int fontSize) {
		try {
			if (fontSize == 18) {
				lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_18));
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_18));
			} else if (fontSize == 20) {
				lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_20));
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_20));
			} else if (fontSize == 22) {
				lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_22));
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_22));
			} else if (fontSize == 24) {
				lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_24));
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_24));
			} else if (fontSize == 26) {
				lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_26));
				subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size_26));
			}
		} catch (Exception e) {
			// subtitleText is only set up for one app; it may be missing here
		}
	}

	public void setUpViews(View view) {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		progressBar = view.findViewById(R.id.progress_bar);

		lyricsText = view.findViewById(R.id.lyrics_text);
		Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gautami.ttf");
		lyricsText.setTypeface(type);
		// INVISIBLE rather than GONE keeps the text's layout space while the progress bar shows;
		// the ad callbacks later switch it to VISIBLE.
		lyricsText.setVisibility(View.INVISIBLE);
		lyricsText.setText(R.string.HariomKavacham);

		// The subtitle view is looked up, styled and filled only for this one package name. Every
		// later use in this class sits behind the same check or the catch in applyFontSize.
		if (AdIds.packageName.equalsIgnoreCase("example.vishnusahasranamam")){
			subtitleText = view.findViewById(R.id.subtitle_text);
			subtitleText.setTypeface(type);
			subtitleText.setVisibility(View.INVISIBLE);
			subtitleText.setText(R.string.text_krish);
		}

		SharedPreferences prefs = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
		int fontSize = prefs.getInt("fontSize", 22);
		applyFontSize(fontSize);

		AdIds.init(getContext());
		// A stored "bannerAdId" preference overrides the AdIds fallback read after init. The
		// banner stays GONE until onAdLoaded makes it visible.
		String bannerAdId = prefs.getString("bannerAdId",
				AdIds.bannerAdId);
		final AdView adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(bannerAdId);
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
		// Started after the banner is added and before the hint toast; the texts stay hidden until
		// one of its callbacks runs.
		loadInterstitialAd();

		Toast.makeText(getContext(),"Scroll Up/Down to read full lyrics!", Toast.LENGTH_LONG).show();

		MainActivity myActivity = (MainActivity) getActivity();
		if (myActivity != null) {
			myActivity.applySavedLanguage();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem menuItem;

		// Removes other menu items so only the two size buttons appear; their ids 1 and 2 match
		// onOptionsItemSelected.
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
		View view = inflater.inflate(R.layout.fragment_lyrics2, container, false);
		// The root view must be focused to receive the back-key events handled below.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		setUpViews(view);
		setHasOptionsMenu(true);

		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Handles and consumes only the back key-down. The existing "HomeFragment" is
				// reattached if it is an AppState; otherwise a new one is added to the container
				// under that tag.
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
				// Steps down by 2 with 18 as the floor, so 20 becomes 18; a further tap does
				// nothing but still returns true. commit saves synchronously before the size is
				// applied.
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
				// Steps up by 2 with 26 as the ceiling: 22 becomes 24, and at 26 the tap is
				// ignored.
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
		// setUpViews only runs when the view is created, so the language is reapplied here on each
		// resume as well.
		MainActivity myActivity = (MainActivity) getActivity();
		if (myActivity != null) {
			myActivity.applySavedLanguage();
		}
	}
}
