package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface TeacherDocRequestInterface {
    /**
     * Overloaded: this form leaves out contenttype, the next one adds it before offset.
     */
    public void getDocHonour(VolleyReqUtil requestUtil, String teacherid, String type, int offset);

    public void getDocHonour(VolleyReqUtil requestUtil, String teacherid, String type, String contenttype, int offset);

    public void addDocHonour(VolleyReqUtil requestUtil, String teacherid, String title, String content, String type, String starttime, String endtime);
    /**
     * Same as the form above, plus a contenttype value after the type.
     */
    public void addDocHonour(VolleyReqUtil requestUtil, String teacherid, String title, String content, String type, String contenttype, String starttime, String endtime);

}
