// Stand-in for Glide's request builder: into(view) reads the picture at a file:///android_asset/
// address from the app's assets and shows it in the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder {
    public final Context context;
    public final String address;

    public RequestBuilder(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    /**
     * Decodes on the calling thread with no cache, unlike Glide, which loads in the background and
     * caches.
     */
    public void into(ImageView view) {
        String path = Uri.parse(address).getPath().replaceFirst("^/android_asset/", "");
        try (InputStream in = context.getAssets().open(path)) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in)));
        } catch (IOException e) {
            Log.w("Glide", "Load failed for " + address, e);
        }
    }
}
