/*
 * Shows a child's health check or physical test records as HTML tables in a WebView.
 * initCheckQuest or initTestQuest sends the request through the shared static request helper, and
 * the reply comes back to onRequestSuccess or onRequestError through this instance's listener.
 * Error bodies become alert dialogs; data bodies are parsed with Gson into model lists. Each
 * model's @FieldMeta fields are read by reflection into label/value rows, sorted, and rendered by
 * getHtml. setInputType must be called before a reply arrives, and onCreateView must have run so
 * that webView exists.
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

public class ChildHealthTabFragment extends Fragment implements VolleyReqUtil.VolleyResultListener {
    /**
     * Picks the parser in onRequestSuccess: "INPUT_TYPE_CHECK" selects setCheckData and
     * "INPUT_TYPE_TEST" selects setTestData.
     */
    private String inputType;

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * childHealthReq is static, so every instance of this fragment shares it; each instance has its
     * own request helper and listens to it from onCreate until onDestroy.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private float birthday;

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

    private String childname;
    private String sex;
    private WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results sent through volleyReqUtil are delivered to this fragment's onRequestSuccess and
        // onRequestError only while it is registered.
        volleyReqUtil.registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registering null stops results from reaching this fragment once it is destroyed, when
        // getActivity() and webView would no longer be usable.
        volleyReqUtil.registerListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.childhealth_fragment_tab, container, false);
        // initView must run before initData, because initData reads the webView that initView
        // looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        webView = (WebView) view.findViewById(R.id.lv_content);
    }

    private void initData() {
        // Wide viewport plus overview mode scale the generated page to the screen width, and
        // narrow columns reflow the table text to fit.
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
    }

    private static ClassroomReqImpl childHealthReq = new ClassroomReqImpl();

    public void initCheckQuest(ChildInfoModel.ReturnResultBean returnResultBean) {
        // Sex code 1 is sent as "男"; every other value, including 0, is sent as "女". The birthday
        // long is formatted as yyyy-MM-dd before sending.
        childHealthReq.getChildHealthCheck(volleyReqUtil, returnResultBean.getRealname(), returnResultBean.getSex() == 1 ? "男" : "女", DateUtil.GetStringFromLong(returnResultBean.getBirthday(), "yyyy-MM-dd"));
    }

    public void initTestQuest(ChildInfoModel.ReturnResultBean returnResultBean) {
        // Same parameters as initCheckQuest, but it asks for test records, so inputType should be
        // "INPUT_TYPE_TEST" when the reply arrives.
        childHealthReq.getChildHealthTest(volleyReqUtil, returnResultBean.getRealname(), returnResultBean.getSex() == 1 ? "男" : "女", DateUtil.GetStringFromLong(returnResultBean.getBirthday(), "yyyy-MM-dd"));
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // A body that is empty or the literal text "null" is ignored, with no dialog and no page
        // change.
        if (!"".equals(msg) && !"null".equals(msg)) {
            // A body is treated as an error by substring alone: any text containing both "error"
            // and "mess" goes to ResultError, even if it is not an error object.
            if (msg.contains("error") && msg.contains("mess")) {
                // map the server's error message to a dialog text
                ResultError resultError = ResultError.objectFromData(msg);
                int keyCode = -1;
                // getMess has its spaces removed, so "Parameter error" matches "Parametererror".
                // Matching is case-sensitive, and any other message leaves keyCode at -1.
                switch (resultError.getMess()) {
                    case "Parametererror": {
                        keyCode = 0;
                    }
                    break;
                    case "invalidappid": {
                        keyCode = 1;
                    }
                    break;
                    case "connectionerror": {
                        keyCode = 2;
                    }
                    break;
                    case "Programexception": {
                        keyCode = 3;
                    }
                    break;
                    case "Tokenexpired": {
                        keyCode = 4;
                    }
                    break;
                    case "yey_idandyey_namedonotcorrespond": {
                        keyCode = 5;
                    }
                    break;
                    default: {

                    }
                }
                // keyCode -1 falls to the empty default, so an unrecognised server message shows
                // nothing.
                switch (keyCode) {
                    case 0: {
                        RemindAlertDialogHelper.showOk(getActivity(), "参数错误", null);
                    }
                    break;
                    case 1: {
                        RemindAlertDialogHelper.showOk(getActivity(), "无效的appid", null);
                    }
                    break;
                    case 2: {
                        RemindAlertDialogHelper.showOk(getActivity(), "连接为空，服务器端创建连接失败", null);
                    }
                    break;
                    case 3: {
                        RemindAlertDialogHelper.showOk(getActivity(), "程序异常，请联系开发人员", null);
                    }
                    break;
                    case 4: {
                        RemindAlertDialogHelper.showOk(getActivity(), "token过期，请重新获取", null);
                    }
                    break;
                    case 5: {
                        RemindAlertDialogHelper.showOk(getActivity(), "幼儿园ID和幼儿园名称不对应", null);
                    }
                    break;
                    default: {

                    }
                }
            } else {
                int dataType = -1;
                // If inputType is null, this switch on a String throws a NullPointerException. Any
                // value other than the two listed leaves dataType at -1, and the data is dropped
                // without notice.
                switch (inputType) {
                    case "INPUT_TYPE_TEST": {
                        dataType = 1;
                    }
                    break;
                    case "INPUT_TYPE_CHECK": {
                        dataType = 0;
                    }
                    break;
                }
                // 0 renders check records and 1 renders test records. -1 matches neither case.
                switch (dataType) {
                    case 0: {
                        setCheckData(msg, tag);
                    }
                    break;
                    case 1: {
                        setTestData(msg, tag);
                    }
                    break;
                }
            }
        }
    }

    private void setCheckData(String msg, String tag) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ChildHealthCheckModel objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ChildHealthCheckModel>>() {
        }.getType();
        List<ChildHealthCheckModel> dataList = gson.fromJson(msg, type);
        if (dataList != null) {
            // Only an empty list, or a body that Gson reads as null, skips rendering. A malformed
            // body makes fromJson throw instead of returning null.
            // Loaded with a base URL, so a '#' in the page does not cut it short.
            webView.loadDataWithBaseURL(null, getHtml(getCheckData(dataList), "体验"), "text/html", "UTF-8", null);
        }
    }

    private void setTestData(String msg, String tag) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ChildHealthTestModel>>() {
        }.getType();
        List<ChildHealthTestModel> dataList = gson.fromJson(msg, type);
        if (dataList != null) {
            // The list must be non-null, as in setCheckData; an empty list still renders a page
            // with no tables.
            webView.loadDataWithBaseURL(null, getHtml(getTestData(dataList), "体测"), "text/html", "UTF-8", null);
        }
    }

    /**
     * Emits one bordered table per record, each followed by a blue divider. Each row has two
     * cells: the field label at 40% width and its escaped value at 60%. Null inner lists are
     * skipped. For example, two records with three annotated fields each give two tables of three
     * rows each.
     */
    private String getHtml(List<List<CheckModel>> list, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<style>");
        sb.append(".body{padding-left:30px;padding-right:30px}");
        sb.append(".contentfont{font-size:40px}");
        sb.append("</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append("<div class=\"body\">");
        for (int i = 0; i < list.size(); i++) {
            List<CheckModel> listCheckArry = list.get(i);
            if (listCheckArry != null) {
                sb.append("<table border=\"1\" style=\"border-collapse:collapse;width:100%\" class=\"contentfont\" >");
                for (int j = 0; j < listCheckArry.size(); j++) {
                    sb.append("<tr>");
                    sb.append("<td style=\"padding:10px;width:40%\">" + escapeHtml(listCheckArry.get(j).getDes()));
                    sb.append("</td>");
                    sb.append("<td style=\"padding:10px;width:60%\">" + escapeHtml(listCheckArry.get(j).getValue()));
                    sb.append("</td>");
                    sb.append("</tr>");
                }
                sb.append("</table>");
                sb.append("<br />");
                sb.append("<div style=\"margin-top:20px;margin-bottom:30px;height:2px;background-color:#87CEFF\"></div>");
                sb.append("<br />");
            }
        }
        sb.append("</div>");
        sb.append("</body>");
        sb.append("</html>");
        sb.append("</table>");
        return sb.toString();
    }

    // server values are shown as text, never as markup
    private static String escapeHtml(String text) {
        // A null argument is written as the text "null". Other text has HTML special characters
        // such as <, > and & turned into entities.
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    private List<List<CheckModel>> getCheckData(List<ChildHealthCheckModel> checkModels) {
        List<List<CheckModel>> lists = new ArrayList<>();
        // Records keep the order of the server reply, and each becomes one inner list of rows.
        for (int i = 0; i < checkModels.size(); i++) {
            ChildHealthCheckModel childHealthCheckModel = checkModels.get(i);
            lists.add(getFiledsInfo(childHealthCheckModel));
        }
        return lists;
    }

    private List<List<CheckModel>> getTestData(List<ChildHealthTestModel> checkModels) {
        List<List<CheckModel>> lists = new ArrayList<>();
        for (int i = 0; i < checkModels.size(); i++) {
            ChildHealthTestModel childHealthTestModel = checkModels.get(i);
            lists.add(getFiledsInfo(childHealthTestModel));
        }
        return lists;
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Every request failure shows the same fixed no-data dialog, whatever msg and tag contain.
        RemindAlertDialogHelper.showOk(getActivity(), "暂无数据", null);
    }

    /**
     * Each row pairs a field name with its Chinese label. The value is empty and the order stays
     * 0, because the three-argument constructor does not set order.
     */
    private List<CheckModel> checkValueDes() {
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

    // collects the @FieldMeta-annotated fields of the model, sorted by their order
    private List<CheckModel> getFiledsInfo(Object model) {
        // getDeclaredFields returns only the model class's own fields, in no guaranteed order,
        // which is why the rows are sorted afterwards.
        Field[] fields = model.getClass().getDeclaredFields();
        List<CheckModel> list = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            FieldMeta meta = fields[i].getAnnotation(FieldMeta.class);
            if (meta != null) {
                // When getFieldValueByName fails it returns null, and concatenating with "" makes
                // the value the four-letter text "null", which then appears in the table.
                CheckModel checkModel = new CheckModel(fields[i].getName(), meta.desc(), getFieldValueByName(fields[i].getName(), model) + "", meta.order());
                list.add(checkModel);
            }
        }
        // Collections.sort is stable, so fields that share an order value keep their relative
        // position from the fields array.
        Collections.sort(list, new Comparator<CheckModel>() {
            public int compare(CheckModel s1, CheckModel s2) {
                return s1.getOrder() - s2.getOrder();
            }
        });
        return list;
    }

    // reads a field through its getter; null values become ""
    private Object getFieldValueByName(String fieldName, Object model) {
        try {
            // For example, "car1" gives "getCar1" and "height" gives "getHeight". getMethod finds
            // public methods only, including inherited ones.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = model.getClass().getMethod(getter);
            Object value = method.invoke(model);
            if (value == null) {
                value = "";
            }
            // A value whose string form is "null", such as the String "null" from the server, is
            // also shown as empty.
            if ("null".equals(value + "")) {
                value = "";
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One table row: the source field name, the display label, the display text and the sort key
     * used by getFiledsInfo.
     */
    class CheckModel {

        public CheckModel(String arrName, String des, String value, int order) {
            this.arrName = arrName;
            this.des = des;
            this.value = value;
            this.order = order;
        }

        /**
         * order keeps its default of 0 here, so rows built this way all sort equally.
         */
        public CheckModel(String arrName, String des, String value) {
            this.arrName = arrName;
            this.des = des;
            this.value = value;
        }

        private String arrName;
        private String des;
        private String value;
        private int order;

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
     * Gson fills error and mess from the JSON keys of the same names; the mess value drives the
     * dialog choice in onRequestSuccess.
     */
    public static class ResultError {
        private String error;
        private String mess;

        /**
         * JSON字符串动态解析实体类对象
         */
        public static ResultError objectFromData(String jsonData) {
            return new Gson().fromJson(jsonData, ResultError.class);
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMess() {
            // Replacing null with "" means the String switch in onRequestSuccess never receives
            // null, which would throw. The replacement is stored back in the field.
            if (mess == null) {
                mess = "";
            }
            // Only plain spaces are removed; tabs and other whitespace stay and would prevent a
            // match.
            return mess.replace(" ", "");
        }

        public void setMess(String mess) {
            this.mess = mess;
        }
    }
}
