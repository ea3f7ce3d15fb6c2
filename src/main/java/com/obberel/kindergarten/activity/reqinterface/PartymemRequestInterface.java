package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

/**
 * Edit and query address a record by its int id; add takes only a name and teacher id.
 */
public interface PartymemRequestInterface {
	public void addParty(VolleyReqUtil setUtil, String name, String teacherId);
	public void editParty(VolleyReqUtil setUtil, int id, String name, String teacherId);
	public void getQueryParty(VolleyReqUtil setUtil, int id);
}
