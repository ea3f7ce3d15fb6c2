/*
 * Shows one tappable name cell per child for taking attendance and colors each cell by its state.
 * A tap moves the model through the cycle 1 → 0 → 2 → 1 and repaints the cell on the spot, without
 * notifying the list. The models are changed in place, so the caller reads the chosen states back
 * through getList.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AttendanceChildModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener for every cell. getView attaches the model and the cell
 * to the cell as tags so that onClick can find them.
 */
public class CsAttendanceAddAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<AttendanceChildModel> list = new ArrayList<>();

    public CsAttendanceAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list with no null check and no notifyDataSetChanged. A null list makes
     * getCount throw a NullPointerException.
     */
    public void setList(List<AttendanceChildModel> list) {
        this.list = list;
    }

    /**
     * Returns the same list that setList received, including any states changed by taps.
     */
    public List<AttendanceChildModel> getList() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.classroomshow_childspace_item, viewGroup, false);
        TextView myText = (TextView) itemView.findViewById(R.id.tv_content);
        AttendanceChildModel childModel = list.get(i);
        myText.setText(childModel.getName());
        // When a cell is bound, each state gets the background its tap sets in onClick; a state
        // outside 0..2 gets btn_bg_3.
        if (1 == childModel.getState()) {
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
        } else if (childModel.getState() == 0) {
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
        } else if (2 == childModel.getState()) {
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
        } else {
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_3));
        }
        myText.setOnClickListener(this);
        // Both tags are keyed by resource ids. The view tag holds the TextView itself, which is
        // the same object onClick receives as v.
        myText.setTag(R.id.adapterDate, childModel);
        myText.setTag(R.id.adapterView, myText);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        AttendanceChildModel childModel = (AttendanceChildModel) v.getTag(R.id.adapterDate);
        TextView myText = (TextView) v.getTag(R.id.adapterView);
        // Each tap advances the state: 1 → 0 (btn_bg_clicked_2), 0 → 2 (btn_bg_clicked_4), 2 → 1
        // (btn_bg_clicked_3). Any other state is left alone. Example: three taps on a cell in
        // state 1 give 0, then 2, then 1 again.
        if (1 == childModel.getState()) {
            childModel.setState(0);
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
        } else if (childModel.getState() == 0) {
            childModel.setState(2);
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
        } else if (2 == childModel.getState()) {
            childModel.setState(1);
            myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
        }
    }
}
