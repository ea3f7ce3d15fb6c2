/*
 * Lets the user pick a city within the province passed in the DATA_PROVINCE intent extra, and
 * saves it as the teacher's location. City names come from the static
 * PersonUpdateLocation.mCitisDatasMap, keyed by province. updateCities fills the list and shows
 * the previously saved city as a selectable header row only when that city belongs to the
 * province. Tapping a row or that header posts province and city through
 * PersonReqImpl.updateBasicInfo. On an accepted reply, onRequestSuccess closes the
 * PersonUpdateLocation screen through ActivityCollector, stores both names in shared preferences
 * and finishes this screen.
 */
package com.obberel.kindergarten.activity.Person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ActivityCollector;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.PersonLocationAdapter;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.util.HashMap;

public class PersonUpdateLocationCity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener, AdapterView.OnItemClickListener {

    private static final String TAG = "PersonUpdateLocation";
    public static final String DATA_PROVINCE = "DATA_PROVINCE";
    /**
     * Registered in onCreate with this activity as listener, so replies to the updateBasicInfo
     * calls below arrive in onRequestSuccess or onRequestError.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PersonReqImpl personReq = new PersonReqImpl();

    private ImageView iv_back;

    private XListView lv_location;

    private PersonLocationAdapter personLocationAdapter;

    private ImageView iv_nickname_arow;

    private TextView tv_selected;

    private LinearLayout llay_selected;

    private View v_location_head;

    private RelativeLayout rlay_selected;

    /**
     * Province, city and district chosen so far; the district is only logged and never sent.
     */
    private String mCurrentProviceName = "";
    private String mCurrentCityName = "";
    private String mCurrentDistrictName = "";
    //1：省份 2：地级市
    private int locationLevel = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_update_location);
        // Registration happens before any click handler can send a request, so replies reach this
        // activity.
        volleyReqUtil.registerListener(this);
        mCurrentProviceName=getIntent().getStringExtra(DATA_PROVINCE);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_location = (XListView) findViewById(R.id.lv_location);
        v_location_head = LayoutInflater.from(this).inflate(R.layout.person_update_location_head, null);
        llay_selected = (LinearLayout) v_location_head.findViewById(R.id.llay_selected);
        tv_selected = (TextView) v_location_head.findViewById(R.id.tv_selected);
        rlay_selected = (RelativeLayout) v_location_head.findViewById(R.id.rlay_selected);
        iv_nickname_arow = (ImageView) v_location_head.findViewById(R.id.iv_nickname_arow);
        rlay_selected.setOnClickListener(this);
        v_location_head.setOnClickListener(this);
        llay_selected.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        lv_location.setOnItemClickListener(this);

    }

    private void initData() {
        // Level 2 routes both click handlers to the branch that sends the update.
        locationLevel=2;
        String provice=""+ SharePreferenceUtil.getStringData(this, SharePreferenceKeys.USER_PROVINCE);
        // Concatenating with "" makes the saved city a non-null String, so the equals comparison
        // in updateCities cannot throw.
        String city=""+ SharePreferenceUtil.getStringData(this,SharePreferenceKeys.USER_CITY);
        mCurrentCityName=city;
        // Guards the lookup in updateCities when the province screen has not filled the shared
        // map; every province then yields no cities.
        if (PersonUpdateLocation.mCitisDatasMap==null){
            PersonUpdateLocation.mCitisDatasMap=new HashMap<>();
        }
        //加载城市列表
        lv_location.updateHeaderHeight(0);
        lv_location.updateFooterHeight(0);
        lv_location.setPullRefreshEnable(false);
        lv_location.setPullLoadEnable(false);
        LayoutInflater layoutInflater=LayoutInflater.from(this);
        lv_location.addHeaderView(layoutInflater.inflate(R.layout.person_update_location_item_2,null));
        lv_location.addFooterView(layoutInflater.inflate(R.layout.person_update_location_item,null));
        // Runs after the fixed header is added, so the saved-city header, when shown, sits below
        // it.
        updateCities(mCurrentProviceName);
    }


    /**
     * Example: saved city "A" with province list {"A","B"}: "A" is found and the header shows "A"
     * above rows A and B; if the province lacked "A", the header is removed and only the rows
     * appear.
     */
    private void updateCities(String province) {
        String[] cities = PersonUpdateLocation.mCitisDatasMap.get(province);
        boolean isEx = false;
        // A province with no entry gives a one-item list with an empty name instead of a null
        // array for the adapter.
        if (cities == null) {
            cities = new String[]{""};
        }
        if ("".equals(mCurrentCityName)) {
            lv_location.removeHeaderView(v_location_head);
        } else {
            for (int i = 0; i < cities.length; i++) {
                if (mCurrentCityName.equals(cities[i])) {
                    isEx = true;
                }
            }
            if (isEx) {
                // Removing first keeps repeated calls from adding the same header view twice.
                lv_location.removeHeaderView(v_location_head);
                lv_location.addHeaderView(v_location_head);
                tv_selected.setText(mCurrentCityName);
            }else {
                lv_location.removeHeaderView(v_location_head);
            }
        }
        // A new adapter is built on every call, replacing the previous list contents.
        personLocationAdapter = new PersonLocationAdapter(this, cities,true);
        lv_location.setAdapter(personLocationAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_location_head:
            case R.id.llay_selected:
            case R.id.rlay_selected:
                if (locationLevel==1){
                    locationLevel=2;
                    mCurrentProviceName=""+tv_selected.getText();
                    iv_nickname_arow.setVisibility(View.GONE);
                    updateCities(mCurrentProviceName);
                }else if (locationLevel==2){
                    mCurrentCityName=""+tv_selected.getText();
                    LogUtil.e(TAG, "Provice:"+mCurrentProviceName+" City:"+mCurrentCityName+" District:"+mCurrentDistrictName);
                    personReq.updateBasicInfo(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getId(),
                            "", "", "", "", mCurrentProviceName + "", mCurrentCityName + "", ""
                            , "","","");
                }else {
                    LogUtil.e(TAG, "Provice:"+mCurrentProviceName+" City:"+mCurrentCityName+" District:"+mCurrentDistrictName);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The empty check runs first and "".equals(null) is false, so a null msg falls through to
        // the msg!=null test and reaches the error dialog.
        if (!"".equals(msg)&&msg!=null) {
            Gson gson = new Gson();
            ViewResultState viewResultState = gson.fromJson(msg, ViewResultState.class);
            if (viewResultState == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", msg,
                        tag);
            } else if ("0".equals(viewResultState.getState())) {
                RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), msg,
                        tag);
            } else {
                // Closes the province screen that opened this one, so finishing returns past both,
                // then saves the names the request carried.
                ActivityCollector.finishOneActivity(PersonUpdateLocation.class.getSimpleName());
                SharePreferenceUtil.saveStringData(this,SharePreferenceKeys.USER_PROVINCE, ""+mCurrentProviceName);
                SharePreferenceUtil.saveStringData(this,SharePreferenceKeys.USER_CITY,""+mCurrentCityName);
                finish();
            }
        }else {
            RemindAlertDialogHelper.showOk(this, "数据错误", msg,
                    tag);
        }

    }

    /**
     * Transport failures show the same data-error dialog with the raw message.
     */
    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(this, "数据错误",
                msg, tag);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The saved-city header is a separate view from the rows, so its name comes from its
        // TextView; other rows supply the name as their String tag.
        String selected=view==v_location_head ? ""+tv_selected.getText() : (String) view.getTag();
        LogUtil.e(TAG, selected);
        if (locationLevel==1){
            locationLevel=2;
            iv_nickname_arow.setVisibility(View.GONE);
            mCurrentProviceName=selected;
            updateCities(mCurrentProviceName);
        }else {
            // Same request as the header click in onClick, with the tapped row's name as the city.
            mCurrentCityName=selected;
            LogUtil.e(TAG, "Provice:"+mCurrentProviceName+" City:"+mCurrentCityName+" District:"+mCurrentDistrictName);
            personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                    "","","","",mCurrentProviceName+"",mCurrentCityName+"",""
                    ,"","","");
        }
    }


}
