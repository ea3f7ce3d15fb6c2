package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

//首页栏目接口
public interface HomeRequestInterface {
    //获取首页轮播图
    public void indeximgs(VolleyReqUtil requestUtil, String kcode);

    //获取全部活动
    public void homeAllActivity(VolleyReqUtil requestUtil,String limitStartNum, String type);
}
