/*
 * Shows one local image whose file path comes in the "date" extra; the back button closes the
 * screen.
 */
package com.obberel.kindergarten.activity.Shared;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.tools.ImageUtil;

/**
 * 查看本地图片（extra "date" 为文件路径）
 */
public class ImgOpenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_open);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_back.setOnClickListener(this);

        // The path is read and the bitmap decoded here in onCreate, before the screen is first
        // drawn; callers must put the path under the key "date".
        iv_img.setImageBitmap(ImageUtil.getBitmapFromPath(getIntent().getStringExtra("date")));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on other views fall through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
