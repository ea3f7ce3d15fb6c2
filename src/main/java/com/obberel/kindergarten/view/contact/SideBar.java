/*
 * Draws a vertical column of index letters, each in an equal slice of the view height, and turns a
 * press or drag into the letter under the finger. On down or move it reports the letter to the
 * listener only when the slice changes, then highlights it and redraws. On up or cancel it clears
 * the highlight and asks the listener to hide the letter. setLetter can replace the letter list at
 * any time.
 */
package com.obberel.kindergarten.view.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 联系人右侧的字母索引条：按住或滑过时回调当前字母，松开时回调隐藏
 */
public class SideBar extends View {
    /**
     * The default index is A to Z followed by #, matching the first letters a contact can carry.
     */
    private List<String> letters = new ArrayList<String>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the slice under the finger, or -1 when nothing is pressed; that slice is drawn in
     * the highlight colour.
     */
    private int touchedIndex = -1;
    private OnCurrentLetterListener onCurrentLetterListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is 12 scaled pixels, so the text follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置显示的字母
     */
    public void setLetter(List<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnCurrentLetterListener(OnCurrentLetterListener onCurrentLetterListener) {
        this.onCurrentLetterListener = onCurrentLetterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // Example: a 540-pixel view with 27 letters gives 20-pixel slices.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.rgb(0x2F, 0x8F, 0xD8) : Color.rgb(0x66, 0x66, 0x66));
            // The baseline is the slice middle minus the average of descent and ascent, which
            // centres the glyph vertically. With a slice of 20, i = 0, ascent -11 and descent 3, y
            // is 10 + 4 = 14.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Maps the touch Y to a slice. The clamp is needed because a drag can leave the view above
        // or below it. Example: y = 105 on a 540-pixel view with 27 letters gives 105/540*27 =
        // 5.25, so index 5.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onCurrentLetterListener != null) {
                        onCurrentLetterListener.showCurrentLetter(letters.get(index));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (onCurrentLetterListener != null) {
                    onCurrentLetterListener.hideCurrentLetter();
                }
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnCurrentLetterListener {
        void showCurrentLetter(String currentLetter);

        void hideCurrentLetter();
    }
}
