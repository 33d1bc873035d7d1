/*
 * Loads a local image file with Glide, decoded and center-cropped to the cell size the caller
 * gives.
 */
package com.dallenix.merchant.widget;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 图片选择网格用的加载器：用 Glide 按格子大小加载本地图片文件。
 */
public class PhotoGlideImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes at width by height instead of the full photo size. RESULT caches the
        // transformed bitmap, so showing the same file again at that size skips decoding.
        Glide.with(activity).load(new File(path)).override(width, height).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }
}
