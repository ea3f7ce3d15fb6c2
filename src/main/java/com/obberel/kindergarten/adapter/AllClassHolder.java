/*
 * Builds the row view for a class node in a tree view. Each call inflates the class-item layout
 * and puts the node's class name in its one TextView; the holder exists only for that call.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AllGardenModel;

public class AllClassHolder extends TreeNode.BaseNodeViewHolder<AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean> {
    private LayoutInflater inflater;

    public AllClassHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View createNodeView(TreeNode node, AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean value) {
        // Inflated with no parent, so layout params on the layout's root are not applied here.
        final View view = inflater.inflate(R.layout.login_classitem, null);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv = (TextView) view.findViewById(R.id.tv);
        initializeViews(value, viewHolder);
        return view;
    }

    private void initializeViews(AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean  object, ViewHolder holder) {
        // The "" prefix makes a null class name show as the text null instead of passing null.
        holder.tv.setText("" + object.getClassname());
    }

    protected class ViewHolder {
        private TextView tv;

    }
}
