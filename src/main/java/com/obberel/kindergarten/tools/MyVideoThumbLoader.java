/*
 * Shows a video's thumbnail in an ImageView, taken from a per-instance cache or extracted as a
 * frame on a background AsyncTask. A new frame is cached, but it is shown only if the view's tag
 * still equals the url. Callers must therefore set the tag to the url first, and a recycled view
 * now bound to another video is left alone.
 */
package com.obberel.kindergarten.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * 视频缩略图：后台取视频的一帧，ImageView的tag仍是该链接时才显示
 */
public class MyVideoThumbLoader {
    /**
     * An LruCache without sizeOf counts entries, so the limit is 20 bitmaps whatever their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

    public void showThumbByAsynctack(String url, ImageView imageView) {
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            new ThumbTask(url, imageView).execute();
        }
    }

    private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final ImageView imageView;

        ThumbTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The form of setDataSource that takes a header map accepts network urls. Any
                // failure returns null.
                retriever.setDataSource(url, new HashMap<String, String>());
                return retriever.getFrameAtTime();
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed extraction is not cached, so the next call for that url tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
}
