/*
 * Fills each list row with an image read from the app's assets, reusing row views through a holder
 * stored in the row's tag.
 */
package app.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import common.AdIds;
import common.ViewIds;
import network.ImageLoaderProvider;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<String> {

  Context context;
  int resourceId;
  LayoutInflater inflater;
  com.android.volley.toolbox.ImageLoader imageLoader = ImageLoaderProvider.getImageLoader();
  List<String> items;

  public ImageAdapter(Context context, int resourceId, List<String> items) {
    super(context, resourceId, items);
    this.context = context;
    this.resourceId = resourceId;
    this.items = items;
    imageLoader = ImageLoaderProvider.getImageLoader();
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    String stringItem = getItem(position);

    ViewHolder holder;

    View rowview = convertView;

    // A fresh row is inflated and its ImageView looked up once; recycled rows take the holder from
    // their tag, which is set at the end of each call.
    if (convertView == null) {
      holder = new ViewHolder();
      rowview = inflater.inflate(resourceId, parent, false);
      holder.image = rowview.findViewById(ViewIds.itemImage);

    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.image.setClipToOutline(true);
    // Row height is half the screen width minus 20 px; for a screen 1080 px wide that is 520.
    holder.image.getLayoutParams().height = AdIds.screenWidth / 2 - 20;
    // The item string names the asset file: an item "x" loads images/x.jpg from the assets folder.
    Picasso
        .with(getContext())
        .load("file:///android_asset/images/" + stringItem + ".jpg")
        .into(holder.image);

    rowview.setTag(holder);
    return rowview;
  }

  class ViewHolder {
    ImageView image;
  }
}
