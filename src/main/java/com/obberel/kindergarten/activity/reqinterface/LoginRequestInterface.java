package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface LoginRequestInterface {
	/**
	 * The user type and the push registration id are sent along with the user name and password.
	 */
	public void login(VolleyReqUtil requestUtil, String username,
			String password, String type, String regid);

	public void forgetPassword(VolleyReqUtil requestUtil, String username,
			String password, String type);
}
