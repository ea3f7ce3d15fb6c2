/*
 * Holds string key constants for stored user and class data; each value equals its field name
 * except USERNAME_KEY_BEFORE.
 */
package com.obberel.kindergarten.tools;

public class SharePreferenceKeys {
    /**
     * The only final key; every other field here is a plain static that any code can reassign,
     * which changes the key for all later readers.
     */
    public static final String JIAXIAOTONG = "JIAXIAOTONG";
    public static String USER_AUTOLOGIN = "USER_AUTOLOGIN";

    public static String USER_USERNAME = "USER_USERNAME";
    public static String USER_USERNICKNAME = "USER_USERNICKNAME";
    public static String USER_REALNAME = "USER_REALNAME";
    public static String USER_SCHOOLID = "USER_SCHOOLID";
    public static String USER_KCODE = "USER_KCODE";
    public static String USER_KNAME = "USER_KNAME";
    public static String USER_LASTSCHOOL = "USER_LASTSCHOOL";
    public static String USER_COMESCHOOLTIME = "USER_COMESCHOOLTIME";
    public static String USER_ABOVE = "USER_ABOVE";
    public static String USER_STATION = "USER_STATION";
    public static String USER_ROLECODE = "USER_ROLECODE";
    public static String USER_PHONE = "USER_PHONE";
    public static String USER_ID = "USER_ID";
    public static String USER_HEADIMG = "USER_HEADIMG";
    public static String USER_USERPASSWORD = "USER_USERPASSWORD";
    public static String USER_BITTHDAY = "USER_BITTHDAY";
    public static String USER_SEX = "USER_SEX";
    public static String USER_CITY = "USER_CITY";
    public static String USER_PROVINCE = "USER_PROVINCE";
    public static String USER_IMGOPTS = "USER_IMGOPTS";

    /**
     * Unlike the other keys, its value is not the field name: it starts in lower case.
     */
    public static String USERNAME_KEY_BEFORE = "username_BEFORE";


    //班级信息
    public static String CLASS_ID = "CLASS_ID";
    public static String CLASS_NAME = "CLASS_NAME";
    public static String CLASS_CODE = "CLASS_CODE";

}
