package com.obberel.kindergarten.activity.reqinterface;

import com.obberel.kindergarten.tools.http.VolleyReqUtil;

//个人信息接口
public interface PersonRequestInterface {
	//修改教师基本信息，空字符串的项不提交
	public void updateBasicInfo(VolleyReqUtil volleyReqUtil,
			String teacherid, String realname,String nickname,String gender, String birthday,
			String province,String city,String education,String school, String worktime,String workplace);

	//设置家长可看的照片数
	public void setImgs(VolleyReqUtil volleyReqUtil, String classid, String chilid, String teacherid, String imgnum);
}
