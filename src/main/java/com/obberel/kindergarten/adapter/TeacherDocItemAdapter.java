/*
 * Lists entries as rows of content text and start time formatted as yyyy.MM.dd. setObjects
 * replaces the list and refreshes, while addDate only appends. intype, set through setIntype, is
 * compared with "INPUT_TYPE_DOC" when binding, but both branches produce the same format, so it
 * does not change what a row shows.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.TeacherdocDocAModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDocItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts as ""; only its equality with "INPUT_TYPE_DOC" is checked.
     */
    private String intype="";
    private List<TeacherdocDocAModel.ReturnResultListBean>objects=new ArrayList<TeacherdocDocAModel.ReturnResultListBean>();

    public TeacherDocItemAdapter(Context context){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    public void setIntype(String intype){
        this.intype=intype;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the caller's list itself is
     * stored and the view is refreshed.
     */
    public void setObjects(List<TeacherdocDocAModel.ReturnResultListBean> objects) {
        if(objects!=null){
            this.objects = objects;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end and ignores null, without calling notifyDataSetChanged, so the caller
     * must refresh.
     */
    public void addDate(List<TeacherdocDocAModel.ReturnResultListBean> objects){
        if(objects!=null){
            this.objects.addAll(getCount(),objects);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TeacherdocDocAModel.ReturnResultListBean getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            view=layoutInflater.inflate(R.layout.teacher_doc_item, null);
            ViewHolder holder=new ViewHolder();
            holder.tvTime = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (CustomFontYaHeiTextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        }
        initializeViews(getItem(i), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(TeacherdocDocAModel.ReturnResultListBean object, ViewHolder holder) {
        holder.tvContent.setText(object.getContent());
        String time="";
        // Either branch formats the start time with "yyyy.MM.dd", so the text is the same whatever
        // intype holds.
        if ("INPUT_TYPE_DOC".equals(intype)){
            time=DateUtil.GetStringFromLong(object.getStarttime(),"yyyy.MM.dd");
        }else {
            time=DateUtil.GetStringFromLong(object.getStarttime(),"yyyy.MM.dd");
        }
        holder.tvTime.setText(time);
    }

    protected class ViewHolder{
        private CustomFontYaHeiTextView tvTime;
        private CustomFontYaHeiTextView tvContent;
    }
}
