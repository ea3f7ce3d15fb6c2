/*
 * Plain data holder for one tree row: its id, its parent's id, its label and its file details.
 * Each field is private and has no getter, and each carries a marker annotation kept at runtime,
 * so other code can only find and read these values by reflection.
 */
package com.obberel.kindergarten.view.treeview;

import com.obberel.kindergarten.model.FileInfoModel;
import com.obberel.kindergarten.view.treeview.myBase.TreeNodeFileInfo;
import com.obberel.kindergarten.view.treeview.myBase.TreeNodeId;
import com.obberel.kindergarten.view.treeview.myBase.TreeNodeLabel;
import com.obberel.kindergarten.view.treeview.myBase.TreeNodePid;

public class FileBean {
    /**
     * 节点的ID
     */
    @TreeNodeId
    private int _id;

    /**
     * 父节点的ID
     */
    @TreeNodePid
    private int parentId;

    /**
     * 节点的标签
     */
    @TreeNodeLabel
    private String name;

    /**
     * Holds the file details for this node. A row can be shown as a file only through this value.
     */
    @TreeNodeFileInfo
    private FileInfoModel fileInfoModel;


    /**
     * Stores each argument as given, with no checks. A null name or null file details is accepted
     * here.
     */
    public FileBean(int _id, int parentId, String name, FileInfoModel fileInfoModel) {
        this._id = _id;
        this.parentId = parentId;
        this.name = name;
        this.fileInfoModel = fileInfoModel;
    }
}
