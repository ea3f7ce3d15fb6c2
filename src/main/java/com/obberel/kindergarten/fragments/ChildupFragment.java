/*
 * Shows the child-growth entry screen: a titled bar with its back button hidden, and a classroom
 * row that opens the classroom activity for classroom id "1". The static isForeground flag is true
 * only between onResume and onPause.
 */
package com.obberel.kindergarten.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.view.TitleBar;

public class ChildupFragment extends Fragment implements View.OnClickListener {

    //定义上下文
    private Context context;

    //定义标题
    private ImageView iv_back;
    private TitleBar tb_title;
    private RelativeLayout rlayClassroom;
    //定义view
    private View view;
    /**
     * The flag is static, so it is shared by every instance and can be read without a reference to
     * one.
     */
    public static boolean isForeground = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for onClick, which needs it to start the activity after the view is built.
        context = getActivity();
        view = inflater.inflate(R.layout.childup, container, false);
        // initView must come first, because initDate uses the title bar and back button it finds.
        initView();
        initDate();

        return view;
    }

    @Override
    public void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        rlayClassroom = (RelativeLayout) view.findViewById(R.id.rlay_classroom);
        iv_back.setOnClickListener(this);
        rlayClassroom.setOnClickListener(this);
    }

    private void initDate() {
        tb_title.setTitle_text("幼儿成长");
        iv_back.setVisibility(View.GONE);
    }


    public void setMsgRemin() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlay_classroom:
                Intent intent = new Intent(context, ClassromshowAllchildActivity.class);
                // The id is passed as the String "1", not as a number, under the key the target
                // activity defines.
                intent.putExtra(ClassromshowAllchildActivity.DATA_CLASSROOMID, "1");

                context.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
