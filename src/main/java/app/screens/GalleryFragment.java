/*
 * Shows a grid of ten bundled photos above a bottom banner ad, and opens a full-screen preview
 * activity for the photo that is tapped. onCreateView runs setUpViews first, because that assigns
 * the grid and empty views. It then fills the shared AdIds.galleryImages list and binds that list
 * to the grid. The back key clears the fragments and returns to the home screen.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.brarovio.chalisa.fragments.PhotoPreviewDetailActivity;

public class GalleryFragment extends Fragment {
	private GridView gridView;
	private ImageAdapter adapter;
	private TextView emptyView;
	RelativeLayout adContainer;

	public GalleryFragment() {}

	/**
	 * Besides finding the views, this starts a banner ad that stays GONE until it loads, shows a
	 * usage hint and reapplies the saved language.
	 */
	private void setUpViews(View view) {
		this.gridView = view.findViewById(R.id.grid_view);
		this.emptyView = view.findViewById(R.id.emptyResults);
		this.gridView.setVerticalScrollBarEnabled(false);
		this.gridView.setHorizontalScrollBarEnabled(false);

		// AdIds.init runs before AdIds.bannerAdId is read; that id is used only when no
		// "bannerAdId" preference is stored in "chalisaApp".
		AdIds.init(getContext());
		String bannerAdId = getActivity().getSharedPreferences("chalisaApp", Context.MODE_PRIVATE)
				.getString("bannerAdId", AdIds.bannerAdId);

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
		adContainer = view.findViewById(R.id.bannerRelativeLayout);
		adContainer.addView(adView, adParams);
		Toast.makeText(getContext(),"Tap on any photo to make it bigger!", Toast.LENGTH_LONG).show();

		MainActivity myActivity = (MainActivity) getActivity();
		if (myActivity != null) {
			myActivity.applySavedLanguage();
		}
	}

	/**
	 * Clearing first stops repeated view creation from appending duplicates. The insertion order
	 * is the grid order, so position 0 is "gallery_image1" and position 9 is "gallery_image10".
	 */
	private void loadGalleryImages(){
		AdIds.galleryImages.clear();
		AdIds.galleryImages.add("gallery_image1");
		AdIds.galleryImages.add("gallery_image2");
		AdIds.galleryImages.add("gallery_image3");
		AdIds.galleryImages.add("gallery_image4");
		AdIds.galleryImages.add("gallery_image5");
		AdIds.galleryImages.add("gallery_image6");
		AdIds.galleryImages.add("gallery_image7");
		AdIds.galleryImages.add("gallery_image8");
		AdIds.galleryImages.add("gallery_image9");
		AdIds.galleryImages.add("gallery_image10");
	}

	/**
	 * In onCreateView the list was just filled with ten names, so the bind branch is taken. The
	 * other branch empties the list the adapter holds, refreshes the grid and shows the empty
	 * message.
	 */
	private void refreshGallery() {
		if (AdIds.galleryImages != null && AdIds.galleryImages.size() > 0) {
			bindAdapter();
		} else {
			if (adapter != null) {
				AdIds.galleryImages.clear();
				adapter.notifyDataSetChanged();
			}
			emptyView.setVisibility(View.VISIBLE);

		}
	}

	private void bindAdapter() {
		// The adapter holds the shared AdIds.galleryImages list itself, so clearing that list
		// elsewhere empties this grid once notifyDataSetChanged runs.
		adapter = new ImageAdapter(getActivity(), R.layout.gallery_item, AdIds.galleryImages);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), PhotoPreviewDetailActivity.class);
				// Only the grid position is passed; the preview screen must index the same
				// AdIds.galleryImages order to show the tapped photo.
				i.putExtra("image_position", position);
				startActivity(i);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gallery, container, false);
		setUpViews(view);
		loadGalleryImages();
		refreshGallery();

		// Focus is requested so the root view receives the back-key events handled below.
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Consumes only the back key-down. It reattaches the existing "HomeFragment" when
				// that is an AppState, or else adds a new one to the container under that tag,
				// then shows and commits it.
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

					// Puts the app name back as the action bar title before the home screen
					// appears.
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
}
