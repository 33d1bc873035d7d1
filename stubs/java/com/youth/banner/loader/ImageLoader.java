// Stand-in for the image-loader base class of the third-party Banner library (com.youth.banner),
// which no registry here serves. Written from this app's callers (GlideImageLoader extends it).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts the image named by path into an ImageView that Banner creates for each page. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
