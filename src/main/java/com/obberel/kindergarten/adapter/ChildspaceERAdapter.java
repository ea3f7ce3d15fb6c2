/*
 * Lists a child's archive records, one card each. setList replaces the rows, addDate appends a
 * further page, and getList hands out the live list. Each bind writes labelled text for start and
 * end dates, class, term, hobby, skill, health and learning, then the honor text with no label.
 * Rows are recycled through a ViewHolder stored as the view tag, so every field is rewritten on
 * each bind.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.ArrayList;
import java.util.List;

//班展-儿童档案首页
public class ChildspaceERAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setList; setList swaps in a new list for null, so this
     * field never holds null.
     */
    private List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public ChildspaceERAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so later addDate calls append into that same list
     * object.
     */
    public void setList(List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at index getCount(), which is the end. Example: 10 rows plus a page of 10 gives 20;
     * a null page is ignored and no refresh happens.
     */
    public void addDate(List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list.addAll(getCount(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list; edits to it show only after the next notifyDataSetChanged.
     */
    public List<ClassroomQueryChildArchiveModel.ReturnResultListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and look up the views only when there is no recycled row; otherwise the holder
        // from its tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.classroomshow_childspace_er_item2, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvStarttime = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_starttime);
            viewHolder.tvEndtime = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_endtime);
            viewHolder.tvClassroom = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_classroom);
            viewHolder.tvTerm = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_term);
            viewHolder.tvHobby = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_hobby);
            viewHolder.tvSpecial = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_special);
            viewHolder.tvHealth = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_health);
            viewHolder.tvLearn = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_learn);
            viewHolder.tvHonor = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_honor);
            convertView.setTag(viewHolder);
        }
        // Every text field is set on each bind, so a recycled row keeps nothing from its previous
        // item.
        initializeViews((ClassroomQueryChildArchiveModel.ReturnResultListBean) getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(ClassroomQueryChildArchiveModel.ReturnResultListBean object, ViewHolder holder) {
        // A zero time leaves only the label; any other value is formatted by
        // DateUtil.GetStringFromLong with the pattern yyyy-MM-dd.
        holder.tvStarttime.setText("开始日期：" + (object.getStarttime() == 0 ? "" : DateUtil.GetStringFromLong(object.getStarttime(), "yyyy-MM-dd")));
        holder.tvEndtime.setText("结束日期：" + (object.getEndtime() == 0 ? "" : DateUtil.GetStringFromLong(object.getEndtime(), "yyyy-MM-dd")));
        // String concatenation shows a null field as the text null after the label.
        holder.tvClassroom.setText("班       级：" + object.getClassname());
        holder.tvTerm.setText("学       期：" + object.getTerm());
        holder.tvHobby.setText("兴趣爱好：" + object.getHobby());
        holder.tvSpecial.setText("特       长：" + object.getSkil());
        holder.tvHealth.setText("健康状况：" + object.getHealth());
        holder.tvLearn.setText("成       绩：" + object.getLearning());
        // Honor has no label; the "" suffix turns a null value into the text null.
        holder.tvHonor.setText(object.getHonor() + "");
    }

    protected class ViewHolder {
        private CustomFontYaHeiTextView tvStarttime;
        private CustomFontYaHeiTextView tvEndtime;
        private CustomFontYaHeiTextView tvClassroom;
        private CustomFontYaHeiTextView tvTerm;
        private CustomFontYaHeiTextView tvHobby;
        private CustomFontYaHeiTextView tvSpecial;
        private CustomFontYaHeiTextView tvHealth;
        private CustomFontYaHeiTextView tvLearn;
        private CustomFontYaHeiTextView tvHonor;
    }
}
