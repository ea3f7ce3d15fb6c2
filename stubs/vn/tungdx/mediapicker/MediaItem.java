/* Replacement for MediaPicker's MediaItem: one picture or video the system picker returned. */
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem {
    private final Uri uriOrigin;

    public MediaItem(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /** The file path: a file uri's path, or the content resolver's _data column; null if neither. */
    public String getPathOrigin(Context context) {
        if (uriOrigin.getScheme() == null || "file".equals(uriOrigin.getScheme())) {
            return uriOrigin.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uriOrigin,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
