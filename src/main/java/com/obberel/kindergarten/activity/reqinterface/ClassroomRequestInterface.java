package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.model.ChildArchive;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

//班级栏目
public interface ClassroomRequestInterface {
    /**
     * Every request takes the VolleyReqUtil that sends it; the reply arrives through that util,
     * not as a return value.
     */
    public void getClass(VolleyReqUtil requestUtil, String teacherId);

    public void getGarten(VolleyReqUtil requestUtil, String schoolId);

    public void allChilds(VolleyReqUtil requestUtil, String classId);

    public void getMediaList(VolleyReqUtil requestUtil, int classId);

    public void getFileList(VolleyReqUtil requestUtil, String classId, int pageNo);

    public void getDynamicList(VolleyReqUtil requestUtil, String teacherId, int classId);

    public void photos(VolleyReqUtil requestUtil, String actid, String pageNo);

    public void getChildSignlist(VolleyReqUtil requestUtil, String classId, String month);

    public void getChildSignRate(VolleyReqUtil requestUtil, String month);

    /**
     * Day, month and code are passed as strings; the code is sent as given for the child's sign-in
     * on that day.
     */
    public void upChildSign(VolleyReqUtil requestUtil, String childId, String day, String month, String code, String userId);

    public void getChildHealthCheck(VolleyReqUtil requestUtil, String childarchiveid, String pageNo, String pageSize);

    public void getChildHealthTest(VolleyReqUtil requestUtil, String childarchiveid, String pageNo, String pageSize);

    public void getChildSpace(VolleyReqUtil requestUtil, String classid);

    /**
     * Takes exactly seven habit values after the content, so callers must pass all seven, in
     * order.
     */
    public void upHobby(VolleyReqUtil requestUtil, String cardid, String content, String habit1, String habit2, String habit3, String habit4, String habit5, String habit6, String habit7);

    public void addChildArchive(VolleyReqUtil requestUtil, ChildArchive childArchive);

    /**
     * Looks up an archive by both the child id and the archive id.
     */
    public void getChildArchive(VolleyReqUtil requestUtil, int childId, int id);

    public void editChildArchive(VolleyReqUtil requestUtil, ChildArchive childArchive);
}
