/*
 * Lets the user take a photo or pick one from the gallery and hands the result back as a JPEG
 * file. show() opens a two-item dialog. A choice adds a headless, retained ResultFragment that
 * holds the callback, then starts the camera or the picker from that fragment. When the result
 * arrives, the fragment removes itself, gets a Bitmap, writes it at quality 90 into the cache
 * directory and calls backimg. On cancel or on any failure, the callback is never called.
 */
package com.obberel.kindergarten.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 添加图片：拍照或从相册选一张，存成缓存目录里的JPEG后通过CreateCall交回。
 * 结果由一个不带界面的Fragment接收，调用方的onActivityResult不用转发。
 */
public class CreateBmpFactory2 {
    private static final String TAG = "CreateBmpFactory2";
    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private Activity activity;
    private CreateCall createCall;

    public CreateBmpFactory2(Activity activity, CreateCall createCall) {
        this.activity = activity;
        this.createCall = createCall;
    }

    /**
     * 弹出"拍照/从相册选择"
     */
    public void show() {
        new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ResultFragment fragment = new ResultFragment();
                        fragment.createCall = createCall;
                        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
                        // Runs the add at once so the fragment is attached before
                        // startActivityForResult. Fragment.startActivityForResult throws
                        // IllegalStateException on a fragment that is not yet attached.
                        activity.getFragmentManager().executePendingTransactions();
                        // Index 0 is the first dialog item, the camera; any other index opens the
                        // gallery.
                        if (which == 0) {
                            // With no EXTRA_OUTPUT given, the camera returns only a small
                            // thumbnail Bitmap in the "data" extra, which is what onActivityResult
                            // reads.
                            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                        }
                    }
                }).show();
    }

    public interface CreateCall {
        void backimg(File file);
    }

    public static class ResultFragment extends Fragment {
        CreateCall createCall;

        public ResultFragment() {
            // Keeps this instance, with its callback field, across configuration changes while the
            // other app is in front.
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            // Removes itself first so it never stays attached, even on cancel. It uses
            // commitAllowingStateLoss because the activity may already have saved its state when
            // the result comes in.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A cancelled request, or one that returns no Intent, ends here without calling the
            // callback.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            try {
                // A camera result reads the thumbnail extra; a gallery result decodes the returned
                // content Uri through ImageUtil.
                Bitmap bitmap = requestCode == REQUEST_CAMERA
                        ? (Bitmap) data.getExtras().get("data")
                        : ImageUtil.getBitmapFormUri(activity, data.getData());
                // The current time in milliseconds in the name keeps successive picks from
                // overwriting each other. Each pick leaves a new file in the cache directory.
                File file = new File(activity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                createCall.backimg(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
