/*
 * Displays one asset photo that fills the page, scaled to fit on the preview background colour.
 * newInstance sets the photo name, onSaveInstanceState stores it under "image" and onCreate
 * restores it, so a recreated page still knows which file to load.
 */
package app.screens;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.common.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePageFragment extends Fragment {

	private String imageName;

	public ImagePageFragment() {}

	/**
	 * Builds the asset path "images/<name>.jpg", so "gallery_image3" reads
	 * "images/gallery_image3.jpg"; a missing file makes open throw IOException. The stream is
	 * closed after decoding, and the bitmap is wrapped in a drawable with the context's resources.
	 */
	public static Drawable loadImageDrawable(Context context, String imageName) throws IOException
	{
		Resources rs = context.getResources();
		AssetManager assetManager = rs.getAssets();
		InputStream stream = new BufferedInputStream(assetManager.open("images/" + imageName + ".jpg"));
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		stream.close();

		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static ImagePageFragment newInstance(String imageName) {
		ImagePageFragment fragment = new ImagePageFragment();
		fragment.imageName = imageName;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("image")) {
			imageName = savedInstanceState.getString("image");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frameLayout = new FrameLayout(getActivity());
		FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL_VERTICAL);
		frameLayout.setLayoutParams(rlp);
		frameLayout.setBackgroundColor(getResources().getColor(R.color.preview_background));

		ImageView imageView = new ImageView(getActivity().getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// If the decode runs out of memory or the asset cannot be read, a toast appears and the
		// page is returned with only its background and no image view.
		try {
			imageView.setImageDrawable(loadImageDrawable(getContext(), imageName));
			frameLayout.addView(imageView);
		} catch (OutOfMemoryError | IOException e) {
			Toast.makeText(getContext(),"Something went wrong, Please click back and come again!!!", Toast.LENGTH_LONG).show();
		}

		return frameLayout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("image", imageName);
	}
}
