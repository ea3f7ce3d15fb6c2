/*
 * Shows HobbyModel items as toggle chips whose look follows each item's state and type. getView
 * draws the content and picks a background: state 1 uses a clicked drawable, any other state a
 * plain one, and type 0, 1 or 2 chooses which of three. A click flips the model's state in place
 * and redraws only that chip, with no adapter refresh. The caller reads the choices back from the
 * same list objects it passed in.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.HobbyModel;

import java.util.List;

public class ChildspaceBaseInfoUpdateAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Held by reference, so state changes made by clicks show up in the caller's list; a null list
     * makes getCount throw.
     */
    private List<HobbyModel> list;
    private Context context;

    public ChildspaceBaseInfoUpdateAdapter(Context context, List<HobbyModel> list) {
        this.context = context;
        this.list = list;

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
        // The recycled view is ignored and a fresh row is inflated on every call, so each row sets
        // its tags and listener anew.
        View v = LayoutInflater.from(context).inflate(R.layout.classroomshow_childspace_item, viewGroup, false);
        TextView myText = ((TextView) v.findViewById(R.id.tv_content));
        HobbyModel hobbyModel = list.get(i);
        myText.setText(hobbyModel.getContent());
        // A type other than 0, 1 or 2 matches no case and keeps the layout's own background.
        if (1 == hobbyModel.getState()) {//选中
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
                    break;
            }
        } else {//未选中
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_4));
                    break;
            }
        }
        // The listener is the TextView itself, so in onClick both v and the adapterView tag are
        // this same view.
        myText.setOnClickListener(this);
        // The model travels with the view so onClick can change it without knowing the row
        // position.
        myText.setTag(R.id.adapterDate,hobbyModel);
        myText.setTag(R.id.adapterView,myText);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Reads back the model tagged in getView. Example: type 1 with state 0 becomes state 1 and
        // gets btn_bg_clicked_2; a second click sets state 0 and btn_bg_2.
        HobbyModel hobbyModel = (HobbyModel)v.getTag(R.id.adapterDate);
        TextView myText = (TextView)v.getTag(R.id.adapterView);
        if (1 == hobbyModel.getState()) {//选中
            hobbyModel.setState(0);
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_4));
                    break;
            }

        } else {//未选中
            hobbyModel.setState(1);
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
                    break;
            }
        }
    }
}
