/*
 * Turns teacher archive requests into HTTP calls on a VolleyReqUtil supplied by the caller.
 * Queries become GET requests with their parameters appended to the query string, and uploads
 * become POST requests carrying a form map. Replies go to whatever listener the caller registered
 * on that VolleyReqUtil, and each call passes the bare endpoint URL as its last argument.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import com.obberel.kindergarten.activity.reqinterface.TeacherDocRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 教师档案请求
 */
public class TeacherDocReqImpl  implements TeacherDocRequestInterface{

    @Override
    public void getDocHonour(VolleyReqUtil volleyReqUtil,String teacherid, String type, int offset) {
        // Parameters are concatenated into the URL in the order type, offset, teacherid; for
        // example, type rongyu, offset 20 and teacherid 7 give ?type=rongyu&offset=20&teacherid=7.
        volleyReqUtil.get("http://api.example/app/user/queryTeacherArchive"+"?type="+type+"&offset="+offset+"&teacherid="+teacherid,
                null,"http://api.example/app/user/queryTeacherArchive");
    }

    @Override
    public void getDocHonour(VolleyReqUtil volleyReqUtil, String teacherid, String type, String contenttype, int offset) {
        // Same query as above, with contenttype inserted after type.
        volleyReqUtil.get("http://api.example/app/user/queryTeacherArchive"+"?type="+type+"&contenttype="+contenttype+"&offset="+offset+"&teacherid="+teacherid,
                null,"http://api.example/app/user/queryTeacherArchive");
    }

    @Override
    public void addDocHonour(VolleyReqUtil volleyReqUtil, String teacherid, String title, String content, String type, String starttime, String endtime) {
                        //teacherid title content type  starttime  endtime
        Map<String,String> map = new HashMap<>();
        map.put("teacherid",teacherid);
        map.put("title",title);
        map.put("content",content);
        map.put("type",type);
        map.put("starttime",starttime);
        // The empty-string concatenation turns a null endtime into the text "null", while a null
        // starttime stays null in the map.
        map.put("endtime",""+endtime);
        volleyReqUtil.post("http://api.example/app/user/uploadTeacherArchive",map, "http://api.example/app/user/uploadTeacherArchive");
    }

    @Override
    public void addDocHonour(VolleyReqUtil volleyReqUtil, String teacherid, String title, String content, String type, String contenttype, String starttime, String endtime) {
        //teacherid title content type contenttype  starttime  endtime
        Map<String,String> map = new HashMap<>();
        map.put("teacherid",teacherid);
        map.put("title",title);
        map.put("content",content);
        map.put("type",type);
        // Only this overload sends contenttype; every other entry matches the seven-argument
        // version.
        map.put("contenttype",contenttype);
        map.put("starttime",starttime);
        map.put("endtime",""+endtime);
        volleyReqUtil.post("http://api.example/app/user/uploadTeacherArchive",map, "http://api.example/app/user/uploadTeacherArchive");
    }
}
