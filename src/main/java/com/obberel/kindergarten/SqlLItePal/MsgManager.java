package com.obberel.kindergarten.SqlLItePal;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * 本地消息的红点提示与已读标记（表 MsgModel）。消息类别 notic 含 CLASSNOTICE、SECUTITY 两种，
 * cookbook 含 COOKBOOK_CHILD、COOKBOOK_TEACHER 两种；userid 为空的记录属于本机当前用户
 */
public class MsgManager {
    /**
     * Every query appends this clause and binds userId after the other arguments. Records with a
     * null userid match any user.
     */
    private static final String USER = "(userid = ? or userid is null)";
    private static final Map<String, String[]> KINDS = new HashMap<String, String[]>();

    static {
        // Each category maps to exactly two kinds, because msgRedHintShow(type, userId, badgeView)
        // binds kinds[0] and kinds[1] to its two placeholders.
        KINDS.put("notic", new String[]{"CLASSNOTICE", "SECUTITY"});
        KINDS.put("cookbook", new String[]{"COOKBOOK_CHILD", "COOKBOOK_TEACHER"});
    }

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
        // Arguments bind in placeholder order: contenttype for the type column, then userId.
        badgeView.setBadgeNumber(DataSupport.where("type = ? and " + USER + " and isread = 0",
                contenttype, userId).count(MsgModel.class));
    }

    /**
     * 红点显示某类消息（所有种类）的未读条数
     */
    public static void msgRedHintShow(String type, String userId, QBadgeView badgeView) {
        // type must be a key of KINDS; any other value has no entry here.
        String[] kinds = KINDS.get(type);
        badgeView.setBadgeNumber(DataSupport.where("type in (?, ?) and " + USER + " and isread = 0",
                kinds[0], kinds[1], userId).count(MsgModel.class));
    }

    /**
     * 某类消息中某一种全部标为已读
     */
    public static void updateReadAll(String type, String contenttype, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // Records with a null userid are marked as read too, because they match USER.
        DataSupport.updateAll(MsgModel.class, values, "type = ? and " + USER, contenttype, userId);
    }

    /**
     * 一条消息标为已读
     */
    public static void updateReadOne(long msgid, String userId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        // msgid is bound as text. A record with the same msgid but another userid stays unread.
        DataSupport.updateAll(MsgModel.class, values, "msgid = ? and " + USER, String.valueOf(msgid), userId);
    }
}
