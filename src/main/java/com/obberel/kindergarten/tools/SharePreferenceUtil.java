/*
 * Stores small values and the logged-in user's profile in one private Android preferences file and
 * reads them back. Every method opens the same file name through the given Context, so a key
 * written by one method can be read by the others. saveUserDate writes each profile field through
 * saveStringData or saveBooleanData, and each of those calls makes its own synchronous commit.
 * getUserDate rebuilds a LoginUserModel.ReturnResultBean from the same keys, and any key that is
 * missing comes back as an empty string or false.
 */
package com.obberel.kindergarten.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.obberel.kindergarten.model.LoginUserModel;

public class SharePreferenceUtil {

    /**
     * 保存字符串数据到XML
     */
    public static void saveStringData(Context context, String key, String val) {
        // MODE_PRIVATE lets only this app open the file. The name "JIAXIAOTONG" must match the
        // name used in the other accessors, or reads will not see these writes.
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, val);
        // commit() writes to disk before it returns, on the calling thread. Its boolean result is
        // ignored, so a failed write is not reported to the caller.
        editor.commit();
    }

    /**
     * 获取XML中存的字符串数据
     */
    public static String getStringData(Context context, String key) {
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        // A key that was never written returns "" rather than null, so callers cannot tell an
        // absent value from a stored empty string.
        return spf.getString(key, "");
    }

    /**
     * 保存boolean类型到XML
     */
    public static void saveBooleanData(Context context, String key, boolean val) {
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * 获取XML中的boolean类型数据
     */
    public static boolean getBooleanData(Context context, String key) {
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        // A missing key reads as false, so getUserDate reports auto-login as off until
        // saveUserDate has run.
        return spf.getBoolean(key, false);
    }

    /**
     * 保存用户信息到XML
     */
    public static void saveUserDate(Context context, LoginUserModel.ReturnResultBean resultBean) {
        // Auto-login is turned on before any profile field is stored. The method makes 25 separate
        // commits, so a failure partway through can leave auto-login set with only part of the
        // profile saved.
        SharePreferenceUtil.saveBooleanData(context, SharePreferenceKeys.USER_AUTOLOGIN, true);
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_REALNAME, resultBean.getRealname());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_USERNAME, resultBean.getUsername());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_USERNICKNAME, resultBean.getNickname());
        // Appending "" turns the getter's result into text. A null reference becomes the text
        // "null", which getUserDate later returns unchanged. A field passed without it, such as
        // realname, goes straight to putString, where a null value removes the key, so it later
        // reads back as "".
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_ID, resultBean.getId() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_USERPASSWORD, resultBean.getPassword());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_BITTHDAY, resultBean.getBirthday() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_SEX, resultBean.getSex() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_PROVINCE, resultBean.getProvince());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_CITY, resultBean.getCity());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_PHONE, resultBean.getTel());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_HEADIMG, resultBean.getNickimg());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.CLASS_ID, resultBean.getClassid());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.CLASS_NAME, resultBean.getClassname());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.CLASS_CODE, resultBean.getClasscode());//班级码
        // The username is stored a second time under USERNAME_KEY_BEFORE. getUserDate does not
        // read this key back.
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USERNAME_KEY_BEFORE, resultBean.getUsername());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_IMGOPTS, resultBean.getImgopts());
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_SCHOOLID, resultBean.getSchoolid() + "");

        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_ROLECODE, resultBean.getRolecode() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_KCODE, resultBean.getKcode() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_KNAME, resultBean.getKname() + "");


        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_LASTSCHOOL, resultBean.getSchool() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_COMESCHOOLTIME, resultBean.getWorktime() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_ABOVE, resultBean.getEducation() + "");
        SharePreferenceUtil.saveStringData(context, SharePreferenceKeys.USER_STATION, resultBean.getWorkplace() + "");
    }

    /**
     * 获取配置文件中的用户信息
     */
    public static LoginUserModel.ReturnResultBean getUserDate(Context context) {
        // Each call builds a new bean, and every value comes back as a String, including id, sex
        // and birthday, because saveUserDate stored them as text.
        LoginUserModel.ReturnResultBean resultBean = new LoginUserModel.ReturnResultBean();

        resultBean.setUsername(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_USERNAME));
        resultBean.setRealname(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_REALNAME));
        resultBean.setNickname(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_USERNICKNAME));
        resultBean.setId(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_ID));
        resultBean.setPassword(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_USERPASSWORD));
        resultBean.setBirthday(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_BITTHDAY));
        resultBean.setSex(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_SEX));
        resultBean.setProvince(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_PROVINCE));
        resultBean.setCity(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_CITY));
        resultBean.setTel(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_PHONE));
        resultBean.setNickimg(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_HEADIMG));
        resultBean.setClassid(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.CLASS_ID));
        resultBean.setClassname(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.CLASS_NAME));
        resultBean.setClasscode(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.CLASS_CODE));
        // Reads false until saveUserDate has stored true.
        resultBean.setAutologin(SharePreferenceUtil.getBooleanData(context, SharePreferenceKeys.USER_AUTOLOGIN));
        resultBean.setImgopts(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_IMGOPTS));
        resultBean.setSchoolid(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_SCHOOLID));
        resultBean.setKcode(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_KCODE));
        resultBean.setKname(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_KNAME));
        resultBean.setRolecode(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_ROLECODE));

        // These keys pair with differently named setters: USER_LASTSCHOOL with school,
        // USER_COMESCHOOLTIME with worktime, USER_ABOVE with education and USER_STATION with
        // workplace. The pairing must match saveUserDate, or the fields will swap or come back
        // empty.
        resultBean.setSchool(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_LASTSCHOOL));
        resultBean.setWorktime(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_COMESCHOOLTIME));
        resultBean.setEducation(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_ABOVE));
        resultBean.setWorkplace(SharePreferenceUtil.getStringData(context, SharePreferenceKeys.USER_STATION));
        return resultBean;
    }
}
