package com.obberel.kindergarten.SqlLItePal;

import org.litepal.crud.DataSupport;

/**
 * 本地消息记录：type 消息类别（notic、cookbook），contenttype 具体种类（CLASSNOTICE、SECUTITY、
 * COOKBOOK_CHILD、COOKBOOK_TEACHER），userid 所属用户，msgid 消息id，isread 0未读 1已读
 */
public class MsgModel extends DataSupport {
    private String type;
    private String contenttype;
    private String userid;
    private long msgid;
    private int isread;

    public void setType(String type) {
        this.type = type;
    }
}
