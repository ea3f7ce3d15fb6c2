/*
 * Fills one month's calendar grid. Each cell shows its day number and, for offset 0, 1 or 2, one
 * of three attendance icons. A negative offset gives an empty cell, and 3 or any other value shows
 * the number with no icon. setDate swaps the list without redrawing, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.obberel.kindergarten.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.CsAttendanceModel;
import com.obberel.kindergarten.tools.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassroomshowChildspaceAttendanceItemItemAdapter extends BaseAdapter {

    private static final String TAG = "ClassroomshowChildspaceAttendanceItemItemAdapter";

    private Activity activity;
    private LayoutInflater mInflater;
    private Calendar calStartDate = Calendar.getInstance();
    private int row = 6;
    private List<CsAttendanceModel.ReturnResultListBean> mListData = new ArrayList<>();
    private int iMonthViewCurrentMonth;

    public ClassroomshowChildspaceAttendanceItemItemAdapter(Context context) {
        // The cast throws ClassCastException for any context that is not an Activity.
        this.activity = (Activity) context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference and logs the old size; a null list makes getCount throw.
     */
    public void setDate(List<CsAttendanceModel.ReturnResultListBean> list) {
        LogUtil.e(TAG, "" + mListData.size());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only for a new cell; a recycled cell reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classroom_attendance_item_date, null);
            holder = new ViewHolder();
            holder.layoutState = (RelativeLayout) convertView.findViewById(R.id.layout_state);
            //填充数据
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_date);
            holder.ivState = (ImageView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CsAttendanceModel.ReturnResultListBean bean = (CsAttendanceModel.ReturnResultListBean) getItem(position);
        // Clears the text and icon first so a recycled cell reused for a blank slot keeps no old
        // number or mark.
        holder.tvDay.setText("");
        holder.ivState.setImageResource(0);
        // Only non-negative offsets carry a date, so getDate() is read only inside this branch.
        if (bean.getOffset() >= 0) {
            holder.tvDay.setText(bean.getDate().getDate() + "");
            switch (bean.getOffset()) {
                case 0:
                    holder.ivState.setImageResource(R.drawable.cs_childspace_accendance_0);
                    break;
                case 1:
                    holder.ivState.setImageResource(R.drawable.cs_childspace_accendance_1);
                    break;
                case 2:
                    holder.ivState.setImageResource(R.drawable.cs_childspace_accendance_2);
                    break;
            }
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layoutState;
        TextView tvDay;
        ImageView ivState;
    }
}
