/*
 * Builds the requests for class messages and recipes and hands them to the VolleyReqUtil the
 * caller passes in. List and recipe lookups go out as GET with their arguments in the query
 * string, while marking as read, sending and rating go out as POST with a parameter map. Each
 * method fires its request and returns nothing, so the reply can only come back through whatever
 * listener the caller registered on that VolleyReqUtil. Every call passes its endpoint constant,
 * without any query, as the last argument to get or post.
 */
package com.obberel.kindergarten.activity.Messages;

import com.obberel.kindergarten.activity.reqinterface.MessageRequestInterface;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * des:实现调用了封装volley类
 */
public class MessageReqImpl implements MessageRequestInterface{
	public static final String CLASSNOTICE = "CLASSNOTICE";
	public static final String SECUTITY = "SECUTITY";
	public static final String RECIPE = "RECIPE";

	/**
	 * Every endpoint below is this prefix plus a path, so changing the host here moves all five at
	 * once.
	 */
	private static final String BASE_URL = "https://app.kindergarten.example/";

    private static final String URL_MESSAGE_READ = BASE_URL + "app/msg/read";
    private static final String URL_MESSAGE_LIST = BASE_URL +"app/msg/list";
    private static final String URL_MESSAGE_SEND = BASE_URL +"app/msg/add";
    private static final String URL_RECIPE_GET = BASE_URL +"app/recipe/getRecipe";
    private static final String URL_RECIPE_GOOD = BASE_URL+"app/recipe/setRecipeGood";

    /**
     * 班级消息列表
     * @param volleyReqUtil
     * @param type            消息类型
     * @param contenttype     内容类型
     * @param username      用户id
     * @param scope     所属班级
     * @param offset          分页
     */
    @Override
    public void classroomMessage(VolleyReqUtil volleyReqUtil,String type,String contenttype,String username,String scope,int offset){
        StringBuilder url = new StringBuilder(URL_MESSAGE_LIST);
        // Values are appended in this fixed order; for type CLASSNOTICE, offset 0, contenttype 1,
        // username u1 and scope c2 the URL ends in
        // list?type=CLASSNOTICE&offset=0&contenttype=1&username=u1&scope=c2.
        url.append("?type=").append(type)
                .append("&offset=").append(offset)
                .append("&contenttype=").append(contenttype)
                .append("&username=").append(username)
                .append("&scope=").append(scope);
        // The parameter map is null because everything already sits in the URL, and the tag is the
        // bare list endpoint, so it is the same for every page.
        volleyReqUtil.get(url.toString(),null,URL_MESSAGE_LIST);
    }

    /**
     *安全信息已读
     * @param volleyReqUtil
     * @param msgid
     */
    @Override
    public void readMessage(VolleyReqUtil volleyReqUtil,String msgid,String username){
        // Both ids go in the POST form as strings, with no query on the URL.
        Map<String,String> params = new HashMap<>();
        params.put("msgid", msgid);
        params.put("username",username);
        volleyReqUtil.post(URL_MESSAGE_READ,params,URL_MESSAGE_READ);
    }

    /**
    * 班级消息发送
     *
     **/
    @Override
    public void sendClassroomMessage(VolleyReqUtil volleyReqUtil,String title,String content,String type,String contenttype,String teacherid,String scope){
        Map<String,String> params = new HashMap<>();
        params.put("title",title);
        params.put("content",content);
        params.put("type",type);
        params.put("contenttype",contenttype);
        params.put("teacherid",teacherid);
        params.put("scope",scope);
        volleyReqUtil.post(URL_MESSAGE_SEND,params,URL_MESSAGE_SEND);
    }

    /**
     * 获取食谱
     * @param volleyReqUtil
     * @param crowd
     * @param teacherid
     * @param date
     */
    @Override
    public void getRecipe(VolleyReqUtil volleyReqUtil,String crowd,String teacherid,long date){
        StringBuilder url = new StringBuilder(URL_RECIPE_GET);
        url.append("?crowd=").append(crowd)
                .append("&recipedate=").append(DateUtil.GetStringFromLong(date, "yyyy-MM-dd"))
                .append("&teacherid=").append(teacherid);
        volleyReqUtil.get(url.toString(),null,URL_RECIPE_GET);
    }

    /**
     * Posts a rating for one day's recipe; isgood becomes its decimal string (1 becomes "1") and
     * the date becomes yyyy-MM-dd, so the map holds only strings even though it is typed for
     * Object.
     */
    @Override
    public void setRecipeGood(VolleyReqUtil volleyReqUtil,int isgood,long recipedate,String teacherid){
        Map<String,Object> params = new HashMap<>();
        params.put("isgood",isgood+"");
        params.put("recipedate",DateUtil.GetStringFromLong(recipedate, "yyyy-MM-dd")+"");
        params.put("teacherid",teacherid);
        volleyReqUtil.post(URL_RECIPE_GOOD, params, URL_RECIPE_GOOD);
    }
}
