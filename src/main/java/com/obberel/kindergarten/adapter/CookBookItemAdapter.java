/*
 * Fills a month grid for the teacher recipe calendar, one cell per list entry, with a ViewHolder
 * caching each cell's two labels. The caller passes the list through setDate and the adapter keeps
 * that same list. Each cell is cleared and then filled according to its entry's offset.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.CsAttendanceTeacherModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师食谱月历的日期格子：offset -1 为补齐的空格，0 为无食谱的日期，1 显示当天的食谱名称
 */
public class CookBookItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount is 0 before setDate is called.
     */
    private List<CsAttendanceTeacherModel.ReturnResultListBean> mListData = new ArrayList<>();

    public CookBookItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setDate(List<CsAttendanceTeacherModel.ReturnResultListBean> list) {
        mListData = list;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cookbook_teacher_item, null);
            holder = new ViewHolder();
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is stored in the view's tag, so recycled cells skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CsAttendanceTeacherModel.ReturnResultListBean bean = (CsAttendanceTeacherModel.ReturnResultListBean) getItem(position);
        // 先清空，复用的格子不保留上一天的内容
        holder.tvDay.setText("");
        holder.tvName.setText("");
        // e.g. offset -1 leaves both labels blank, 0 shows only the day number, and 1 shows the
        // day and the recipe name.
        if (bean.getOffset() >= 0) {
            // Appending "" hands setText text; its int overload would read the number as a
            // resource id.
            holder.tvDay.setText(bean.getDay() + "");
            if (bean.getOffset() == 1) {
                holder.tvName.setText(bean.getName());
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvDay;
        TextView tvName;
    }
}
