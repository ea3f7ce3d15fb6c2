/*
 * Lists children in the given order and shows a letter header on a row only when it is the first
 * row with that first letter. The list must therefore already be sorted by first letter, or one
 * letter can appear as several groups. getCurrentLetterPosition serves both this header test and a
 * side index that wants to jump to a letter. Tapping a row opens the child space screen with that
 * child's id.
 */
package com.obberel.kindergarten.view.contact;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceActivity;

import java.util.List;

/**
 * 按首字母分组的幼儿列表：每组第一行显示字母，点一行打开该幼儿的宝贝空间
 */
public class SideBarAdapter extends BaseAdapter {
    private Context context;
    private List<ContactsModel.ReturnResultListBean> list;
    private int layoutId;

    public SideBarAdapter(Context context, List<ContactsModel.ReturnResultListBean> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /**
     * 某字母的第一行位置，没有时为-1
     */
    public int getCurrentLetterPosition(String letter) {
        // Linear scan that returns the first match, which is what marks a group head; each getView
        // therefore costs O(n). The letter must not be null.
        for (int i = 0; i < list.size(); i++) {
            if (letter.equals(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactsModel.ReturnResultListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        final ContactsModel.ReturnResultListBean item = getItem(position);
        // Example: with first letters A, A, B, rows 0 and 2 show a header and row 1 hides it.
        // GONE, unlike INVISIBLE, removes the header's space.
        if (getCurrentLetterPosition(item.getFirstLetter()) == position) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(item.getFirstLetter());
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        tv_name.setText(item.getRealname());
        // The listener is set on every bind, so a recycled row opens the child it now shows, not
        // the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassroomshowChildspaceActivity.class);
                // The id is sent as a string, under the key the target activity defines.
                intent.putExtra(ClassroomshowChildspaceActivity.DATA_CHILDID, String.valueOf(item.getId()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
