/*
 * EditText that inserts images as ImageSpans drawn over literal img tag text, so the picture on
 * screen and the HTML stay one string.
 */
package com.obberel.kindergarten.view.HtmlEditText;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 图文编辑框：插入的图片显示为图片，文字内容是&lt;img src="网络地址"/&gt;，
 * 所以getText().toString()就是可提交的HTML
 */
public class PictureAndTextEditorView extends EditText {

    public PictureAndTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在光标处插入图片
     *
     * @param localPath 本地图片路径
     * @param remoteUrl 上传后的网络地址
     * @param bitmap    显示的图片
     */
    public void insertBitmap(String localPath, String remoteUrl, Bitmap bitmap) {
        String tag = "<img src=\"" + remoteUrl + "\"/>";
        SpannableString image = new SpannableString(tag);
        // The exclusive ends keep text typed next to the image out of the span.
        image.setSpan(new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BOTTOM), 0, tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = getEditableText();
        // getSelectionStart is -1 without a cursor, so insertion then starts at 0.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, "\n");
        editable.insert(start + 1, image);
        editable.insert(start + 1 + tag.length(), "\n");
        // Example: with start 5 and a 30-character tag, the newline goes at 5, the tag at 6–35,
        // the second newline at 36 and the cursor at 37.
        setSelection(start + tag.length() + 2);
    }
}
