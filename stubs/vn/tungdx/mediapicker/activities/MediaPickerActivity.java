/*
 * Replacement for MediaPicker's MediaPickerActivity: open() starts the system's picker for pictures
 * or videos, and the caller's onActivityResult turns its answer into MediaItems with
 * getMediaItemSelected(). Only a namespace: it is not an activity of its own.
 */
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity {

    /**
     * One item: ACTION_PICK from the media store, whose uris have a _data path. Several:
     * ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE.
     */
    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent;
        if (options.isMultiple()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(options.getType());
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            Uri store = options.getType().startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(store, options.getType());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The items chosen: the answer's ClipData when several came back, otherwise its data uri. */
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        List<MediaItem> items = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                items.add(new MediaItem(clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            items.add(new MediaItem(data.getData()));
        }
        return items;
    }
}
