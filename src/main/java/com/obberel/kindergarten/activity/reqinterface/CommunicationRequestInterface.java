package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

/**
 * Questions and answers share the same argument shape, linked through parentId.
 */
public interface CommunicationRequestInterface {
	public void questionList(VolleyReqUtil requestUtil, int pageNo, String userId);
	public void questionadd(VolleyReqUtil requestUtil, int type, String content, int parentId);
	public void answerList(VolleyReqUtil requestUtil,int parentId,String userId);
	public void answeradd(VolleyReqUtil requestUtil, int type, String content, int parentId);
}
