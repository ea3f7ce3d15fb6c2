/*
 * Builds form parameters for teacher profile edits and hands them to VolleyReqUtil.post; the
 * screens in this package register themselves as that VolleyReqUtil's listener before calling.
 * updateBasicInfo always sends the teacher id and adds each other field only when it is not the
 * empty string, so callers change one field by passing "" for the rest. setImgs posts class,
 * teacher and image-count values to a second endpoint.
 */
package com.obberel.kindergarten.activity.Person;

import com.obberel.kindergarten.activity.reqinterface.PersonRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonReqImpl implements PersonRequestInterface {


	@Override
	public void updateBasicInfo(VolleyReqUtil volleyReqUtil,
			String teacherid, String realname,String nickname,String gender, String birthday,
			String province,String city,String education,String school, String worktime,String workplace) {
		// A null argument is not equal to "", so it is still put into the map, as a null value.
		Map<String, String> userInfoMap = new HashMap<>();
		userInfoMap.put("id", teacherid);
		if(!"".equals(realname)) {
			userInfoMap.put("realname",realname);
		}
		if(!"".equals(nickname)) {
			userInfoMap.put("nickname",nickname);
		}
		if(!"".equals(gender)) {
			userInfoMap.put("gender",gender);
		}
		if(!"".equals(birthday)) {
			userInfoMap.put("birthday",birthday);
		}
		if(!"".equals(city)) {
			userInfoMap.put("city",city);
		}
		if(!"".equals(province)) {
			userInfoMap.put("province",province);
		}
		if(!"".equals(education)) {
			userInfoMap.put("education",education);
		}
		if(!"".equals(school)) {
			userInfoMap.put("school",school);
		}
		if(!"".equals(worktime)) {
			userInfoMap.put("worktime",worktime);
		}
		if(!"".equals(workplace)) {
			userInfoMap.put("workplace",workplace);
		}
		volleyReqUtil.post("http://api.school.example/app/user/editTeacher", userInfoMap,
				"http://api.school.example/app/user/editTeacher");
	}

	@Override
	public void setImgs(VolleyReqUtil volleyReqUtil, String classid, String chilid, String teacherid, String imgnum) {
		Map<String, String> userInfoMap = new HashMap<>();
		userInfoMap.put("classid",classid);
		userInfoMap.put("teacherid",teacherid);
		userInfoMap.put("imgnum",imgnum);
		volleyReqUtil.post("http://api.school.example/app/user/setimgs",userInfoMap,
				"http://api.school.example/app/user/setimgs");
	}
}
