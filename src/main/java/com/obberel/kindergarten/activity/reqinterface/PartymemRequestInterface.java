package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

/**
 * Edit addresses a record by its int id and query pages by an int offset; add takes only a
 * title and a link.
 */
public interface PartymemRequestInterface {
	public void addParty(VolleyReqUtil requestUtil, String title, String link);
	public void editParty(VolleyReqUtil requestUtil, int id, String title, String link);
	public void getQueryParty(VolleyReqUtil requestUtil, int offset);
}
