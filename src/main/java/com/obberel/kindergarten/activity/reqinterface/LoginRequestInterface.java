package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public interface LoginRequestInterface {
	/**
	 * The device IMEI and a client value are sent along with the user name and password.
	 */
	public void login(VolleyReqUtil requestUtil, String user_name,
			String password, String IMEI, String client);

	public void forgetPassword(VolleyReqUtil requestUtil, String phone,
			String password, String captcha);
}
