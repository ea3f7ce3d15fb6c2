/*
 * Builds the party-activity requests: a paged query sent as GET, and add and edit sent as POST
 * forms. All three go through the VolleyReqUtil the caller passes, which also delivers the reply.
 * Each passes its endpoint constant, without any query, as the last argument.
 */
package com.obberel.kindergarten.activity.Partymem;

import com.obberel.kindergarten.activity.reqinterface.PartymemRequestInterface;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * des:实现调用了封装volley类
 */
public class PartymemReqImpl implements PartymemRequestInterface {

	/**
	 * All three endpoints share this prefix.
	 */
	private static final String BASE_URL = "https://app.kindergarten.example/";

	//党员活动
    private static final String URL_QUERY_PARTY = BASE_URL + "app/user/queryParty";
    
    //添加党员活动
    private static final String URL_ADD_PARTY = BASE_URL + "app/user/addParty";
    
    //修改党员活动
    private static final String URL_EDIT_PARTY = BASE_URL + "app/user/editParty";
    


    /**
     *查询党员活动
     * @param volleyReqUtil   
     * @param offset          分页
     **/
    @Override
    public void getQueryParty(VolleyReqUtil volleyReqUtil,int offset) {
        StringBuilder url = new StringBuilder(URL_QUERY_PARTY);
        // Only the page offset travels in the query; offset 10 gives queryParty?offset=10.
        url.append("?offset=").append(offset);
        volleyReqUtil.get(url.toString(), null, URL_QUERY_PARTY);
    }
    
    /**
     * 添加党员活动
     * @param title   标题
     * @param link     链接      
     **/
    @Override
    public void addParty(VolleyReqUtil volleyReqUtil,String title,String link){
        Map<String,Object> params = new HashMap<>();
        // Appending an empty string turns the title into a String value, and a null title becomes
        // the text "null".
        params.put("title", title + "");
        params.put("link",link);
        volleyReqUtil.post(URL_ADD_PARTY, params, URL_ADD_PARTY);
    }
    
    /**
     * 修改党员活动
     * @param id      主键id   
     * @param title   标题
     * @param link    链接      
     **/
    @Override
    public void editParty(VolleyReqUtil volleyReqUtil,int id,String title,String link){

        Map<String,Object> params = new HashMap<>();
        // The int id is sent as its decimal string, so 7 is sent as "7", alongside the same title
        // and link fields that addParty uses.
        params.put("id", id + "");
        params.put("title", title + "");
        params.put("link",link);
        
        volleyReqUtil.post(URL_EDIT_PARTY, params, URL_EDIT_PARTY);
    }

}
