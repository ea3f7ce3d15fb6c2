/*
 * Backs a grid of items picked for a class show post; each item is drawn from its stored bitmap,
 * and the entry of type -1 is drawn as the add icon. The adapter shares the caller's list, so the
 * caller changes that list and then calls notifyDataSetChanged.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级秀：已选图片、视频首帧或音乐图标，isPicOrVideo 为 -1 的一项是“添加”
 */
public class ClassroomshowDataspaceAddItemAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Empty until setAlbumBeanList is called, so getCount is 0 before then.
     */
    private List<AlbumBean> albumBeanList = new ArrayList<AlbumBean>();

    public ClassroomshowDataspaceAddItemAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 保留调用方的列表，调用方改动列表后 notifyDataSetChanged
     */
    public void setAlbumBeanList(List<AlbumBean> albumBeanList) {
        this.albumBeanList = albumBeanList;
    }

    @Override
    public int getCount() {
        return albumBeanList.size();
    }

    @Override
    public AlbumBean getItem(int position) {
        return albumBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.classroomshow_dataspace_add_item, parent, false);
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        AlbumBean albumBean = getItem(position);
        // Both branches set the image and the description, so a recycled cell keeps nothing from
        // its previous item.
        if (albumBean.getIsPicOrVideo() == -1) {
            iv_image.setImageResource(R.drawable.cs_dataspace_add);
            iv_image.setContentDescription("添加");
        } else {
            // A null bitmap, as before setVidioFirst is called, leaves the cell without an image.
            iv_image.setImageBitmap(albumBean.getVidioFirst());
            iv_image.setContentDescription(null);
        }
        return convertView;
    }
}
