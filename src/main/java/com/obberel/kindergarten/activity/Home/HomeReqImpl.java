/*
 * Builds the home screen's network requests and hands them to the given VolleyReqUtil, which
 * passes the results to whatever listener is registered on it. Each call passes a tag string so
 * that the listener can tell the responses apart.
 */
package com.obberel.kindergarten.activity.Home;

import com.obberel.kindergarten.activity.reqinterface.HomeRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeReqImpl implements HomeRequestInterface {
    @Override
    public void homeAllActivity(VolleyReqUtil volleyReqUtil, String limitStartNum, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("limitStartNum", limitStartNum);
        map.put("orderType", type);
        volleyReqUtil.post("http://appchild.example/app/user/login", map, "http://appchild.example/app/user/login");
    }

    @Override
    public void indeximgs(VolleyReqUtil volleyReqUtil, String kcode) {
        // kcode is added to the query string as given, with no encoding.
        volleyReqUtil.get("http://appchild.example/app/image/indeximgs" + "?kcode=" + kcode, null, "http://appchild.example/app/image/indeximgs");
    }
}
