package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.model.ChildArchive;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

//班级栏目
public interface ClassroomRequestInterface {
    /**
     * Every request takes the VolleyReqUtil that sends it; the reply arrives through that util,
     * not as a return value.
     */
    public void getClass(VolleyReqUtil requestUtil, String schoolid);

    public void getGarten(VolleyReqUtil requestUtil, String kcode);

    public void allChilds(VolleyReqUtil requestUtil, String classId);

    public void getMediaList(VolleyReqUtil requestUtil, int offset);

    public void getFileList(VolleyReqUtil requestUtil, String teacherid, int offset);

    public void getDynamicList(VolleyReqUtil requestUtil, String classid, int offset);

    public void photos(VolleyReqUtil requestUtil, String childid, String offset);

    public void getChildSignlist(VolleyReqUtil requestUtil, String childid, String signtime);

    public void getChildSignRate(VolleyReqUtil requestUtil, String signtime);

    /**
     * The sign list (as JSON) and the class and kindergarten values are passed as strings and
     * posted as given.
     */
    public void upChildSign(VolleyReqUtil requestUtil, String signlist, String classcode, String classid, String classname, String kcode);

    public void getChildHealthCheck(VolleyReqUtil requestUtil, String childname, String sex, String birthday);

    public void getChildHealthTest(VolleyReqUtil requestUtil, String childname, String sex, String birthday);

    public void getChildSpace(VolleyReqUtil requestUtil, String childid);

    /**
     * Takes the archive id and the child id, then the five archive texts and the class id and
     * name, all as strings, in order.
     */
    public void upHobby(VolleyReqUtil requestUtil, String docid, String childid, String hobby, String skil, String health, String learning, String honor, String classid, String classname);

    public void addChildArchive(VolleyReqUtil requestUtil, ChildArchive childArchive);

    /**
     * Pages a child's archives by the child id and the offset of the first row.
     */
    public void getChildArchive(VolleyReqUtil requestUtil, int childid, int offset);

    public void editChildArchive(VolleyReqUtil requestUtil, ChildArchive childArchive);
}
