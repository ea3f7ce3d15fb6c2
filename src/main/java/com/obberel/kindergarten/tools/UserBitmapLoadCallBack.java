/*
 * Provides an xUtils bitmap-load callback that puts a loaded image into an ImageView, with two
 * options: resizing it by its shorter side and converting it to grayscale. When loading fails, it
 * shows a fixed drawable instead. Both options are set once through the constructors and default
 * to false.
 */
package com.obberel.kindergarten.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.obberel.kindergarten.R;

public class UserBitmapLoadCallBack extends BitmapLoadCallBack<ImageView> {

    private boolean isGrayscale = false;
    private boolean isResize = false;

    public UserBitmapLoadCallBack() {
        super();
    }

    public UserBitmapLoadCallBack(boolean isGrayscale) {
        super();
        this.isGrayscale = isGrayscale;
    }

    public UserBitmapLoadCallBack(boolean isGrayscale, boolean isResize) {
        super();
        this.isGrayscale = isGrayscale;
        this.isResize = isResize;
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // A null bitmap leaves the view as it was.
        if (bitmap != null) {
            if (isResize) {
                // For an image that is not square, the shorter side is passed to
                // ImageUtil.resizeImageBitmap. For example, an image 300 wide and 500 high passes
                // 300. A square image is not resized.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    bitmap = ImageUtil.resizeImageBitmap(bitmap, bitmap.getWidth());
                } else if (bitmap.getHeight() < bitmap.getWidth()) {
                    bitmap = ImageUtil.resizeImageBitmap(bitmap, bitmap.getHeight());
                }
            }
            // Grayscale conversion runs after any resizing, so it works on the resized bitmap.
            container.setImageBitmap(isGrayscale ? ImageUtil.getGrayscale(bitmap) : bitmap);
        }
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        container.setImageResource(R.drawable.tubiao);
    }

}
