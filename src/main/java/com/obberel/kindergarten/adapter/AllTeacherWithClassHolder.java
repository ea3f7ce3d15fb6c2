/*
 * Builds the row view for a teacher node in a tree view. Each call inflates the teacher-item
 * layout and puts the teacher's real name in its one TextView; the holder exists only for that
 * call.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AllGardenModel;

public class AllTeacherWithClassHolder extends TreeNode.BaseNodeViewHolder<AllGardenModel.ReturnResultListBean.TeacherlistBean> {
    private LayoutInflater inflater;

    public AllTeacherWithClassHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(TreeNode node, AllGardenModel.ReturnResultListBean.TeacherlistBean value) {
        // Inflated with no parent, so layout params on the layout's root are not applied here.
        final View view = inflater.inflate(R.layout.login_teacheritem, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv = (TextView) view.findViewById(R.id.tv);
        initializeViews(value, viewHolder);
        return view;
    }

    private void initializeViews(AllGardenModel.ReturnResultListBean.TeacherlistBean object, ViewHolder holder) {
        // The "" prefix makes a null name show as the text null instead of passing null.
        holder.tv.setText("" + object.getRealname());
    }

    protected class ViewHolder {
        private TextView tv;

    }
}
