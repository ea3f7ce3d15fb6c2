package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface MessageRequestInterface {
	/**
	 * Paging values are strings here while recipeType is an int; sendClassroomMessage takes
	 * recipeType as a string.
	 */
	public void classroomMessage(VolleyReqUtil requestUtil, String pageSize,
			String pageNo,String memberRole, String memberId, int recipeType);
	public void readMessage(VolleyReqUtil requestUtil, String receiver, String recipId);
	public void getRecipe(VolleyReqUtil requestUtil, String idStr, String userId, long id);
	public void sendClassroomMessage(VolleyReqUtil requestUtil, String title, String content, String receiver, String memberId, String memberRole, String recipeType);
	public void setRecipeGood(VolleyReqUtil requestUtil, int id, long memberId, String memberRole);
}
