/*
 * Shows the childup screen with a back button and a classroom row: tapping back closes the
 * activity, and tapping the row opens ClassromshowAllchildActivity. Both views send their clicks
 * to the single onClick handler, which chooses the action by view id.
 */
package com.obberel.kindergarten.activity.Childup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.view.TitleBar;

public class ChildupActivity extends Activity  implements View.OnClickListener {
    private TitleBar tbTitle;
    private ImageView ivBack;
    private RelativeLayout rlayClassroom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childup);
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlayClassroom = (RelativeLayout) findViewById(R.id.rlay_classroom);
        // Only these two views use this activity as their listener, so onClick sees only their ids
        // and the default branch does nothing.
        ivBack.setOnClickListener(this);
        rlayClassroom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_classroom:
                // The intent carries no extras; the child list screen finds the class on its own
                // from the saved user data.
                Intent intent1=new Intent(ChildupActivity.this, ClassromshowAllchildActivity.class);
                startActivity(intent1);

                break;
            default:
                break;
        }

    }
}
