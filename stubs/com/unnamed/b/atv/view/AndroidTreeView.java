/*
 * Replacement for AndroidTreeView's view: the root's children in a scrolling column, each child
 * indented under its parent. A tap on a node shows or hides its children (they start hidden) and
 * calls its click listener.
 */
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

public class AndroidTreeView {
    private final Context context;
    private final TreeNode root;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(childrenView(root));
        return scrollView;
    }

    private LinearLayout childrenView(TreeNode node) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode child : node.getChildren()) {
            column.addView(nodeView(child));
        }
        return column;
    }

    @SuppressWarnings("unchecked")
    private View nodeView(final TreeNode node) {
        View own;
        if (node.getViewHolder() != null) {
            own = node.getViewHolder().createNodeView(node, node.getValue());
        } else {
            int padding = dp(12);
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(node.getValue()));
            textView.setTextSize(16);
            textView.setPadding(padding, padding, padding, padding);
            own = textView;
        }
        final LinearLayout children = childrenView(node);
        children.setPadding(dp(24), 0, 0, 0);
        children.setVisibility(View.GONE);
        own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!node.getChildren().isEmpty()) {
                    // The view holder is not told that its node opened or closed, whereas
                    // AndroidTreeView calls the holder's toggle method when it does.
                    children.setVisibility(children.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
            }
        });
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.addView(own, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        item.addView(children);
        return item;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
