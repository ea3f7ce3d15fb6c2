/*
 * Declares article requests: paging a list by type, class id and offset, adding one for a set of
 * class ids, and fetching one by its int id.
 */
package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface CHRequestInterface {
	public void getArticles(VolleyReqUtil requestUtil,String type,String classid,String offset);
	public void addArticle(VolleyReqUtil requestUtil,String userId,String type,String title,String content,String classIds);
	public void getArticle(VolleyReqUtil requestUtil,int articleId);
}
