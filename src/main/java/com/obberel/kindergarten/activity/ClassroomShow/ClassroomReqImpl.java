/*
 * Builds the class, child, archive, media and health requests and hands each one to the given
 * VolleyReqUtil, which sends it and later passes the reply to whatever listener is registered on
 * it. GET requests carry their values in the query string of the URL; POST requests pass a
 * parameter map. Every call uses the endpoint's URL without its query as the tag, so a listener
 * shared by several requests can tell the replies apart by tag. The methods keep no state and
 * return nothing; results arrive only through the listener.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import com.obberel.kindergarten.activity.reqinterface.ClassroomRequestInterface;
import com.obberel.kindergarten.model.ChildArchive;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/****************************************************
 * 班级相关接口请求
 ****************************************************/

public class ClassroomReqImpl implements ClassroomRequestInterface {

    /**
     * POSTs the archive fields as form parameters. Appending "" to classid and classname turns a
     * null into the text "null"; the other values go into the map as given.
     */
    @Override
    public void upHobby(VolleyReqUtil volleyReqUtil, String docid, String childid, String
            hobby, String skil, String health, String learning, String honor, String classid, String classname) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("docid", docid);
        param.put("childid", childid);
        param.put("hobby", hobby);
        param.put("skil", skil);
        param.put("health", health);
        param.put("learning", learning);
        param.put("honor", honor);
        param.put("classid", classid + "");
        param.put("classname", classname + "");
        volleyReqUtil.post("http://appchild.example/app/class/childArchive/edit", param,
                "http://appchild.example/app/class/childArchive/edit");
    }

    @Override
    public void photos(VolleyReqUtil volleyReqUtil, String childid, String offset) {

        Map<String, String> param = new HashMap<String, String>();
        param.put("classid", childid);
        String url = "http://appchild.example/app/class/childphoto/list" + "?childid=" + childid + "&offset=" + offset;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/childphoto/list");
    }

    /**
     * 获取班级的全部幼儿
     *
     * @param volleyReqUtil
     * @param classid
     */
    @Override
    public void allChilds(VolleyReqUtil volleyReqUtil, String classid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("classid", classid);
        String url = "http://appchild.example/app/class/childlist" + "?classid=" + classid;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/childlist");
    }

    /**
     * 获取幼儿空间信息
     *
     * @param volleyReqUtil
     * @param childid
     */
    @Override
    public void getChildSpace(VolleyReqUtil volleyReqUtil, String childid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("childid", childid);
        String url = "http://appchild.example/app/class/childspace" + "?childid=" + childid;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/childspace");
    }

    /**
     * 老师的文件列表
     */
    public void getFileList(VolleyReqUtil volleyReqUtil, String teacherid, int offset) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("teacherid", teacherid + "");
        param.put("filetype", "");
        param.put("time", "");
        String url = "http://appchild.example/app/class/file/list" + "?" + "teacherid" + "=" + teacherid
                + "&" + "filetype" + "=" + "" + "&" + "time" + "=" + "" + "&" + "offset"
                + "=" + offset;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/file/list");
    }

    /**
     * 动态园地
     *
     * @param classid
     * @param offset
     */
    public void getDynamicList(VolleyReqUtil volleyReqUtil, String classid, int offset) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("classid", classid + "");
        param.put("filetype", "");
        param.put("time", "");
        String url = "http://appchild.example/app/class/dynamic/list" + "?" + "classid" + "=" + classid + "&" +
                "offset" + "=" + offset;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/dynamic/list");
    }

    /**
     * 孩子签到
     *
     * @param volleyReqUtil
     * @param signlist
     * @param classcode
     * @param classid
     * @param classname
     * @param kcode
     */
    public void upChildSign(VolleyReqUtil volleyReqUtil, String signlist, String classcode,
                            String classid, String classname, String kcode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("signlist", signlist);
        param.put("classcode", classcode);
        param.put("classid", classid);
        param.put("classname", classname);
        param.put("kcode", kcode);
        volleyReqUtil.post("http://appchild.example/app/class/child/sign", param,
                "http://appchild.example/app/class/child/sign");
    }

    /**
     * 孩子签到返回数据
     *
     * @param volleyReqUtil
     * @param childid       孩子id
     * @param signtime      签到时间点
     */
    public void getChildSignlist(VolleyReqUtil volleyReqUtil, String childid, String signtime) {
        String url = "http://appchild.example/app/class/child/signlist" + "?" + "childid" + "=" + childid + "&" +
                "signtime" + "=" + DateUtil.GetStringFromLong(Long.parseLong(signtime),
                "yyyy-MM-dd");
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/child/signlist");
    }

    /**
     * 签到统计
     *
     * @param volleyReqUtil
     * @param signtime
     */
    public void getChildSignRate(VolleyReqUtil volleyReqUtil, String signtime) {
        String url = "http://appchild.example/app/class/child/signrate" + "?" + "signtime" + "=" +
                DateUtil.GetStringFromLong(Long.parseLong(signtime), "yyyy-MM-dd");
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/child/signrate");
    }

    /**
     * Starttime and endtime are sent as yyyy-MM-dd days built from their getTime values, so both
     * must be non-null or the call fails before anything is sent. classid, childid, classname and
     * status pass through + "", while the text fields go in unchanged.
     */
    public void addChildArchive(VolleyReqUtil volleyReqUtil, ChildArchive childArchive) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("starttime", DateUtil.GetStringFromLong(childArchive.getStarttime().getTime
                (), "yyyy-MM-dd"));
        param.put("endtime", DateUtil.GetStringFromLong(childArchive.getEndtime().getTime(),
                "yyyy-MM-dd"));
        param.put("classid", childArchive.getClassid() + "");
        param.put("childid", childArchive.getChildid() + "");
        param.put("classname", childArchive.getClassname() + "");
        param.put("term", childArchive.getTerm());
        param.put("hobby", childArchive.getHobby());
        param.put("health", childArchive.getHealth());
        param.put("skil", childArchive.getSkil());
        param.put("learning", childArchive.getLearning());
        param.put("honor", childArchive.getHonor());
        param.put("status", childArchive.getStatus() + "");
        String url = "http://appchild.example/app/user/addChildArchive";
        volleyReqUtil.post(url, param, url);
    }

    /**
     * Sends the same fields as addChildArchive, plus the archive's id.
     */
    public void editChildArchive(VolleyReqUtil volleyReqUtil, ChildArchive childArchive) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("starttime", DateUtil.GetStringFromLong(childArchive.getStarttime().getTime
                (), "yyyy-MM-dd"));
        param.put("endtime", DateUtil.GetStringFromLong(childArchive.getEndtime().getTime(),
                "yyyy-MM-dd"));
        param.put("classid", childArchive.getClassid() + "");
        param.put("childid", childArchive.getChildid() + "");
        param.put("classname", childArchive.getClassname() + "");
        param.put("term", childArchive.getTerm());
        param.put("hobby", childArchive.getHobby());
        param.put("health", childArchive.getHealth());
        param.put("skil", childArchive.getSkil());
        param.put("learning", childArchive.getLearning());
        param.put("honor", childArchive.getHonor());
        param.put("status", childArchive.getStatus() + "");
        param.put("id", childArchive.getId() + "");
        String url = "http://appchild.example/app/user/editChildArchive";
        volleyReqUtil.post(url, param, url);
    }

    /**
     * Pages a child's archive records; both ints go straight into the query.
     */
    public void getChildArchive(VolleyReqUtil volleyReqUtil, int childid, int offset) {
        String url = "http://appchild.example/app/user/queryChildArchive" + "?childid=" + childid + "&offset=" +
                offset;
        volleyReqUtil.get(url, null, "http://appchild.example/app/user/queryChildArchive");
    }

    /**
     * 查看园区的全部多媒体对象
     *
     * @param volleyReqUtil
     * @param offset
     */
    @Override
    public void getMediaList(VolleyReqUtil volleyReqUtil, int offset) {
        String url = "http://appchild.example/app/class/file/medialist" + "?offset=" + offset;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/file/medialist");
    }

    /**
     * 查询园区全部班级
     *
     * @param volleyReqUtil
     * @param schoolid      学校id
     */
    @Override
    public void getClass(VolleyReqUtil volleyReqUtil, String schoolid) {
        String url = "http://appchild.example/app/class/list" + "?schoolid=" + schoolid;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/list");
    }

    /**
     * 查看孩子所在学校信息
     *
     * @param volleyReqUtil
     * @param kcode
     */
    @Override
    public void getGarten(VolleyReqUtil volleyReqUtil, String kcode) {
        String url = "http://appchild.example/app/class/gartenlist" + "?kcode=" + kcode;
        volleyReqUtil.get(url, null, "http://appchild.example/app/class/gartenlist");
    }

    @Override
    public void getChildHealthCheck(VolleyReqUtil volleyReqUtil, String childname, String sex, String birthday) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("childname", childname);
        param.put("sex", sex);
        param.put("birthday", birthday);
        volleyReqUtil.post("http://appchild.example/app/health/childhealthcheck", param,
                "http://appchild.example/app/health/childhealthcheck");
    }

    @Override
    public void getChildHealthTest(VolleyReqUtil volleyReqUtil, String childname, String sex, String birthday) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("childname", childname);
        param.put("sex", sex);
        param.put("birthday", birthday);
        volleyReqUtil.post("http://appchild.example/app/health/childhealthtest", param,
                "http://appchild.example/app/health/childhealthtest");

    }
}
