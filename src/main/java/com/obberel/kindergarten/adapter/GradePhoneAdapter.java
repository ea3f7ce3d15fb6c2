/*
 * Lists photo batches. Each row shows the batch's creation time as a title and a grid of that
 * batch's images. Rows are recycled through a ViewHolder kept as the tag, and every bind installs
 * a new ImageGridViewAdapter built from the batch's comma-separated image links. setList and
 * addDate both notify the list after changing the data.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.ClassshowChildPhotos;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.view.GridViewWithHeaderAndFooter;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.ArrayList;
import java.util.List;

public class GradePhoneAdapter extends BaseAdapter {

    private Context context;
    private List<ClassshowChildPhotos.ReturnResultListBean> list = new ArrayList<ClassshowChildPhotos.ReturnResultListBean>();

    public GradePhoneAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored. Otherwise the caller's own list is kept and later appended to.
     */
    public void setList(List<ClassshowChildPhotos.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<ClassshowChildPhotos.ReturnResultListBean> objects) {
        if (objects != null) {
            // Index getCount() is the current size, so this appends the new page.
            this.list.addAll(getCount(), objects);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh row needs inflating and a new holder. A recycled row already has its holder
        // as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classroomshow_childask_phone_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_title);
            viewHolder.gvContent = (GridViewWithHeaderAndFooter) convertView.findViewById(R.id.gv_content);
            convertView.setTag(viewHolder);
        }
        initializeViews((ClassshowChildPhotos.ReturnResultListBean) getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(ClassshowChildPhotos.ReturnResultListBean object, ViewHolder holder) {
        holder.tvTitle.setText(DateUtil.GetStringFromLong(object.getCreatetime(), "yyyy/MM/dd HH:mm:ss"));
        // The links come from splitting getImglink on commas, e.g. "a.jpg,b.jpg" gives two images.
        // String.split drops trailing empty parts, so "a.jpg," gives one image, while "" gives a
        // single empty entry. getImglink must not be null.
        holder.gvContent.setAdapter(new ImageGridViewAdapter(context, object.getImglink().split(",")));
    }

    protected class ViewHolder {
        private CustomFontYaHeiTextView tvTitle;
        private GridViewWithHeaderAndFooter gvContent;
    }
}
