/*
 * Shows one day's recipe for either a teacher or a child user, chosen by the DATA_USERTYPE intent
 * extra, and lets the teacher view like or unlike that day's menu. onCreate sets the title, then
 * initDate requests the recipe for a date offset from today through messageReq. The reply comes
 * back through onRequestSuccess, which sends the JSON to setDateTeacher or setRecipeDate depending
 * on intype. Child data is split by meal time in setDate, striped in setDateView and inflated row
 * by row into five meal containers by setView, while teacher data is one comma-separated name list
 * shown in a single container. msgCookbModel holds the shown day's time, like state and like
 * count, which both the like request and setRecipeGood read and update, and currPager holds the
 * day offset shared by the previous and next buttons.
 */
package com.obberel.kindergarten.activity.Messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.SqlLItePal.MsgManager;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.CsAttendanceTeacher2Model;
import com.obberel.kindergarten.model.MsgCookBookModel;
import com.obberel.kindergarten.model.MsgCookbModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 食谱
 */
public class CookBookActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private ImageView iv_back;
    private TextView tv_dateshow;
    private ImageView iv_data_left;
    private ImageView iv_data_right;
    /**
     * Meal containers filled by setView: list_content_zao gets items whose recipetime is
     * "morning". list_content_zao_teacher is the only container used for the teacher list.
     */
    private LinearLayout list_content_zao;
    private LinearLayout list_content_zao_teacher;

    /**
     * Filled with items whose recipetime is "morning+".
     */
    private LinearLayout list_content_jia;

    /**
     * list_content_wu takes "noon" items, list_content_wan takes "night" items and
     * list_content_dian takes "noon+" items.
     */
    private LinearLayout list_content_wu;
    private LinearLayout list_content_wan;
    private LinearLayout list_content_dian;
    private TitleBar tb_title;

    /**
     * Intent extra keys and values. Any DATA_USERTYPE value other than DATA_USERTYPE_TEACHER,
     * including a missing one, is handled as the child view.
     */
    public static String DATA_USERTYPE = "DATA_USERTYPE";
    public static String DATA_USERTYPE_TEACHER = "DATA_USERTYPE_TEACHER";
    public static String DATA_USERTYPE_CHILDER = "DATA_USERTYPE_CHILDER";
    public static String DATE_MYDATE = "DATE_MYDATE";

    /**
     * Date currently shown. It is rebuilt on each initDate call, and its milliseconds become
     * msgCookbModel's time, which the like request sends.
     */
    private Calendar tempSelected;
    private ChildInfoModel.ReturnResultBean returnResultBean;
    private String intype;

    private static final String TAG = "ClassroomshowChildspaceAttendanceActivity";
    /**
     * Wrappers around the child and teacher layouts. questDate hides both, and a successful reply
     * shows one of them again.
     */
    private View view_home_cookbook_item;
    private View view_home_cookbook_item_teacher;

    //请求类定义个
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    /**
     * Requests go out through volleyReqUtil, whose listener is this activity. Replies return to
     * onRequestSuccess or onRequestError with the request address as the tag.
     */
    private MessageReqImpl messageReq = new MessageReqImpl();
    /**
     * Day offset from today: 0 is today, -1 is yesterday and 1 is tomorrow.
     */
    private int currPager = 0;

    private ImageView iv_praise;
    private TextView tv_people;
    /**
     * Model for the day on screen. It is replaced on each recipe reply, and the like button
     * depends on a reply having already filled it.
     */
    private MsgCookbModel msgCookbModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_cookbook);
        // The listener is registered before initDate(0) sends the first request, so that reply can
        // reach this activity.
        volleyReqUtil.registerListener(this);

        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);

        initView();
        intype = getIntent().getStringExtra(DATA_USERTYPE);
        // The title and the subtype passed to MsgManager.updateReadAll both follow intype, and the
        // logged-in user's id comes from SharePreferenceUtil.
        if (DATA_USERTYPE_TEACHER.equals(intype)) {
            tb_title.setTitle_text("教师食谱");
            MsgManager.updateReadAll("cookbook", "COOKBOOK_TEACHER", SharePreferenceUtil.getUserDate(CookBookActivity.this).getId());
        } else {
            tb_title.setTitle_text("幼儿食谱");
            MsgManager.updateReadAll("cookbook", "COOKBOOK_CHILD", SharePreferenceUtil.getUserDate(CookBookActivity.this).getId());

        }
        // Starts on today's recipe.
        initDate(0);
    }

    /**
     * 初始化view
     */
    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_data_left = (ImageView) findViewById(R.id.iv_data_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_data_right = (ImageView) findViewById(R.id.iv_data_right);
        tv_dateshow = (TextView) findViewById(R.id.tv_dateshow);

        iv_back.setOnClickListener(this);
        iv_data_left.setOnClickListener(this);
        iv_data_right.setOnClickListener(this);

        view_home_cookbook_item = findViewById(R.id.view_home_cookbook_item);
        list_content_zao = (LinearLayout) findViewById(R.id.list_content_zao);
        list_content_jia = (LinearLayout) findViewById(R.id.list_content_jia);
        list_content_wu = (LinearLayout) findViewById(R.id.list_content_wu);
        list_content_dian = (LinearLayout) findViewById(R.id.list_content_dian);
        list_content_wan = (LinearLayout) findViewById(R.id.list_content_wan);

        view_home_cookbook_item_teacher = findViewById(R.id.view_home_cookbook_item_teacher);
        list_content_zao_teacher = (LinearLayout) findViewById(R.id.list_content_zao_teacher);

        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        tv_people = (TextView) findViewById(R.id.tv_people);

        iv_praise.setOnClickListener(this);

    }

    /**
     * 内容加载
     *
     * @param count 相对今天的天数偏移
     */
    private void initDate(int count) {
        // A fresh Calendar is used each time, so the offset counts from now and not from the last
        // date shown. For example, currPager -2 gives two days before today. The time of day stays
        // the current time, and that time goes into the request milliseconds.
        tempSelected = Calendar.getInstance();
        tempSelected.add(Calendar.DATE, count);
        // The date header updates before the request, so it shows the new day even if the request
        // fails.
        setDateUI(tempSelected);
        questDate(tempSelected);
    }

    /**
     * 获取数据
     *
     * @param cal
     */
    private void questDate(Calendar cal) {
        // Hiding both panels stops the previous day's dishes from staying visible while loading or
        // after an error.
        view_home_cookbook_item.setVisibility(View.GONE);
        view_home_cookbook_item_teacher.setVisibility(View.GONE);
        // The progress tip is closed in both onRequestSuccess and onRequestError.
        MsgTipManager.show(CookBookActivity.this, MsgTipManager.DOING, "处理中...");
        if (DATA_USERTYPE_TEACHER.equals(intype)) {
            // The teacher request sends the user id. The child request sends an empty id. Both
            // send the selected date in epoch milliseconds.
            messageReq.getRecipe(volleyReqUtil, "teacher", SharePreferenceUtil.getUserDate(CookBookActivity.this).getId(), cal.getTime().getTime());
        } else {
            messageReq.getRecipe(volleyReqUtil, "child", "", cal.getTime().getTime());
        }
    }

    /**
     * 更新日期数据
     *
     * @param cal
     */
    private void setDateUI(Calendar cal) {
        // Calendar.MONTH is zero-based, so 1 is added: a MONTH value of 0 displays as 1月.
        tv_dateshow.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月"
                + cal.get(Calendar.DAY_OF_MONTH) + "日");
    }

    private void setDate(List<MsgCookBookModel.ReturnResultListBean> resultListBeen, MsgCookBookModel.ReturnResultBean resultBean) {
        msgCookbModel = new MsgCookbModel();
        List<MsgCookBookModel.ReturnResultListBean> morninglist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> noonlist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> nightlist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> morningJlist = new ArrayList<>();
        List<MsgCookBookModel.ReturnResultListBean> noonJlist = new ArrayList<>();

        // Items are sorted by recipetime into five lists. Any recipetime other than the five
        // listed strings is dropped without an error.
        for (int i = 0; i < resultListBeen.size(); i++) {
            switch (resultListBeen.get(i).getRecipetime()) {
                case "morning":
                    morninglist.add(resultListBeen.get(i));
                    break;
                case "noon":
                    noonlist.add(resultListBeen.get(i));
                    break;
                case "night":
                    nightlist.add(resultListBeen.get(i));
                    break;
                case "morning+":
                    morningJlist.add(resultListBeen.get(i));
                    break;
                case "noon+":
                    noonJlist.add(resultListBeen.get(i));
                    break;
            }
        }
        msgCookbModel.setZaoList(morninglist);
        msgCookbModel.setWuList(noonlist);
        msgCookbModel.setWanList(nightlist);

        msgCookbModel.setJiaList(morningJlist);
        msgCookbModel.setDianList(noonJlist);
        msgCookbModel.setTime(tempSelected.getTime().getTime());
        // With no returnResult the day is marked not liked, and the like count is left at the
        // model's default.
        if (resultBean == null) {
            msgCookbModel.setIsPraise(0);
        } else {
            msgCookbModel.setPeople(resultBean.getGoodnum());
            if (resultBean.isIsgood()) {
                msgCookbModel.setIsPraise(1);
            } else {
                msgCookbModel.setIsPraise(0);
            }
        }
        setDateView(msgCookbModel);
    }

    /**
     * 填充数据
     *
     * @param msg
     * @param tag
     */
    private void setDateTeacher(String msg, String tag) {
        // A null parse result shows a data error. Error code "200" shows the teacher panel and
        // fills it. Any other code hides the panel and shows the code itself in the dialog.
        CsAttendanceTeacher2Model msgCookBookModel = CsAttendanceTeacher2Model.objectFromData(msg);
        if (msgCookBookModel == null) {
            RemindAlertDialogHelper.showOk(CookBookActivity.this, "数据错误", null);
        } else if ("200".equals(msgCookBookModel.getErrorCode())) {
            view_home_cookbook_item_teacher.setVisibility(View.VISIBLE);
            list_content_zao_teacher.setVisibility(View.VISIBLE);
            setDateTeacher(msgCookBookModel.getReturnResultList(), msgCookBookModel.getReturnResult());
        } else {
            view_home_cookbook_item_teacher.setVisibility(View.GONE);
            RemindAlertDialogHelper.showOk(CookBookActivity.this, msgCookBookModel.getErrorCode(), null);
        }
    }

    private void setDateTeacher(List<CsAttendanceTeacher2Model.ReturnResultListBean> listBeen, CsAttendanceTeacher2Model.ReturnResultBean resultBean) {
        msgCookbModel = new MsgCookbModel();
        msgCookbModel.setTime(tempSelected.getTime().getTime());
        List<MsgCookBookModel.ReturnResultListBean> list = new ArrayList<>();
        if (listBeen == null || listBeen.size() <= 0) {

        } else {
            // Only the first list entry is read. Its name is one comma-separated string, so
            // "rice,soup,fish" becomes three rows. An empty name gives no rows.
            CsAttendanceTeacher2Model.ReturnResultListBean resultListBean = listBeen.get(0);
            if (!"".equals(resultListBean.getName())) {
                String[] strings = resultListBean.getName().split(",");
                for (int i = 0; i < strings.length; i++) {
                    MsgCookBookModel.ReturnResultListBean resultListBean1 = new MsgCookBookModel.ReturnResultListBean();
                    resultListBean1.setName(strings[i]);
                    list.add(resultListBean1);
                }
            }
        }

        // Rows alternate colour values 0,1,0,1… starting from 0. setView maps these to the two
        // cookbook background colours.
        int type = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }


        setView(list_content_zao_teacher, list);


        // The like icon and count only appear when the day has at least one dish.
        if (list.size() > 0) {
            iv_praise.setVisibility(View.VISIBLE);
            tv_people.setVisibility(View.VISIBLE);
        } else {
            iv_praise.setVisibility(View.GONE);
            tv_people.setVisibility(View.GONE);
        }

        // The like state and count come straight from the reply's returnResult. They are stored in
        // msgCookbModel so the like toggle and setRecipeGood can work from them.
        if (resultBean.isIsgood()) {
            iv_praise.setImageResource(R.drawable.praise1);
            msgCookbModel.setIsPraise(1);
        } else {
            iv_praise.setImageResource(R.drawable.praise0);
            msgCookbModel.setIsPraise(0);
        }

        msgCookbModel.setPeople(resultBean.getGoodnum());
        tv_people.setText(resultBean.getGoodnum() + "人赞");

    }

    /**
     * 填充数据
     */
    public void setDateView(MsgCookbModel riliModel) {
        // The colour value is not reset between meals, so striping continues in the same order the
        // containers are filled. For example, with three "morning" items coloured 0,1,0, the first
        // "morning+" item gets 1.
        int type = 0;
        //早餐
        for (int i = 0; i < riliModel.getZaoList().size(); i++) {
            riliModel.getZaoList().get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }
        //加早餐
        for (int i = 0; i < riliModel.getJiaList().size(); i++) {
            riliModel.getJiaList().get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }
        //午餐
        for (int i = 0; i < riliModel.getWuList().size(); i++) {
            riliModel.getWuList().get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }

        //点心
        for (int i = 0; i < riliModel.getDianList().size(); i++) {
            riliModel.getDianList().get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }
        //晚餐
        for (int i = 0; i < riliModel.getWanList().size(); i++) {
            riliModel.getWanList().get(i).setColor(type);
            if (type == 0) {
                type = 1;
            } else {
                type = 0;
            }
        }

        // Each meal container is rebuilt from its list. Empty meals are hidden by setView.
        setView(list_content_zao, riliModel.getZaoList());
        setView(list_content_jia, riliModel.getJiaList());
        setView(list_content_wu, riliModel.getWuList());
        setView(list_content_dian, riliModel.getDianList());
        setView(list_content_wan, riliModel.getWanList());

        // Like controls appear only for the teacher type. The icon reflects isPraise, and the
        // count shows people followed by 人赞.
        if (DATA_USERTYPE_TEACHER.equals(intype)) {
            iv_praise.setVisibility(View.VISIBLE);
            tv_people.setVisibility(View.VISIBLE);
            if (riliModel.getIsPraise() == 1) {
                iv_praise.setImageResource(R.drawable.praise1);
            } else {
                iv_praise.setImageResource(R.drawable.praise0);
            }
            tv_people.setText(riliModel.getPeople() + "人赞");
        } else {
            iv_praise.setVisibility(View.GONE);
            tv_people.setVisibility(View.GONE);
        }
    }

    /**
     * 把菜品列表填充到布局中
     */
    private void setView(LinearLayout listView, List<MsgCookBookModel.ReturnResultListBean> list) {
        // An empty or null list only hides the container and leaves its old rows in place. A later
        // non-empty list clears them first with removeAllViews and shows the container again.
        if (list == null) {
            listView.setVisibility(View.GONE);
        } else if (list.size() <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            listView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // Each dish row is inflated without a parent, so the row's root layout parameters
                // from XML are not applied before addView.
                View view = LayoutInflater.from(CookBookActivity.this).inflate(R.layout.home_cookbook_item_item, null);
                RelativeLayout rlay_all = (RelativeLayout) view.findViewById(R.id.rlay_all);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView weight = (TextView) view.findViewById(R.id.tv_weight);

                name.setText(list.get(i).getName());
                // The weight view shows the item's price field.
                weight.setText(list.get(i).getPrice());

                // Colour 0 uses the cookbook_1 background, and any other value uses cookbook_2.
                if (list.get(i).getColor() == 0) {
                    rlay_all.setBackgroundResource(R.color.cookbook_1);
                } else {
                    rlay_all.setBackgroundResource(R.color.cookbook_2);
                }

                listView.addView(view);
            }

            listView.invalidate();
        }
    }

    /**
     * 按钮点击事件：返回、切换前一天或后一天、点赞
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_data_left:
                showPreDay();
                break;
            case R.id.iv_data_right:
                showNextDay();
                break;
            case R.id.iv_praise:
                // Sends the opposite of the current state: 0 when already liked (isPraise 1),
                // otherwise 1, together with the shown day's time and user id. The icon and count
                // change only after setRecipeGood sees a success reply.
                messageReq.setRecipeGood(volleyReqUtil, msgCookbModel.getIsPraise() == 1 ? 0 : 1, msgCookbModel.getTime(), SharePreferenceUtil.getUserDate(CookBookActivity.this).getId());
                break;
        }
    }

    /**
     * 加载前一天的食谱
     */
    private void showPreDay() {
        // currPager counts days. Each press shifts the shown date by one day from today.
        currPager = currPager - 1;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }

    /**
     * 加载后一天的食谱
     */
    private void showNextDay() {
        // There is no upper or lower bound on the offset, so any past or future day can be
        // requested.
        currPager = currPager + 1;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The tip is closed first so it disappears on every path, including the empty-body error.
        MsgTipManager.closeTip();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(CookBookActivity.this, "数据错误", null);
            return;
        }
        // The tag is the request address. A recipe reply is routed by intype, a like reply goes to
        // setRecipeGood, and any other tag is ignored.
        switch (tag) {
            case "https://app.kindergarten.example/app/recipe/getRecipe":
                if (DATA_USERTYPE_TEACHER.equals(intype)) {
                    setDateTeacher(msg, tag);
                } else {
                    setRecipeDate(msg, tag);
                }
                break;
            case "https://app.kindergarten.example/app/recipe/setRecipeGood":
                setRecipeGood(msg, tag);
                break;
        }
    }

    private void setRecipeGood(String msg, String tag) {
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(CookBookActivity.this, "数据错误", null);
        } else if ("1".equals(viewResultState.getState())) {
            if (msgCookbModel.getIsPraise() == 1) {
                iv_praise.setImageResource(R.drawable.praise0);
                // The text is set before the model changes, so both the label and the stored count
                // are computed from the old count.
                tv_people.setText((msgCookbModel.getPeople() - 1) + "人赞");

                msgCookbModel.setIsPraise(0);
                msgCookbModel.setPeople(msgCookbModel.getPeople() - 1);
            } else {
                iv_praise.setImageResource(R.drawable.praise1);
                tv_people.setText((msgCookbModel.getPeople() + 1) + "人赞");

                msgCookbModel.setIsPraise(1);
                msgCookbModel.setPeople(msgCookbModel.getPeople() + 1);
            }
        } else {
            // Appending "" turns a null context into the text "null" instead of passing null to
            // the dialog.
            RemindAlertDialogHelper.showOk(CookBookActivity.this, viewResultState.getContext() + "", null);
        }
    }

    private void setRecipeDate(String msg, String tag) {
        //处理数据、解析报文
        MsgCookBookModel msgCookBookModel = MsgCookBookModel.objectFromData(msg);
        // A null parse result means the body could not be read as a recipe reply.
        if (msgCookBookModel == null) {//报文错误
            RemindAlertDialogHelper.showOk(CookBookActivity.this, "数据错误", null);
        } else {//解析成功
            if ("200".equals(msgCookBookModel.getErrorCode())) {
                List<MsgCookBookModel.ReturnResultListBean> listBeen = msgCookBookModel.getReturnResultList();
                // An empty or missing list leaves both panels hidden, as questDate left them, and
                // shows no dialog.
                if (listBeen == null || listBeen.size() <= 0) {

                } else {
                    if (DATA_USERTYPE_TEACHER.equals(intype)) {
                        view_home_cookbook_item.setVisibility(View.GONE);
                        view_home_cookbook_item_teacher.setVisibility(View.VISIBLE);
                    } else {
                        view_home_cookbook_item.setVisibility(View.VISIBLE);
                        view_home_cookbook_item_teacher.setVisibility(View.GONE);
                        // The child panel is shown before setDate fills it, so its meal containers
                        // appear in the same pass.
                        setDate(listBeen, msgCookBookModel.getReturnResult());
                    }
                }
            } else {
                // For a non-200 code both panels stay hidden and the dialog shows the raw error
                // code.
                view_home_cookbook_item.setVisibility(View.GONE);
                view_home_cookbook_item_teacher.setVisibility(View.GONE);
                RemindAlertDialogHelper.showOk(CookBookActivity.this, msgCookBookModel.getErrorCode(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        // Any transport failure shows the same generic data error after closing the tip, and the
        // previous day's panels stay hidden.
        RemindAlertDialogHelper.showOk(CookBookActivity.this, "数据错误", null);
    }
}
