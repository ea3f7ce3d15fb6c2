/*
 * Replacement for AndroidTreeView's TreeNode: a value with children, shown by AndroidTreeView
 * through its view holder (or as the value's text when it has none).
 */
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private BaseNodeViewHolder viewHolder;
    private TreeNodeClickListener clickListener;

    /** The invisible top node that the shown nodes hang from. */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * This returns nothing here; AndroidTreeView's addChild returns the node, so calls can chain.
     */
    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setClickListener(TreeNodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TreeNodeClickListener getClickListener() {
        return clickListener;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /** Makes the view of a node whose value is an E. */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);
    }
}
