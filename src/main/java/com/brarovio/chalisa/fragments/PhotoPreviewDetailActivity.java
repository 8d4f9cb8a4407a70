/*
 * Shows a swipeable gallery of bundled asset images and lets the user set the one on screen as the
 * device wallpaper. onCreate inflates the layout, then initViews sets up the toolbar, reads the
 * start index from the intent extra "image_position", takes the image list from
 * AdIds.galleryImages and adds a banner ad. setupPager then hands that list to PhotoPagerAdapter
 * and installs a listener that keeps currentPosition and the title in step with the pager. The
 * wallpaper button sends the entry at currentPosition to WallpaperSetterTask, which decodes,
 * scales and applies the image off the main thread and reports the result in a toast. initViews
 * must run before setupPager, because it assigns viewPager and photoPaths.
 */
package com.brarovio.chalisa.fragments;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.screens.PhotoPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.brarovio.chalisa.MainActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import common.AdIds;
import common.ColorIds;
import common.LayoutIds;
import common.ViewIds;

public class PhotoPreviewDetailActivity extends AppCompatActivity implements View.OnClickListener
{

    private ViewPager viewPager;
    private List<String> photoPaths;
    /**
     * Zero-based index into photoPaths. It starts at the "image_position" extra, or 0 without
     * extras, changes as the pager scrolls, and is read by onClick.
     */
    private int currentPosition;
    Toolbar toolbar = null;
    ArrayList<String> imagePaths = new ArrayList<>();
    RelativeLayout adContainer, setWallpaperButton;
    /**
     * Static and given a Context, so the background task can decode assets without touching any
     * view.
     */
    public static Bitmap loadImageFromAssets(Context context, String fileName) throws IOException
    {
        AssetManager assetManager = context.getResources().getAssets();

        InputStream inputStream = null;

        // The asset is always read from images/ with ".jpg" appended, so callers pass a bare name
        // such as "ganesha" for images/ganesha.jpg.
        inputStream = new BufferedInputStream(assetManager.open("images/" + fileName + ".jpg"));

        // decodeStream returns null rather than throwing when the bytes are not a decodable image,
        // so callers can receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        return bitmap;
    }
    /**
     * Looks views up by id, so it only works after setContentView has inflated the layout.
     */
    private void initViews()
    {
        viewPager = findViewById(ViewIds.viewPager);
        toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(ColorIds.statusBarColor));

        // Holds the same list object as AdIds.galleryImages, which is also what the adapter gets,
        // so pager pages and onClick index the same entries.
        photoPaths = AdIds.galleryImages;

        if(getIntent().getExtras()!=null) {
            // Bundle.getInt yields 0 when the key is absent, so a missing position opens the first
            // image.
            currentPosition = getIntent().getExtras().getInt("image_position");
        }

        Toast.makeText(getApplicationContext(), "Swipe right/left to see more images", Toast.LENGTH_SHORT).show();

        AdIds.init(this);
        // AdIds.init runs first; a stored "bannerAdId" preference then overrides the default
        // AdIds.bannerAdId, which is used only when nothing is stored.
        SharedPreferences sharedPref = getSharedPreferences("chalisaApp", Context.MODE_PRIVATE);
        String bannerAdId = sharedPref.getString("bannerAdId",AdIds.bannerAdId);

        adContainer = findViewById(ViewIds.adContainer);
        setWallpaperButton = findViewById(ViewIds.setWallpaperButton);
        setWallpaperButton.setOnClickListener(this);

        final AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId(bannerAdId);
        // GONE takes no layout space, so a failed load leaves no blank strip; onAdLoaded reveals
        // the banner only once content has arrived.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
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
        AdRequest.Builder adRequestBanner = new AdRequest.Builder();
        adView.loadAd(adRequestBanner.build());
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom edge of adContainer.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainer.addView(adView,adParams);
    }
    private void setupPager()
    {

        // With a null or empty list no adapter is set and the pager stays blank, but the page
        // listener is still installed below.
        if (photoPaths != null && photoPaths.size() > 0)
        {
            PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), AdIds.galleryImages);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);
        }

        setupPageListener();
    }
    private void setupPageListener()
    {
        viewPager.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // position is zero-based, so the title counts from 1: position 2 of 10 images
                // shows "Photo Preview : 3/10".
                int current = position + 1;
                currentPosition = position;
                int total = (photoPaths != null) ? photoPaths.size() : 0;

                getSupportActionBar().setTitle("Photo Preview : " + current + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
    }

    /**
     * Takes the bare image name as input[0] and a Context as input[1]; returns "Success" or
     * "Failure", and onPostExecute turns that into a toast.
     */
    private class WallpaperSetterTask extends AsyncTask<Object, Void, String>
    {

        @Override
        protected String doInBackground(Object... input)
        {
            try {
                String imagePath = (String) input[0];
                Context context = (Context) input[1];

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.getAppContext());
                Bitmap bitmap = null;
                try {
                    bitmap = loadImageFromAssets(context, imagePath);
                } catch (OutOfMemoryError | IOException e) {
                    // Toasts must be shown from the UI thread, so the message is posted there
                    // while doInBackground carries on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoPreviewDetailActivity.this, "Something went wrong, Please click back and come again!!!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    // getRealSize includes the system bar area, so the image is stretched to the
                    // full physical screen, e.g. 1080x2400, whatever its own aspect ratio.
                    display.getRealSize(size);
                    // If decoding failed, bitmap is null here and this call throws; the outer
                    // catch then reports "Failure".
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, size.x, size.y, true);
                    wallpaperManager.suggestDesiredDimensions(resizedBitmap.getWidth(), resizedBitmap.getHeight());
                    wallpaperManager.setBitmap(resizedBitmap);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "Failure";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Failure";
                }
            }
            catch (Exception e) {
                return "Failure";
            }
            return "Success";
        }
        @Override
        protected void onPostExecute(String result) {
            // Only the exact string "Success" counts as success; anything else shows the error
            // toast.
            if (result.equals("Success"))
                Toast.makeText(MainActivity.getAppContext(), "Wallpaper changed Successfully!", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(MainActivity.getAppContext(), "Some error occured while changing wallpaper!", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onClick(View v)
    {
        if(v.getId()==ViewIds.setWallpaperButton)
        {
            // The entry is a bare name that loadImageFromAssets expands to images/<name>.jpg.
            final String imagePath = photoPaths.get(currentPosition);
            new WallpaperSetterTask().execute(imagePath,PhotoPreviewDetailActivity.this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before initViews, whose findViewById calls need the inflated layout.
        setContentView(LayoutIds.activityPhotoPreviewDetail);

        initViews();
        setupPager();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item is the toolbar's up arrow enabled in initViews; finishing returns to
            // the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
