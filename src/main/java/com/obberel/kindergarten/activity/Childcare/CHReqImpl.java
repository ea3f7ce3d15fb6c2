/*
 * Sends article requests through the given VolleyReqUtil: the list and the detail go as GET with
 * query strings, and publishing goes as a POST form. Each call passes the endpoint address without
 * its query as the last argument. Results come back through the VolleyReqUtil, not as return
 * values.
 */
package com.obberel.kindergarten.activity.Childcare;

import com.obberel.kindergarten.activity.reqinterface.CHRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/****************************************************
 * 卫生保健、育儿经验分享、资讯精华 文章相关接口请求
 ****************************************************/

public class CHReqImpl implements CHRequestInterface {

    /**
     * 文章列表
     *
     * @param type    weisheng / yuer / zixun
     * @param classid
     * @param offset
     */
    @Override
    public void getArticles(VolleyReqUtil volleyReqUtil, String type, String classid, String offset) {
        // Values go into the query as given, e.g. type "yuer", classid "3" and offset "0" give
        // ...articles?type=yuer&classid=3&offset=0.
        String url = "http://appchild.school.example/app/msg/articles" + "?" + "type" + "=" + type + "&"
                + "classid" + "=" + classid + "&" + "offset" + "=" + offset;
        volleyReqUtil.get(url, null, "http://appchild.school.example/app/msg/articles");
    }

    /**
     * 发布文章
     *
     * @param classIds 班级id，逗号分隔
     */
    @Override
    public void addArticle(VolleyReqUtil volleyReqUtil, String userId, String type, String title, String content, String classIds) {
        // Form keys are lower case (userid, classids) and differ from the parameter names, so the
        // server sees only these keys.
        Map<String, String> param = new HashMap<String, String>();
        param.put("userid", userId);
        param.put("type", type);
        param.put("title", title);
        param.put("content", content);
        param.put("classids", classIds);
        volleyReqUtil.post("http://appchild.school.example/app/msg/addArticle", param,
                "http://appchild.school.example/app/msg/addArticle");
    }

    /**
     * 文章详情
     */
    @Override
    public void getArticle(VolleyReqUtil volleyReqUtil, int id) {
        // The int id is appended as text, e.g. id 42 gives ...articleInfo?id=42.
        volleyReqUtil.get("http://appchild.school.example/app/msg/articleInfo" + "?id=" + id, null,
                "http://appchild.school.example/app/msg/articleInfo");
    }
}
