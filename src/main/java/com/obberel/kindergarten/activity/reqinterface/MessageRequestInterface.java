package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface MessageRequestInterface {
	/**
	 * Only the paging offset is an int here; the type and contenttype are strings, as in
	 * sendClassroomMessage.
	 */
	public void classroomMessage(VolleyReqUtil requestUtil, String type,
			String contenttype,String username, String scope, int offset);
	public void readMessage(VolleyReqUtil requestUtil, String msgid, String username);
	public void getRecipe(VolleyReqUtil requestUtil, String crowd, String teacherid, long date);
	public void sendClassroomMessage(VolleyReqUtil requestUtil, String title, String content, String type, String contenttype, String teacherid, String scope);
	public void setRecipeGood(VolleyReqUtil requestUtil, int isgood, long recipedate, String teacherid);
}
