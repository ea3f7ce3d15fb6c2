/*
 * Builds the question-and-answer requests and hands them to a VolleyReqUtil, whose registered
 * listener later receives the responses. Each call passes the endpoint URL without its query as
 * the tag, so one listener can tell the responses apart. The list calls are GETs that carry the
 * paging offset in the query string. The add calls are POSTs with form maps.
 */
package com.obberel.kindergarten.activity.Communication;

import com.obberel.kindergarten.activity.reqinterface.CommunicationRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 互动 数据请求
 */
public class CommunicationReqImpl implements CommunicationRequestInterface {
    @Override
    public void questionList(VolleyReqUtil volleyReqUtil, int start, String type) {
        // The values are joined into the query as given. For example, start 20 and type "1"
        // request list?offset=20&type=1.
        volleyReqUtil.get("http://api.kindergarten.example/app/qa/question/list"+"?offset="+start+"&type="+type, null, "http://api.kindergarten.example/app/qa/question/list");
    }

    @Override
    public void answerList(VolleyReqUtil volleyReqUtil, int start,String questionid) {
        Map<String, String> map = new HashMap<>();
        // questionid goes into the URL query and is also passed in the parameter map.
        map.put("questionid", questionid);
        volleyReqUtil.get("http://api.kindergarten.example/app/qa/answer/list" + "?offset=" + start + "&questionid=" + questionid, map, "http://api.kindergarten.example/app/qa/answer/list");
    }

    @Override
    public void questionadd(VolleyReqUtil volleyReqUtil, int teacherid ,String content,int questionid) {
        // 请求参数序列化
        Map<String, Object> map = new HashMap<>();
        // The int ids are turned into strings by concatenating "". For example, 15 becomes "15",
        // because the map values are sent as text form fields.
        map.put("teacherid", teacherid + "");
        map.put("content", content);
        map.put("questionid", questionid+"");
        volleyReqUtil.post("http://api.kindergarten.example/app/qa/question/add", map, "http://api.kindergarten.example/app/qa/question/add");
    }

    @Override
    public void answeradd(VolleyReqUtil volleyReqUtil, int teacherid, String content, int questionid) {
        // 请求参数序列化
        Map<String, Object> map = new HashMap<>();
        map.put("teacherid", teacherid + "");
        map.put("content", content);
        map.put("questionid", questionid+"");
        volleyReqUtil.post("http://api.kindergarten.example/app/qa/answer/add", map, "http://api.kindergarten.example/app/qa/answer/add");
    }
}
