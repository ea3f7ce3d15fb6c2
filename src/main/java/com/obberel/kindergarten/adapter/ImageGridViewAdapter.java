/*
 * Shows a grid of images, one cell per address in the array given at construction, each loaded
 * through MyBitmapUtils.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;

/**
 * 相册中一次上传的图片网格，每格按地址加载一张图片
 */
public class ImageGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as given; the cell count is its length.
     */
    private String[] urls;

    public ImageGridViewAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int i) {
        return urls[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflating with the parent and false takes layout params from the grid without
            // attaching the view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, viewGroup, false);
        }
        ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
        // Clears the image a recycled cell still shows before the load for this cell's address
        // starts.
        iv_img.setImageResource(0);
        MyBitmapUtils.instance(context).display(iv_img, urls[i], new UserBitmapLoadCallBack(false, true));
        return convertView;
    }
}
