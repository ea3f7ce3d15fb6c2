package com.obberel.kindergarten.SqlLItePal;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import org.litepal.crud.DataSupport;

import q.rorbin.badgeview.QBadgeView;

/**
 * 本地消息的红点提示与已读标记（表 MsgModel）
 */
public class MsgManager {

    /**
     * 在view的右上角挂一个红点
     */
    public static QBadgeView createBadgeView(Context context, View view) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.bindTarget(view);
        return badgeView;
    }

    /**
     * 红点显示某类消息中某一种的未读条数
     *
     * @param type        消息类别
     * @param contenttype 具体种类
     * @param userId      用户id
     */
    public static void msgRedHintShow(String type, String contenttype, String userId, QBadgeView badgeView) {
        badgeView.setBadgeNumber(DataSupport.where("type = ? and contenttype = ? and userid = ? and isread = 0",
                type, contenttype, userId).count(MsgModel.class));
    }

    /**
     * 红点显示某类消息的未读条数
     */
    public static void msgRedHintShow(String type, String userId, QBadgeView badgeView) {
        badgeView.setBadgeNumber(DataSupport.where("type = ? and userid = ? and isread = 0",
                type, userId).count(MsgModel.class));
    }

    /**
     * 某类消息中某一种全部标为已读
     */
    public static void updateReadAll(String type, String contenttype, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        DataSupport.updateAll(MsgModel.class, values, "type = ? and contenttype = ? and userid = ?",
                type, contenttype, userId);
    }

    /**
     * 一条消息标为已读
     */
    public static void updateReadOne(long msgid, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        DataSupport.updateAll(MsgModel.class, values, "msgid = ? and userid = ?",
                String.valueOf(msgid), userId);
    }
}
