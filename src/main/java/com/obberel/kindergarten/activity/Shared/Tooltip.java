/*
 * Shows a small dialog with a status icon and a message, both passed to the public constructor.
 * onCreate inflates the layout, then initView looks up the two views and initData fills them,
 * picking the icon from type. For DOING it also spins the icon until onStop cancels the animation.
 */
package com.obberel.kindergarten.activity.Shared;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;

public class Tooltip extends AlertDialog {

    private static String TAG = "Tooltip";
    private ImageView ivTooltip;
    private TextView tvTooltip;

    public static final int SUCCESS = 0;
    public static final int LOCKED = 1;
    public static final int REMIND = 2;
    public static final int DOING = 3;
    /**
     * Selects the icon in initData; the two protected constructors leave it at 0, which matches
     * SUCCESS, and leave txt null.
     */
    private int type;
    private String txt;
    private int img;
    private RotateAnimation animation=null;

    public Tooltip(Context context, int type, String txt) {
        super(context);
        this.type = type;
        this.txt = txt;
    }

    protected Tooltip(Context context, int theme) {
        super(context, theme);
    }

    protected Tooltip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_tooltip);
        initView();
        initData();

    }

    public void initView() {
        ivTooltip = (ImageView) findViewById(R.id.tooltip_img);
        tvTooltip = (TextView) findViewById(R.id.tooltip_txt);
    }

    /**
     * Must run after initView, since it writes into the views found there; a type outside the four
     * constants sets only the text and leaves the image untouched.
     */
    public void initData() {
        tvTooltip.setText(txt);
        switch (type) {
            case Tooltip.SUCCESS:
                ivTooltip.setImageResource(R.drawable.public_tooltip_success);
                break;
            case Tooltip.LOCKED:
                ivTooltip.setImageResource(R.drawable.public_tooltip_lock);
                break;
            case Tooltip.REMIND:
                ivTooltip.setImageResource(R.drawable.public_tooltip_remind);
                break;
            case Tooltip.DOING:
                // Only DOING builds an animation, so for the other types animation stays null and
                // onStop skips the cancel. The icon turns once every 2000 ms about its centre,
                // 1001 runs in total.
                animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ivTooltip.setImageResource(R.drawable.public_tooltip_doing);
                animation.setDuration(2000);//设置动画持续时间
                animation.setStartOffset(0);
                animation.setRepeatCount(1000);
                animation.setInterpolator(new LinearInterpolator());
                ivTooltip.setAnimation(animation);
                animation.start();
                break;

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animation != null) {
            animation.cancel();
        }
    }
}
