/*
 * Shows the image grid of one class show post, one cell per link in the list set by setObjects.
 * Each link is passed through CommonUtils.getLinkWidthUTF8 before MyBitmapUtils loads it.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级秀一条动态的图片九宫格（图片链接）
 */
public class PhoneItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Empty until setObjects is called, so the grid has no cells before then.
     */
    private List<String> objects = new ArrayList<String>();

    public PhoneItemAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setObjects(List<String> objects) {
        // A null argument leaves the current list in place, which is the empty default if none was
        // set.
        if (objects != null) {
            this.objects = objects;
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false takes layout params from the grid without
            // attaching the view.
            convertView = layoutInflater.inflate(R.layout.phone_item, parent, false);
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        // Clears the recycled cell's old image before the link for this position is loaded.
        iv_image.setImageBitmap(null);
        MyBitmapUtils.instance(context).display(iv_image, CommonUtils.getLinkWidthUTF8(getItem(position)), new UserBitmapLoadCallBack());
        return convertView;
    }
}
