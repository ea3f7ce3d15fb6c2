/*
 * Creates a center-cropped ImageView and starts Glide loading the url into it. The view is
 * returned before the image arrives.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的ImageView
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }
}
