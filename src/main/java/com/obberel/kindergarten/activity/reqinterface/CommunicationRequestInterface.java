/*
 * Declares question and answer requests: both lists page from an int start, and both add calls
 * post a teacher id, content and an int question id, while answerList takes questionid as a
 * String.
 */
package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

/**
 * Questions and answers share the same argument shape, linked through questionid.
 */
public interface CommunicationRequestInterface {
	public void questionList(VolleyReqUtil requestUtil, int start, String type);
	public void questionadd(VolleyReqUtil requestUtil, int teacherid, String content, int questionid);
	public void answerList(VolleyReqUtil requestUtil,int start,String questionid);
	public void answeradd(VolleyReqUtil requestUtil, int teacherid, String content, int questionid);
}
