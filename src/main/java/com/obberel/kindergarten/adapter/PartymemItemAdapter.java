/*
 * Shows entries as rows of title, creation date (yyyy-MM-dd) and content text. setList replaces
 * the backing list and addDate appends to it, and each call refreshes the list view. getView
 * reuses rows through a tagged ViewHolder and rebinds all three texts.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.PartymemModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.ArrayList;
import java.util.List;

public class PartymemItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<PartymemModel.ReturnResultListBean> objects = new ArrayList<PartymemModel.ReturnResultListBean>();

    public PartymemItemAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<PartymemModel.ReturnResultListBean> getObjects() {
        return objects;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the caller's list itself becomes
     * the backing list.
     */
    public void setList(List<PartymemModel.ReturnResultListBean> list) {
        if(list!=null){
            this.objects = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end and refreshes; null is ignored.
     */
    public void addDate(List<PartymemModel.ReturnResultListBean> objects){
        if(objects!=null){
            this.objects.addAll(getCount(),objects);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public PartymemModel.ReturnResultListBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=layoutInflater.inflate(R.layout.partymem_item, null);
            ViewHolder holder=new ViewHolder();
            holder.tvTitle = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_title);
            holder.tvTime = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        }
        initializeViews(getItem(i), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(PartymemModel.ReturnResultListBean object, ViewHolder holder) {
        // Concatenating with "" turns a null title or content into the text "null" instead of
        // passing null to setText.
        holder.tvTitle.setText(""+(object.getTitle()));
        holder.tvTime.setText(""+DateUtil.GetStringFromLong(object.getCreatetime(),"yyyy-MM-dd"));
        holder.tvContent.setText(""+(object.getContent()));
    }

    protected class ViewHolder{
        private CustomFontYaHeiTextView tvTitle;
        private CustomFontYaHeiTextView tvTime;
        private CustomFontYaHeiTextView tvContent;
    }
}
