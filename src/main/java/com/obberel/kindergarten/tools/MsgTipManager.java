/*
 * Shows a modal tooltip dialog with a message and an icon picked by type, spinning the icon for
 * DOING. The last dialog built sits in a static field that getAlertDialog returns and closeTip
 * cancels, so each new tooltip replaces the reference to the one before. The timed show builds a
 * tooltip, then a static Handler dismisses that same dialog after the delay and runs the end
 * callback.
 */
package com.obberel.kindergarten.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ActivityCollector;

public class MsgTipManager {

    /**
     * Icon types for the type argument; any other value leaves the icon as the layout defines it.
     */
    public final static int SUCCESS = 0;
    public final static int LOCKED = 1;
    public final static int REMIND = 2;
    public final static int DOING = 3;

    private static final String TAG = "com.iuobh.billiards.tools.MsgTipManager";

    private static Handler handler = new Handler();
    private static AlertDialog alertDialog = null;


    /**
     * show()
     * @param context  contexet
     * @param type :弹窗类型为： LOCKED、SUCCESS、REMIND、DOING
     * @param txt:显示文字
     */
    public static void show(Context context, int type, String txt) {
        // The context must be an Activity; the tooltip is built only while it is not finishing and
        // ActivityCollector.seleteActivityIsOpen accepts it, otherwise alertDialog keeps its
        // previous value.
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && ActivityCollector.seleteActivityIsOpen(activity)) {
            alertDialog = getAlertdiog(context, txt, type);
        }
    }

    public static AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * Millisecond values suited to the time argument of the timed show.
     */
    public static final int TOOLTIP_SHOWTIME_1000 = 1000;
    public static final int TOOLTIP_SHOWTIME_1200 = 1200;
    public static final int TOOLTIP_SHOWTIME_2200 = 2200;
    public static final int TOOLTIP_SHOWTIME_2000 = 2000;





    /**
     * @param context     contexet
     * @param type        :弹窗类型为： LOCKED、SUCCESS、REMIND、DOING
     * @param txt         ：显示文字
     * @param time        :时间间隔
     * @param onEndLitener :弹窗之后的事件
     */
    public static void show(final Context context, int type, String txt, int time, final OnEndLitener onEndLitener) {
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && ActivityCollector.seleteActivityIsOpen(activity)) {
            show(context, type, txt);
            // Keeps the dialog just built so this timer dismisses it even if a later show replaces
            // the static field before the delay ends.
            final AlertDialog dialog = alertDialog;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Dismissal is skipped once the activity is destroyed, but the callback still
                    // runs after time milliseconds either way.
                    if (!activity.isDestroyed()) dialog.dismiss();
                    if (onEndLitener != null) {
                        onEndLitener.mOnEndLitener();
                    }
                }
            }, time);
        }
    }


    /**
     * 取消正在显示的弹窗
     */

    public static void closeTip() {
        // alertDialog still points at the cancelled dialog afterwards, so getAlertDialog keeps
        // returning it.
        if(alertDialog != null){
            alertDialog.cancel();
        }
    }


    private static AlertDialog getAlertdiog(Context context,String txt, int type) {

        alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();           //创建Dialog
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The layout is set after show because AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        alertDialog.setContentView(R.layout.public_tooltip);
        Window window = alertDialog.getWindow();
        ImageView ivTooltip = (ImageView) window.findViewById(R.id.tooltip_img);
        TextView tvTooltip = (TextView) window.findViewById(R.id.tooltip_txt);
        tvTooltip.setText(txt);


        switch (type) {
            case SUCCESS:
                ivTooltip.setImageResource(R.drawable.public_tooltip_success);
                break;
            case LOCKED:
                ivTooltip.setImageResource(R.drawable.public_tooltip_lock);
                break;
            case REMIND:
                ivTooltip.setImageResource(R.drawable.public_tooltip_remind);
                break;
            case DOING:
                // Spins around the icon's centre once every 2000 ms at a linear rate, repeated
                // 1000 times, so for about 2000 seconds; the dismiss listener cancels it when the
                // dialog goes away.
                final RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ivTooltip.setImageResource(R.drawable.public_tooltip_doing);
                animation.setDuration(2000);//设置动画持续时间
                animation.setStartOffset(0);//执行前的等待时间
                animation.setRepeatCount(1000);//设置重复次数
                animation.setInterpolator(new LinearInterpolator());
                ivTooltip.setAnimation(animation);
                animation.start();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(animation != null){
                            animation.cancel();
                        }
                    }
                });
                break;
        }

        return alertDialog;
    }


    /**
     * 事件接口
     */
    public interface OnEndLitener {
        /**
         * Called by the timed show after its delay, whether or not the dialog was dismissed.
         */
        void mOnEndLitener();

    }
}
