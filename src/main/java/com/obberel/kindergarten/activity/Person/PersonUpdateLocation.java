/*
 * Lists provinces read from a raw JSON resource and opens the city screen for the one tapped. The
 * resource is parsed into a static map from each province to its cities, and the map's key order,
 * kept by LinkedHashMap, gives the list order. The list has a header row and a footer row whose
 * views carry no province tag, so a tap is resolved by the view's tag rather than by its position.
 */
package com.obberel.kindergarten.activity.Person;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.PersonLocationAdapter;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改所在地区-选择省份；省市数据读自 res/raw/cities.json，点选省份后进入 PersonUpdateLocationCity 选择城市
 */
public class PersonUpdateLocation extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * 省份 → 该省的城市
     */
    public static Map<String, String[]> mCitisDatasMap;

    private ImageView iv_back;

    private XListView lv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_update_location);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_location = (XListView) findViewById(R.id.lv_location);
        iv_back.setOnClickListener(this);
        lv_location.setOnItemClickListener(this);
    }

    private void initData() {
        initProvinceDatas();
        // Copying the keys keeps file order, e.g. a file listing province A before B shows A
        // first.
        String[] provinces = mCitisDatasMap.keySet().toArray(new String[0]);
        lv_location.updateHeaderHeight(0);
        lv_location.updateFooterHeight(0);
        lv_location.setPullRefreshEnable(false);
        lv_location.setPullLoadEnable(false);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Header and footer are added before setAdapter, so they are part of the list from the
        // start; they shift item positions away from array indexes.
        lv_location.addHeaderView(layoutInflater.inflate(R.layout.person_update_location_item_2, null));
        lv_location.addFooterView(layoutInflater.inflate(R.layout.person_update_location_item, null));
        lv_location.setAdapter(new PersonLocationAdapter(this, provinces, false));
    }

    /**
     * 读取省市数据，保持文件中的省份顺序
     */
    private void initProvinceDatas() {
        // try-with-resources closes the reader, and with it the raw stream, on success and on
        // IOException.
        try (InputStreamReader reader = new InputStreamReader(
                getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8)) {
            mCitisDatasMap = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, String[]>>() {
                    }.getType());
        } catch (IOException e) {
            // On a read error the map is set to an empty one, so the list shows no provinces
            // instead of the screen stopping.
            mCitisDatasMap = new HashMap<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头部、底部行没有省份
        String province = (String) view.getTag();
        if (province == null) {
            return;
        }
        Intent intent = new Intent(this, PersonUpdateLocationCity.class);
        // The province name goes under the city screen's DATA_PROVINCE key.
        intent.putExtra(PersonUpdateLocationCity.DATA_PROVINCE, province);
        startActivity(intent);
    }
}
