/*
 * Turns annotated data objects into a tree of nodes and lists the nodes that are visible. The
 * constructor reads each object's fields by reflection and links children to parents by matching
 * parent id to id. It then flattens the tree depth-first from each root into mAllNodes, expanding
 * the shallow levels, and filters the result into mNodes. A row click expands or collapses that
 * node, rebuilds mNodes and notifies the list. Subclasses supply each row's view, and getView
 * indents it by level.
 */
package com.obberel.kindergarten.view.treeview.myBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obberel.kindergarten.model.FileInfoModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器：数据中用@TreeNodeId、@TreeNodePid、@TreeNodeLabel、@TreeNodeFileInfo
 * 标出节点id、父id、名称和文件信息；点击一行展开或收起它的子节点
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * 全部节点（按树的先序排列）
     */
    private List<Node> mAllNodes = new ArrayList<Node>();
    /**
     * 当前显示的节点
     */
    private List<Node> mNodes = new ArrayList<Node>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * @param defaultExpandLevel 层级小于它的节点默认展开
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            nodes.add(toNode(t));
        }
        // Compares every node with every other, so linking is O(n²). A node whose parent id
        // matches no id stays a root. With duplicate ids, each duplicate takes the matching
        // children, and each child's parent ends as the last match.
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other != node && other.getpId() == node.getId()) {
                    other.setParent(node);
                    node.getChildren().add(other);
                }
            }
        }
        // Only roots start a walk, and addNode reaches the rest through their children, so each
        // node appears after its parent.
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(node, defaultExpandLevel);
            }
        }
        mNodes = visibleNodes();

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表的头部行（如XListView的下拉刷新行）排在节点之前
                position -= mTree.getHeaderViewsCount();
                // Read before expandOrCollapse replaces mNodes, so the listener gets the node that
                // was tapped.
                Node node = mNodes.get(position);
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    /**
     * Scans only the fields declared on the object's own class, not its superclasses. Each field
     * is checked against the annotations in order, and the first match wins. A missing id or
     * parent id stays 0. The id fields must be readable as int, or getInt throws
     * IllegalArgumentException.
     */
    private Node toNode(T t) throws IllegalAccessException {
        int id = 0;
        int pId = 0;
        String label = null;
        FileInfoModel fileInfoModel = null;
        for (Field field : t.getClass().getDeclaredFields()) {
            // Lets private fields be read.
            field.setAccessible(true);
            if (field.getAnnotation(TreeNodeId.class) != null) {
                id = field.getInt(t);
            } else if (field.getAnnotation(TreeNodePid.class) != null) {
                pId = field.getInt(t);
            } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                label = (String) field.get(t);
            } else if (field.getAnnotation(TreeNodeFileInfo.class) != null) {
                fileInfoModel = (FileInfoModel) field.get(t);
            }
        }
        return new Node(id, pId, label, fileInfoModel);
    }

    private void addNode(Node node, int defaultExpandLevel) {
        mAllNodes.add(node);
        // Example with a defaultExpandLevel of 1: roots at level 0 start open and their children
        // start closed.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(child, defaultExpandLevel);
        }
    }

    private List<Node> visibleNodes() {
        List<Node> nodes = new ArrayList<Node>();
        for (Node node : mAllNodes) {
            // Keeps the depth-first order, so each visible child still follows its parent.
            if (node.isParentExpand()) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * 展开或收起当前显示的第position行；不是目录或位置超出时不做什么
     */
    public void expandOrCollapse(int position) {
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            // Collapsing changes only this flag; descendants keep theirs and reappear in the same
            // state when reopened.
            node.setExpand(!node.isExpand());
            mNodes = visibleNodes();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    /**
     * Subclasses build the row; getView then overwrites its padding.
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
