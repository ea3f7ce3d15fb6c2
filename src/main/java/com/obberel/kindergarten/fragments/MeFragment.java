/*
 * Shows the stored user's avatar, name, phone and photo-view count, with rows that open profile,
 * attendance, password and about screens, clear image caches, log out, or change the count.
 * onCreateView inflates, registers this fragment as the reply listener, wires the rows and fills
 * the fields; onResume refills them so edits made in other screens appear on return. Changing the
 * count runs showNP, then the dialog's OK click in onClick, then personReq.setImgs, then
 * onRequestSuccess, which reads numberPickValues and np again, so those fields must still hold the
 * dialog's state when the reply arrives.
 */
package com.obberel.kindergarten.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.CsAttendanceAddActivity;
import com.obberel.kindergarten.activity.Login.LoginLogin;
import com.obberel.kindergarten.activity.Person.PersonAbout;
import com.obberel.kindergarten.activity.Person.PersonBaseInfoActivity;
import com.obberel.kindergarten.activity.Login.LoginForgetPwdActivity;
import com.obberel.kindergarten.activity.Person.PersonReqImpl;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

public class MeFragment extends Fragment implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private ImageView iv_headimg;
    private TextView tv_name, tv_phone, tv_parent_photos;
    private RelativeLayout rlay_baseinfo, rlay_attendance, rlay_parent_photos, rlay_safety, rlay_wipecache_partition, rlay_aboutour, rlay_exit;

    private TitleBar tb_title;
    private View view;
    /**
     * Created once in initView and reused; each showNP call replaces its window content.
     */
    private AlertDialog alertDialog;
    /**
     * Replaced on every showNP call and read again both when OK is pressed and when the server
     * replies.
     */
    private NumberPicker np;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PersonReqImpl personReq = new PersonReqImpl();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.me, container, false);
        volleyReqUtil.registerListener(this);
        initView();
        // Also called from onResume, so the first display fills the fields twice.
        initDate();
        return view;
    }


    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        rlay_baseinfo = (RelativeLayout) view.findViewById(R.id.rlay_baseinfo);
        rlay_attendance = (RelativeLayout) view.findViewById(R.id.rlay_attendance);
        rlay_parent_photos = (RelativeLayout) view.findViewById(R.id.rlay_parent_photos);
        tv_parent_photos = (TextView) view.findViewById(R.id.tv_parent_photos);
        rlay_wipecache_partition = (RelativeLayout) view.findViewById(R.id.rlay_wipecache_partition);
        rlay_safety = (RelativeLayout) view.findViewById(R.id.rlay_safety);
        rlay_aboutour = (RelativeLayout) view.findViewById(R.id.rlay_aboutour);
        rlay_exit = (RelativeLayout) view.findViewById(R.id.rlay_exit);

        alertDialog = new AlertDialog.Builder(getActivity()).create();

        rlay_baseinfo.setOnClickListener(this);
        rlay_attendance.setOnClickListener(this);
        rlay_parent_photos.setOnClickListener(this);
        rlay_wipecache_partition.setOnClickListener(this);
        rlay_safety.setOnClickListener(this);
        rlay_aboutour.setOnClickListener(this);
        rlay_exit.setOnClickListener(this);
    }

    private String[] numberPickValues;

    private void showNP() {
        alertDialog.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), since AlertDialog installs its own
        // layout when first shown and would overwrite one set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.m_numberpicker);
        np = (NumberPicker) window.findViewById(R.id.np);

        // Stays 0, so the picker shows "10", when the current label matches none of the values,
        // e.g. "35" or "null".
        int valueindex = 0;
        //不含0;
        numberPickValues = new String[10];
        for (int i = 0; i < numberPickValues.length; i++) {
            // Values run "10", "20", … "100"; a label of "30" matches at i = 2, so valueindex
            // becomes 2.
            numberPickValues[i] = (i + 1) * 10 + "";
            if (((i + 1) * 10 + "").equals("" + tv_parent_photos.getText())) {
                valueindex = i;
            }
        }

        // The picker works on indexes 0 to 9 and only displays the strings, so callers turn
        // np.getValue() back into text through numberPickValues.
        np.setDisplayedValues(numberPickValues);
        np.setMinValue(0);
        np.setMaxValue(numberPickValues.length - 1);
        //设置默认值
        np.setValue(valueindex);

        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);

        // OK is routed to this fragment's onClick under the btn_ok case.
        btn_ok.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        // Every field comes from locally stored login data, not from a server request.
        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(getActivity());
        MyBitmapUtils.instance(getActivity()).
                display(iv_headimg, userModel.getNickimg(), new UserBitmapLoadCallBack(false, true));
        tv_name.setText(userModel.getRealname());
        tv_phone.setText(String.format(getActivity().getResources().getString(R.string.myphone), userModel.getTel()));
        // Prefixing "" turns the value into text, which showNP later compares against its picker
        // strings.
        tv_parent_photos.setText("" + userModel.getImgopts());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rlay_baseinfo:
                intent = new Intent(getActivity(), PersonBaseInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_attendance:
                intent = new Intent(getActivity(), CsAttendanceAddActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_parent_photos:
                //修改家长查看孩子照片之次数
                showNP();
                break;
            case R.id.rlay_wipecache_partition:
                // Glide requires clearDiskCache off the main thread and clearMemory on it, hence
                // the split between this thread and the next line.
                new Thread() {
                    @Override
                    public void run() {
                        //clear Cache,this is a time-consuming operation,
                        //so clear it in the background.
                        Glide.get(getActivity()).clearDiskCache();
                    }
                }.start();
                Glide.get(getActivity()).clearMemory();
                MsgTipManager.show(getActivity(), MsgTipManager.DOING, "正在处理...", MsgTipManager.TOOLTIP_SHOWTIME_2000, null);
                MyBitmapUtils.instance(getActivity()).clearCache();
                // The success tip is posted after a fixed 2200 ms, independent of the background
                // thread, so it does not wait for the disk clear to finish.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MsgTipManager.show(getActivity(), MsgTipManager.SUCCESS, "清除缓存成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                    }
                }, 2200);
                break;
            case R.id.rlay_safety:
                intent = new Intent(getActivity(), LoginForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_aboutour:
                intent = new Intent(getActivity(), PersonAbout.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rlay_exit:
                // Auto-login is turned off before going to the login screen, and finish() removes
                // this activity so Back does not return to it.
                SharePreferenceUtil.saveBooleanData(getActivity(), SharePreferenceKeys.USER_AUTOLOGIN, false);
                intent = new Intent(getActivity(), LoginLogin.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.btn_ok:
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
                //修改家长查看孩子照片之次数
                personReq.setImgs(volleyReqUtil, SharePreferenceUtil.getUserDate(getActivity()).getClassid() + "", ""
                        , SharePreferenceUtil.getUserDate(getActivity()).getId(), numberPickValues[np.getValue()] + "");
                break;
        }
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Only state "1" counts as success; the label and the stored USER_IMGOPTS then take the
        // picker's current selection.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(getActivity(), viewResultState.getContext(), null);
        } else {
            tv_parent_photos.setText(numberPickValues[np.getValue()] + "");
            SharePreferenceUtil.saveStringData(getActivity(), SharePreferenceKeys.USER_IMGOPTS, numberPickValues[np.getValue()] + "");
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // A failed request leaves both the label and the stored value unchanged.
        RemindAlertDialogHelper.showOk(getActivity(), "修改失败", null);
    }
}
