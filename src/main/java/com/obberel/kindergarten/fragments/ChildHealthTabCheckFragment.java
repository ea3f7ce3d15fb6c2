/*
 * Shows a child's health-check or fitness-test records as HTML tables in a WebView. A caller sets
 * inputType and calls initCheckQuest or initTestQuest; the shared ClassroomReqImpl sends the
 * request through this fragment's VolleyReqUtil, which calls back onRequestSuccess or
 * onRequestError. A successful body is either an error object, which is mapped to a dialog, or a
 * JSON array parsed into check or test models. Each model's @FieldMeta fields are read by
 * reflection into label-value rows sorted by their order, and getHtml turns each record into one
 * table.
 */
package com.obberel.kindergarten.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.model.ChildHealthCheckModel;
import com.obberel.kindergarten.model.ChildHealthTestModel;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.sortable.FieldMeta;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 幼儿健康的体检、体测
 */
public class ChildHealthTabCheckFragment extends Fragment implements VolleyReqUtil.VolleyResultListener {
    private WebView webView;
    /**
     * This is static, so every instance of this fragment shares one request object; each call
     * passes in the instance's own volleyReqUtil, which decides where the reply goes.
     */
    private static ClassroomReqImpl childHealthReq = new ClassroomReqImpl();
    private String sex;
    private float birthday;
    private String childname;
    /**
     * Selects how a data reply is parsed, as "INPUT_TYPE_CHECK" or "INPUT_TYPE_TEST". It must be
     * set before such a reply arrives, since onRequestSuccess switches on it.
     */
    private String inputType;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public float getBirthday() {
        return birthday;
    }

    public void setBirthday(float birthday) {
        this.birthday = birthday;
    }

    public String getChildname() {
        return childname;
    }

    public void setChildname(String childname) {
        this.childname = childname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment instance has its own request helper and listens to it until onDestroy.
        volleyReqUtil.registerListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        volleyReqUtil.registerListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.childhealth_fragment_tab, container, false);
        // initView must run first because initData configures the WebView it looks up; both run
        // before the view is returned, so replies that render must come after onCreateView.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.lv_content);
    }

    private void initData() {
        // JavaScript is enabled, the wide viewport with overview mode scales the generated page to
        // the screen width, and the built-in zoom controls are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
    }

    public void initCheckQuest(ChildInfoModel.ReturnResultBean childInfo) {
        // Sex code 1 is sent as male ("男") and any other value as female ("女"), and the birthday
        // is formatted with the pattern yyyy-MM-dd. The reply is rendered as check data only if
        // inputType is "INPUT_TYPE_CHECK".
        childHealthReq.getChildHealthCheck(volleyReqUtil,
                childInfo.getRealname(),
                childInfo.getSex() == 1 ? "男" : "女",
                DateUtil.GetStringFromLong(childInfo.getBirthday(), "yyyy-MM-dd"));
    }

    public void initTestQuest(ChildInfoModel.ReturnResultBean childInfo) {
        // This sends the same parameters as initCheckQuest; the reply is rendered as test data
        // only if inputType is "INPUT_TYPE_TEST".
        childHealthReq.getChildHealthTest(volleyReqUtil,
                childInfo.getRealname(),
                childInfo.getSex() == 1 ? "男" : "女",
                DateUtil.GetStringFromLong(childInfo.getBirthday(), "yyyy-MM-dd"));
    }

    @Override
    public void onRequestSuccess(String result, String tag) {
        // An empty body or the literal text "null" is dropped without any dialog or page update.
        if (!"".equals(result) && !"null".equals(result)) {
            // Detection is by substring only: any body that contains both "error" and "mess"
            // anywhere is parsed as a ResultError instead of as records.
            if (result.contains("error") && result.contains("mess")) {
                //如果返回的是错误json格式就解析
                ResultError resultError = ResultError.objectFromData(result);
                int keyCode = -1;
                // getMess removes spaces before matching, so a message of "Token expired" becomes
                // "Tokenexpired" and selects code 4; a missing mess becomes the empty string and
                // matches no case.
                switch (resultError.getMess()) {
                    case "Parametererror":
                        keyCode = 0;
                        break;
                    case "invalidappid":
                        keyCode = 1;
                        break;
                    case "connectionerror":
                        keyCode = 2;
                        break;
                    case "Programexception":
                        keyCode = 3;
                        break;
                    case "Tokenexpired":
                        keyCode = 4;
                        break;
                    case "yey_idandyey_namedonotcorrespond":
                        keyCode = 5;
                        break;
                }
                // An unknown message leaves keyCode at -1, and then no dialog is shown.
                switch (keyCode) {
                    case 0:
                        RemindAlertDialogHelper.showOk(getActivity(), "参数错误", null);
                        break;
                    case 1:
                        RemindAlertDialogHelper.showOk(getActivity(), "无效的appid", null);
                        break;
                    case 2:
                        RemindAlertDialogHelper.showOk(getActivity(), "连接为空，服务器端创建连接失败", null);
                        break;
                    case 3:
                        RemindAlertDialogHelper.showOk(getActivity(), "程序异常，请联系开发人员", null);
                        break;
                    case 4:
                        RemindAlertDialogHelper.showOk(getActivity(), "token过期，请重新获取", null);
                        break;
                    case 5:
                        RemindAlertDialogHelper.showOk(getActivity(), "幼儿园ID和幼儿园名称不对应", null);
                        break;
                }
            } else {
                int dataType = -1;
                // A switch on a String throws NullPointerException when the value is null, so
                // inputType must be set by this point; any other value leaves dataType at -1, and
                // nothing is rendered.
                switch (inputType) {
                    case "INPUT_TYPE_CHECK":
                        dataType = 0;
                        break;
                    case "INPUT_TYPE_TEST":
                        dataType = 1;
                        break;

                }
                switch (dataType) {
                    case 0:
                        setCheckData(result, tag);
                        break;
                    case 1:
                        setTestData(result, tag);
                        break;
                }
            }
        }

    }

    private void setCheckData(String result, String tag) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ChildHealthCheckModel>>() {
        }.getType();
        // Gson reads the body as a JSON array of check models; the tag argument plays no part in
        // rendering.
        List<ChildHealthCheckModel> dataList = gson.fromJson(result, type);
        if (dataList != null) {
            List<List<CheckModel>> listData = getCheckData(dataList);
            // Loaded with a base URL, so the page is not read as a URL: a '#' in it does not cut
            // it short. The encoding lets the Chinese labels display as UTF-8.
            webView.loadDataWithBaseURL(null, getHtml(listData, "体验"), "text/html", "UTF-8", null);

        }
    }

    private void setTestData(String result, String tag) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ChildHealthTestModel>>() {
        }.getType();
        List<ChildHealthTestModel> dataList = gson.fromJson(result, type);
        if (dataList != null) {
            List<List<CheckModel>> listData = getTestData(dataList);
            webView.loadDataWithBaseURL(null, getHtml(listData, "体测"), "text/html", "UTF-8", null);

        }
    }

    /**
     * 把各组字段说明和值拼成表格页面
     */
    private String getHtml(List<List<CheckModel>> data, String type) {
        // Each inner list becomes one bordered two-column table, with the label at 40% width and
        // the value at 60%, followed by a blue divider. Null inner lists are skipped, and an empty
        // outer list gives a page with no tables.
        StringBuilder html = new StringBuilder();
        html.append("<html>");
        html.append("<head>");
        html.append("<style>");
        html.append(".body{padding-left:30px;padding-right:30px}");
        html.append(".contentfont{font-size:40px}");
        html.append("</style>");
        html.append("</head>");
        html.append("<body>");
        html.append("<div class=\"body\">");
        for (int i = 0; i < data.size(); i++) {
            List<CheckModel> listCheckArry = data.get(i);
            if (listCheckArry != null) {
                html.append("<table border=\"1\" style=\"border-collapse:collapse;width:100%\" class=\"contentfont\" >");
                for (int j = 0; j < listCheckArry.size(); j++) {
                    html.append("<tr>");
                    // The label and value are HTML-escaped, so characters such as < or & in server
                    // text show as text instead of being read as markup.
                    html.append("<td style=\"padding:10px;width:40%\">" + TextUtils.htmlEncode(listCheckArry.get(j).getDes()));
                    html.append("</td>");
                    html.append("<td style=\"padding:10px;width:60%\">" + TextUtils.htmlEncode(listCheckArry.get(j).getValue()));
                    html.append("</td>");
                    html.append("</tr>");
                }
                html.append("</table>");
                html.append("<br />");
                html.append("<div style=\"margin-top:20px;margin-bottom:30px;height:2px;background-color:#87CEFF\"></div>");
                html.append("<br />");
            }
        }
        html.append("</div>");
        html.append("</body>");
        html.append("</html>");
        html.append("</table>");
        return html.toString();
    }

    private List<List<CheckModel>> getCheckData(List<ChildHealthCheckModel> checkModels) {
        // Each record gets one row list, in the server's order, so the page shows the records top
        // to bottom as they arrived.
        List<List<CheckModel>> listData = new ArrayList<>();
        List<CheckModel> itemList = null;
        for (int i = 0; i < checkModels.size(); i++) {
            ChildHealthCheckModel childHealthCheckModel = checkModels.get(i);
            itemList = getFiledsInfo(childHealthCheckModel);
            listData.add(itemList);
        }
        return listData;
    }

    private List<List<CheckModel>> getTestData(List<ChildHealthTestModel> checkModels) {
        List<List<CheckModel>> listData = new ArrayList<>();
        List<CheckModel> itemList = null;
        for (int i = 0; i < checkModels.size(); i++) {
            ChildHealthTestModel childHealthTestModel = checkModels.get(i);
            itemList = getFiledsInfo(childHealthTestModel);
            listData.add(itemList);
        }
        return listData;
    }

    @Override
    public void onRequestError(String error, String tag) {
        // Every failure, whatever the error text or tag, shows the same "no data" (暂无数据) dialog.
        RemindAlertDialogHelper.showOk(getActivity(), "暂无数据", null);
    }

    /**
     * 返回数据的字段匹配的中文解释
     */

    private List<CheckModel> checkValueDes() {
        // The entries are built with the three-argument constructor, so every order stays 0, and
        // only the list position gives a sequence.
        List<CheckModel> list = new ArrayList<>();
        list.add(new CheckModel("classesname", "班级名称", ""));
        list.add(new CheckModel("stuname", "姓名", ""));
        list.add(new CheckModel("sex", "性别", ""));
        list.add(new CheckModel("age", "年龄", ""));
        list.add(new CheckModel("birthday", "出生日期", ""));
        list.add(new CheckModel("rday", "体检日期", ""));
        list.add(new CheckModel("height", "身高", ""));
        list.add(new CheckModel("weight", "体重", ""));
        list.add(new CheckModel("agehe", "年龄别身高评价", ""));
        list.add(new CheckModel("agewe", "年龄别体重评价", ""));
        list.add(new CheckModel("hewe", "身高别体重评价", ""));
        list.add(new CheckModel("hest", "测量方式", ""));
        list.add(new CheckModel("leye", "左眼视力", ""));
        list.add(new CheckModel("reye", "右眼视力", ""));
        list.add(new CheckModel("lung", "肺", ""));
        list.add(new CheckModel("heart", "心脏", ""));
        list.add(new CheckModel("hematin", "血色素值", ""));
        list.add(new CheckModel("hematindivision", "贫血诊断结果", ""));
        list.add(new CheckModel("car1", "龋齿检出颗数", ""));
        list.add(new CheckModel("car2", "龋齿矫治颗数", ""));
        list.add(new CheckModel("car3", "新龋颗数", ""));
        list.add(new CheckModel("car", "幼儿牙齿检查情况", ""));
        list.add(new CheckModel("fat", "肥胖分度", ""));
        list.add(new CheckModel("malnu", "营养不良", ""));
        list.add(new CheckModel("rickets", "佝偻病", ""));
        list.add(new CheckModel("bmi", "BMI值", ""));
        list.add(new CheckModel("tw", "头围", ""));
        list.add(new CheckModel("face", "面色", ""));
        list.add(new CheckModel("tonsil", "扁桃体", ""));
        list.add(new CheckModel("liver", "肝", ""));
        list.add(new CheckModel("wufat", "五分法", ""));
        list.add(new CheckModel("spleen", "脾", ""));
        list.add(new CheckModel("comfat", "标准体重", ""));
        list.add(new CheckModel("skin", "皮肤", ""));
        list.add(new CheckModel("limbs", "四肢", ""));
        list.add(new CheckModel("butai", "步态", ""));
        list.add(new CheckModel("ischeck", "听力是否检查", ""));
        list.add(new CheckModel("tlscff", "听力筛查方法", ""));
        list.add(new CheckModel("islchl", "左眼是否是沙眼", ""));
        list.add(new CheckModel("isrchl", "右眼是否是沙眼", ""));
        return list;
    }

    /**
     * 利用反射获取字段的信息
     */
    private List<CheckModel> getFiledsInfo(Object healthCheckModel) {
        // getDeclaredFields returns only the fields declared on the model's own class, not
        // inherited ones, and in no guaranteed order, which is why the rows are sorted afterwards.
        Field[] fields = healthCheckModel.getClass().getDeclaredFields();
        List<CheckModel> list = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            // Fields without a @FieldMeta annotation are not shown; the annotation's desc becomes
            // the row label and its order becomes the sort key.
            FieldMeta fieldMate = fields[i].getAnnotation(FieldMeta.class);
            if (fieldMate != null) {
                // The value goes through string concatenation: a getter result becomes its
                // toString text, and a null from a failed lookup becomes the four letters "null"
                // in the table.
                CheckModel checkModel = new CheckModel(fields[i].getName(), fieldMate.desc(), getFieldValueByName(fields[i].getName(), healthCheckModel) + "", fieldMate.order());
                list.add(checkModel);
            }
        }
        // Rows are sorted by ascending order value, so orders 3, 1, 2 display as 1, 2, 3. The sort
        // is stable, so fields with equal order keep their reflection order.
        Collections.sort(list, new Comparator<CheckModel>() {
            @Override
            public int compare(CheckModel o1, CheckModel o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        return list;
    }

    /**
     * 根据属性名获取属性值
     *
     * @param fieldName 属性名字
     * @param o         结构体对象
     * @return 属性值
     */
    private Object getFieldValueByName(String fieldName, Object o) {
        try {
            // The getter name is built JavaBean-style from the field name: "height" gives
            // getHeight and "car1" gives getCar1. getMethod finds only public methods, including
            // inherited ones.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            Object value = method.invoke(o);
            // Both a null result and a value whose text is "null" display as an empty cell.
            if (value == null) {
                value = "";
            }
            if ("null".equals(value + "")) {
                value = "";
            }
            return value;
        } catch (Exception e) {
            // Any failure, such as no matching public getter or an empty field name, returns null,
            // which the caller shows as "null".
            return null;
        }
    }

    /**
     * Holds one table row: arrName holds the field name, des the label and value the displayed
     * text. As a non-static inner class, each instance keeps a reference to the enclosing
     * fragment.
     */
    class CheckModel {
        private String arrName;
        private String des;
        private String value;
        private int order;

        public CheckModel(String arrName, String des, String value, int order) {
            this.arrName = arrName;
            this.des = des;
            this.value = value;
            this.order = order;
        }

        /**
         * This form leaves order at its default of 0.
         */
        public CheckModel(String arrName, String des, String value) {
            this.arrName = arrName;
            this.des = des;
            this.value = value;
        }

        public String getArrName() {
            return arrName;
        }

        public void setArrName(String arrName) {
            this.arrName = arrName;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * Gson fills error and mess from the JSON keys of the same names; objectFromData parses the
     * whole body into one instance.
     */
    public static class ResultError {

        private String error;
        private String mess;

        public static ResultError objectFromData(String str) {

            return new Gson().fromJson(str, ResultError.class);
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMess() {
            if (mess == null) {
                mess = "";
            }
            return mess.replace(" ", "");
        }

        public void setMess(String mess) {
            this.mess = mess;
        }
    }
}
