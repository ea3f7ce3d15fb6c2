package com.obberel.kindergarten.SqlLItePal;

import org.litepal.crud.DataSupport;

/**
 * 本地消息记录：type 消息种类（CLASSNOTICE、SECUTITY、COOKBOOK_CHILD、COOKBOOK_TEACHER），
 * userid 所属用户（空为本机当前用户），msgid 消息id，isread 0未读 1已读
 */
public class MsgModel extends DataSupport {
    /**
     * These field names are the column names in MsgManager's where clauses.
     */
    private String type;
    private String userid;
    private long msgid;
    private int isread;

    public void setType(String type) {
        this.type = type;
    }
}
