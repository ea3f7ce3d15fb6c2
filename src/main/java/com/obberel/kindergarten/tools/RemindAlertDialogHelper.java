/*
 * Builds modal message dialogs on an Activity from two layouts, one with OK and cancel buttons and
 * one with OK only, then sets the text and button listeners. Each method first checks that the
 * activity is not finishing and that ActivityCollector.seleteActivityIsOpen accepts it; when
 * either check fails no dialog is made and the returning methods give null. Every dialog ignores
 * taps outside it, and a button closes the dialog only where a listener closes it.
 */
package com.obberel.kindergarten.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ActivityCollector;

public class RemindAlertDialogHelper {

    public static final String NO_ENTRYCARD = "";

    /**
     * Ready-made message texts: data error, wrong account or password, and check the network.
     */
    public static final String INFO_1 = "数据错误";

    public static  final String INFO_2 = "账号或密码错误";

    public static  final String INFO_3 = "请检查网络！";

    /************************************************
     *  第一个对话框，带确定和取消按钮
     * @param context
     * @param txt
     * @param onClickListener
     */

    public static AlertDialog showOkAndCancel(Context context,String txt, View.OnClickListener onClickListener) {
        AlertDialog isExit = null;
        // Returns null when the guard fails, so callers must null-check before dismissing.
        if (!isFinished(context) && ActivityCollector.seleteActivityIsOpen((Activity) context)) {
            isExit = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create(); // 创建对话框
            isExit.setCanceledOnTouchOutside(false);//禁止Dialog在点击其余区域隐藏
            // Shown before setContentView so the custom layout replaces the content AlertDialog
            // installs when first shown.
            isExit.show();
            Window window = isExit.getWindow();
            window.setContentView(R.layout.alertdialognotitle_okcancel);
            TextView tv_content = (TextView) window
                    .findViewById(R.id.tv_content);
            LinearLayout btn_cancel = (LinearLayout) window.findViewById(R.id.btn_cancel);
            LinearLayout btn_ok = (LinearLayout) window.findViewById(R.id.btn_ok);
            tv_content.setText(txt);
            // Both buttons share one listener, which tells them apart by view id (R.id.btn_cancel
            // or R.id.btn_ok) and must dismiss the returned dialog itself, since nothing here
            // closes it.
            btn_cancel.setOnClickListener(onClickListener);
            btn_ok.setOnClickListener(onClickListener);
        }
        return isExit;
    }

    /**
     * Builds exactly the same dialog as showOkAndCancel: same layout, same text handling and one
     * shared listener for both buttons.
     */
    public static AlertDialog showSignAndCancel(Context context, String txt, View.OnClickListener onClickListener) {
        AlertDialog isExit = null;
        if (!isFinished(context) && ActivityCollector.seleteActivityIsOpen((Activity) context)) {
            isExit = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create(); // 创建对话框
            isExit.setCanceledOnTouchOutside(false);//禁止Dialog在点击其余区域隐藏
            isExit.show();
            Window window = isExit.getWindow();
            window.setContentView(R.layout.alertdialognotitle_okcancel);
            TextView tv_content = (TextView) window
                    .findViewById(R.id.tv_content);
            LinearLayout btn_cancel = (LinearLayout) window.findViewById(R.id.btn_cancel);
            LinearLayout btn_ok = (LinearLayout) window.findViewById(R.id.btn_ok);
            tv_content.setText(txt);
            btn_cancel.setOnClickListener(onClickListener);
            btn_ok.setOnClickListener(onClickListener);
        }
        return isExit;
    }

    /**
     * 第二个对话框，只有一个确定按钮的
     */
    public static void showOk(Context context, String txt, String msg, String tag) {
        // Fire-and-forget variant: nothing is returned, and the OK button cancels the dialog.
        if (!isFinished(context) && ActivityCollector.seleteActivityIsOpen((Activity) context)) {
            final AlertDialog isExit = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create(); // 创建对话框
            isExit.setCanceledOnTouchOutside(false);//禁止Dialog在点击其余区域隐藏
            isExit.show();
            Window window = isExit.getWindow();
            window.setContentView(R.layout.alertdialognotitle_ok);
            TextView tv_content = (TextView) window
                    .findViewById(R.id.tv_content);
            LinearLayout btn_ok = (LinearLayout) window.findViewById(R.id.btn_ok);

            tv_content.setText(txt);
            // 确定按钮的监听
            btn_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isExit != null) {
                        isExit.cancel();
                    }
                }
            });
        }
    }


    /**
     * 第三个，只有确定   无标题的
     */
    public static AlertDialog showOk(Context context, String txt, View.OnClickListener onClickListener) {
        AlertDialog isExit = null;
        if (!isFinished(context) && ActivityCollector.seleteActivityIsOpen((Activity) context)) {
            isExit = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create(); // 创建对话框
            isExit.setCanceledOnTouchOutside(false);//禁止Dialog在点击其余区域隐藏
            isExit.show();
            Window window = isExit.getWindow();
            window.setContentView(R.layout.alertdialognotitle_ok);
            TextView tv_content = (TextView) window
                    .findViewById(R.id.tv_content);
            LinearLayout btn_ok = (LinearLayout) window.findViewById(R.id.btn_ok);
            tv_content.setText(txt);
            // isExit is reassigned above, so the anonymous listener cannot capture it; this final
            // copy can.
            final AlertDialog dialog1 = isExit;
            // With no listener, OK simply cancels the dialog; a supplied listener replaces that
            // behaviour, so it must close the dialog through the returned reference.
            if (onClickListener == null) {
                btn_ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog1 != null) {
                            dialog1.cancel();
                        }
                    }
                });
            } else {
                btn_ok.setOnClickListener(onClickListener);
            }
        }
        return isExit;
    }


    /**
     * 只有一个确定按钮的对话框，按钮监听是传过来的；isUsingKey 为 false 时屏蔽返回键
     */
    public static AlertDialog showOk(Context context, String txt, String btnTxt, String msg, String tag, View.OnClickListener onClickListener, boolean isUsingKey) {
        AlertDialog isExit = null;
        if (!isFinished(context) && ActivityCollector.seleteActivityIsOpen((Activity) context)) {
            isExit = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create(); // 创建对话框
            isExit.setCanceledOnTouchOutside(false);//禁止Dialog在点击其余区域隐藏
            // When isUsingKey is false, the key listener consumes BACK by returning true, so the
            // back key cannot cancel the dialog; other keys are passed on.
            if (!isUsingKey) {
                isExit.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else
                            return false;
                    }
                });
            }
            // The window is fetched before show here, but the layout is still set after show, as
            // in the other builders.
            Window window = isExit.getWindow();
            isExit.show();
            window.setContentView(R.layout.alertdialognotitle_ok);
            TextView tv_content = (TextView) window
                    .findViewById(R.id.tv_content);
            LinearLayout btn_ok = (LinearLayout) window.findViewById(R.id.btn_ok);
            tv_content.setText(txt);
            // The only button runs the caller's listener, which has to dismiss the dialog itself.
            btn_ok.setOnClickListener(onClickListener);
        }
        return isExit;
    }


    /**
     * Casts to Activity, so a non-Activity context throws ClassCastException in every builder.
     */
    private static boolean isFinished(Context context) {
        Activity activity = (Activity) context;
        return activity.isFinishing();
    }

}
