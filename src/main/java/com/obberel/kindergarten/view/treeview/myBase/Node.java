/*
 * Represents one tree entry: its id, parent id, name and file info, plus the parent and child
 * links that the adapter wires up. Level, leaf and visibility are computed from those links on
 * each call rather than stored.
 */
package com.obberel.kindergarten.view.treeview.myBase;

import com.obberel.kindergarten.model.FileInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点
 */
public class Node {
    private int id;
    /**
     * 父节点id，根节点的父id在数据中找不到（通常为0）
     */
    private int pId;
    private String name;
    private FileInfoModel fileInfoModel;
    /**
     * Controls whether this node's children are shown; the adapter toggles it.
     */
    private boolean isExpand = false;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name, FileInfoModel fileInfoModel) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.fileInfoModel = fileInfoModel;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public FileInfoModel getFileInfoModel() {
        return fileInfoModel;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 层级，根节点为0
     */
    public int getLevel() {
        // Walks up the parent chain recursively, so each call costs the node's depth.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 图标：叶子节点为-1，其余为0（行的图标由适配器按展开状态设置）
     */
    public int getIcon() {
        return isLeaf() ? -1 : 0;
    }

    /**
     * 父节点都展开时才显示
     */
    public boolean isParentExpand() {
        // True only if every ancestor is expanded; a root is always shown.
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
