package com.mivorio.dev712582.app773092;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the image cache. The drawable is set on the view only
 * while the view's tag still names the asset, since a recycled view may show another one by then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String assetPath;
    private final Resources resources;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        this.resources = view.getResources();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            InputStream in = resources.getAssets().open(assetPath);
            try {
                return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && drawable.getBitmap() != null) {
            SettingsManager.getInstance(view.getContext()).drawables.put(assetPath, drawable);
            if (assetPath.equals(view.getTag())) {
                view.setImageDrawable(drawable);
                view.setTag(null);
            }
        }
    }
}
