/*
 * Holds the HTTP endpoint addresses the app requests. Each one is built by appending a relative
 * path to a single private base address. Every constant is a compile-time String constant, so the
 * compiler copies its value into each class that uses it. Endpoints are grouped by feature: user
 * account, parent area, classroom, files, news posts, articles and teacher records.
 */
package com.obberel.kindergarten.tools.http;

public class RequestUrl {
    /**
     * The base ends with a slash, so every path below is written without a leading one. Changing
     * the host means editing only this value, but classes that use the constants must be
     * recompiled to pick up the change.
     */
    private static final String BASE_URL = "http://appchild.example/";
    /******************************************************************************************************************/
    //用户
    public static final String USER_LOGIN = BASE_URL + "app/user/login";
    public static final String USER_RESET = BASE_URL + "app/user/reset";
    public static final String USER_SETIMGS = BASE_URL + "app/user/setimgs";
    public static final String USER_UPLOADNICKIMG = BASE_URL + "app/user/uploadNickimg";
    public static final String USER_EDITTEACHER = BASE_URL + "app/user/editTeacher";

    /**
     * The party endpoints sit under the app/user path rather than a separate resource.
     */
    public static final String ADDPARTY = BASE_URL + "app/user/addParty";

    public static final String QUERYPARTY = BASE_URL + "app/user/queryParty";
    /******************************************************************************************************************/
    //家长园地
    public static final String HOME_INDEXIMGS = BASE_URL + "app/image/indeximgs";

    /**
     * The message list, read and add endpoints share the app/msg prefix with the article endpoints
     * further down.
     */
    public static final String MSG_LIST = BASE_URL + "app/msg/list";

    public static final String MSG_READ = BASE_URL + "app/msg/read";

    public static final String MSG_ADD = BASE_URL + "app/msg/add";

    /**
     * Although these are named MSG_, the recipe endpoints point to app/recipe, not app/msg.
     */
    public static final String MSG_RECIPE = BASE_URL + "app/recipe/getRecipe";

    public static final String MSG_SETRECIPEGOOD = BASE_URL + "app/recipe/setRecipeGood";

    /**
     * The question-and-answer endpoints sit under app/qa, and answers and questions each have an
     * add path and a list path.
     */
    public static final String CLASSROOM_ANSWER_ADD = BASE_URL + "app/qa/answer/add";

    public static final String CLASSROOM_ANSWER_LIST = BASE_URL + "app/qa/answer/list";

    public static final String CLASSROOM_QUESTION_ADD = BASE_URL + "app/qa/question/add";

    public static final String CLASSROOM_QUESTION_LIST = BASE_URL + "app/qa/question/list";

    /******************************************************************************************************************/
    //课堂

    //幼儿空间
    public static final String CLASSROOM_CHILDSPACE = BASE_URL + "app/class/childspace";

    //编辑幼儿档案
    public static final String CLASSROOM_CHILDARCHIVE_EDIT = BASE_URL + "app/class/childArchive/edit";

    //班级幼儿列表
    public static final String CLASSROOM_LIST = BASE_URL + "app/class/childlist";

    //幼儿健康检查
    public static final String CLASSROOM_CHILDHEALTH_CHECK = BASE_URL + "app/health/childhealthcheck";


    //幼儿健康测试
    public static final String CLASSROOM_CHILDHEALTH_TEST = BASE_URL + "app/health/childhealthtest";

    //签到
    public static final String CLASSROOM_CHILDARCHIVE_SIGN = BASE_URL + "app/class/child/sign";

    //上传与获取相册
    public static final String CLASSROOM_CHILDARCHIVE_PHOTOADD = BASE_URL + "app/class/childphoto/add";
    /**
     * The list path fetches the photos that the add path above sends, and both use the childphoto
     * resource.
     */
    public static final String CLASSROOM_CHILDARCHIVE_PHOTOS = BASE_URL + "app/class/childphoto/list";

    //签到率
    public static final String CLASSROOM_CHILDARCHIVE_SIGNRATE = BASE_URL + "app/class/child/signrate";

    //签到列表
    public static final String CLASSROOM_CHILDARCHIVE_SIGNLIST = BASE_URL + "app/class/child/signlist";

    /**
     * The add, query and edit endpoints for child archives sit under app/user, unlike
     * CLASSROOM_CHILDARCHIVE_EDIT, which uses app/class.
     */
    public static final String CLASSROOM_CHILDARCHIVE_ARCHIVE_ADD = BASE_URL + "app/user/addChildArchive";

    public static final String CLASSROOM_CHILDARCHIVE_ARCHIVE_GET = BASE_URL + "app/user/queryChildArchive";

    public static final String CLASSROOM_CHILDARCHIVE_ARCHIVE_EDIT = BASE_URL + "app/user/editChildArchive";

    /******************************************************************************************************************/
    //文件管理
    public static final String CLASSROOM_FILE_LIST = BASE_URL + "app/class/file/list";

    /**
     * This constant is named ADD but points to the file/upload path.
     */
    public static final String CLASSROOM_FILE_ADD = BASE_URL + "app/class/file/upload";

    //获取媒体列表
    public static final String CLASSROOM_MEDIA_LIST = BASE_URL + "app/class/file/medialist";


    //上传媒体
    public static final String CLASSROOM_MEDIA_UPLOAD = BASE_URL + "app/class/file/uploadMedia";

    /******************************************************************************************************************/
    //幼园动态
    public static final String CLASSROOM_DYNAMIC_ADD = BASE_URL + "app/class/dynamic/add";

    /**
     * News posts use one add path and one list path under app/class/dynamic.
     */
    public static final String CLASSROOM_DYNAMIC_LIST = BASE_URL + "app/class/dynamic/list";

    /****************************************家校通*************************************************************************/

    /**
     * 获取文章列表
     */
    public static final String CLASSROOM_MSG_ARTICLES = BASE_URL + "app/msg/articles";

    /**
     * 获取文章详情
     */
    public static final String CLASSROOM_MSG_ARTICLES_DETAIL = BASE_URL + "app/msg/articleInfo";

    /**
     * 发布文章
     */
    public static final String CLASSROOM_MSG_ARTICLES_ADD = BASE_URL + "app/msg/addArticle";

    /**
     * 发布文章 图片上传
     */
    public static final String CLASSROOM_MSG_ARTICLES_ADDIMG = BASE_URL + "app/msg/addArticleImg";


    /**
     * 获取幼园列表
     */
    public static final String CLASSROOM_GARTENLIST = BASE_URL + "app/class/gartenlist";

    /*******************************************老师档案*****************************************************************/

    /**
     * 上传老师档案
     */
    public static final String TEACHERDOC_UPLOADTEACHERARCHIVE = BASE_URL + "app/user/uploadTeacherArchive";

    /**
     * 查询老师档案
     */
    public static final String TEACHERDOC_QUERYTEACHERARCHIVE = BASE_URL + "app/user/queryTeacherArchive";

}
