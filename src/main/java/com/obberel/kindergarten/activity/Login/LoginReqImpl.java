/*
 * Builds form parameters for login and password reset, passes the password through
 * MD5Util.getMessageDigest, and posts with the URL reused as the request tag. Results reach
 * whatever listener the caller registered on the passed VolleyReqUtil.
 */
package com.obberel.kindergarten.activity.Login;

import com.obberel.kindergarten.activity.reqinterface.LoginRequestInterface;
import com.obberel.kindergarten.tools.MD5Util;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginReqImpl implements LoginRequestInterface {
    @Override
    public void login(VolleyReqUtil volleyReqUtil, String username, String password, String type, String regid) {
        // The password is converted with the platform's default charset before hashing, and only
        // the digest is sent.
        String pw = MD5Util.getMessageDigest(password.getBytes());
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", pw);
        params.put("type", type);
        params.put("regid", regid);
        // The tag equals the URL, which LoginLogin's switch compares against.
        volleyReqUtil.post("https://school-api.example/app/user/login", params, "https://school-api.example/app/user/login");
    }

    @Override
    public void forgetPassword(VolleyReqUtil volleyReqUtil, String username, String password, String type) {
        // The new password is hashed the same way as at login, so the two digests stay comparable.
        String pw = MD5Util.getMessageDigest(password.getBytes());
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", pw);
        params.put("type", type);
        volleyReqUtil.post("https://school-api.example/app/user/reset", params, "https://school-api.example/app/user/reset");
    }

}
