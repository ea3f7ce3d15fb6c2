package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface TeacherDocRequestInterface {
    /**
     * Overloaded: this form leaves out recordType, the next one adds it before recordId.
     */
    public void getDocHonour(VolleyReqUtil requestUtil, String createby, String pageNo, int recordId);

    public void getDocHonour(VolleyReqUtil requestUtil, String createby, String pageNo, String recordType, int recordId);

    public void addDocHonour(VolleyReqUtil requestUtil, String createby, String souceId, String type, String startTime, String endTime, String richValue);
    /**
     * Same as the form above, plus a certificate value as the last argument.
     */
    public void addDocHonour(VolleyReqUtil requestUtil, String createby, String souceId, String type, String startTime, String endTime, String richValue, String certificate);

}
