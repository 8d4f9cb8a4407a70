/*
 * Both getters build their object on the first call and reuse it afterwards. They lock on the
 * class, so concurrent first calls still make one instance, and the nested getRequestQueue call
 * inside getImageLoader reenters that same lock.
 */
package network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.brarovio.chalisa.MainActivity;

/**
 * The app's one Volley request queue, and an image loader with a small memory cache, made on
 * first use from the application context.
 */
public class ImageLoaderProvider {
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context outlives any activity, so the long-lived queue holds no
            // screen; MainActivity.getAppContext() must return a context before the first call.
            Context context = MainActivity.getAppContext().getApplicationContext();
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // LruCache counts entries unless sizeOf is overridden, so this keeps 20 bitmaps keyed
            // by URL and drops the least recently used.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
