/*
 * Bitmap helpers for cropping, scaling, graying and size-limited loading. Both loaders decode
 * twice. A bounds-only pass reads the dimensions, then the real decode uses the power-of-two
 * sample size from sampleSize, which keeps the long side at or below MAX_SIDE.
 * getCompressedImgPath builds on getBitmapFromPath and writes the result as a JPEG into the cache
 * directory.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtil {
    /**
     * 读入图片时长边的上限
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 居中裁成正方形并缩放到边长size
     */
    public static Bitmap resizeImageBitmap(Bitmap bitmap, int size) {
        // The crop is centered on the longer axis. An 800×600 bitmap gives side 600 and origin
        // (100, 0).
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    /**
     * 缩放到width×height；其中一边为0时按原比例
     */
    public static Bitmap resizeImageBitmap(Bitmap bitmap, int width, int height) {
        // A zero side is derived from the other using the source ratio: 400×300 scaled to width
        // 200 gives height 150. The minimum of 1 keeps createScaledBitmap from getting a zero
        // size.
        if (height == 0) {
            height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        } else if (width == 0) {
            width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 灰度图
     */
    public static Bitmap getGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Zero saturation turns every pixel gray and leaves alpha unchanged.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /**
     * 按Uri读图片，长边超过上限时按比例缩小读入
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        // The bounds pass consumes the stream, so a new one is opened for the real decode.
        in.close();
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 压缩图片：缩小后存为缓存目录中的JPEG，返回其路径；读不出图片时返回原路径
     */
    public static String getCompressedImgPath(Context context, String path) {
        Bitmap bitmap = getBitmapFromPath(path);
        if (bitmap == null) {
            return path;
        }
        // The timestamp in the name keeps repeated compressions of one file from overwriting each
        // other.
        File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80. Transparency is not stored in this format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * 按路径读图片，长边超过上限时按比例缩小读入
     */
    public static Bitmap getBitmapFromPath(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = new FileInputStream(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Doubles the sample size until the long side divided by it is at most MAX_SIDE. Example:
     * 4000×3000 tries 1 (4000), 2 (2000) and then 4 (1000), and returns 4. When the bounds pass
     * fails, the sizes are -1 and the method returns 1.
     */
    private static int sampleSize(BitmapFactory.Options options) {
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
