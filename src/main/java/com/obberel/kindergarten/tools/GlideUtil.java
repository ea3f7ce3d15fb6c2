/*
 * Loads the image at path into imageView with Glide, cropped to a circle, showing
 * R.drawable.tubiao while loading and when loading fails.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideUtil {

   public static final void showHeadImg(Context context, String path, ImageView imageView){
        Glide.with(context)
                .load(path)
                .placeholder( R.drawable.tubiao)
                .error(R.drawable.tubiao)
                .bitmapTransform(new CropCircleTransformation(context) )
               .into(imageView);
   }
}
