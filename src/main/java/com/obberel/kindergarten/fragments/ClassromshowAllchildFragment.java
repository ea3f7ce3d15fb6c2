/*
 * Shows the children of the logged-in user's class as a list grouped by each name's first letter,
 * with a letter side bar for jumping. Creating the view registers this fragment for request
 * callbacks, shows a progress tip and requests all children for the class id read from stored user
 * data. onRequestSuccess closes the tip and, for error code "200" with a non-empty list, passes
 * the list to setData. setData gives every entry a first letter, sorts the entries and the
 * distinct letters with "#" moved last, fills the side bar and a SideBarAdapter, and only then
 * wires the side bar listener, which reads that adapter.
 */
package com.obberel.kindergarten.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.contact.ContactsModel;
import com.obberel.kindergarten.view.contact.SideBar;
import com.obberel.kindergarten.view.contact.SideBarAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 页面效果：班图 ---》 成长档案
 * 用途：班级圈子的成长档案逻辑处理
 */

public class ClassromshowAllchildFragment extends Fragment implements VolleyReqUtil.VolleyResultListener {

    private static String TAG = "ClassromshowAllchildActivity";
    public static String DATA_CLASSROOMID = "DATA_CLASSROOMID";

    private ImageView iv_back;
    private ListView lv_view;
    private SideBar sb_bar;
    private TextView tv_current_letter;
    private TitleBar tb_title;

    private SideBarAdapter myAdapter;

    /**
     * Registered with this fragment in onCreateView before initDate sends the request, so
     * allChilds results arrive in onRequestSuccess or onRequestError.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        volleyReqUtil.registerListener(this);
        view = inflater.inflate(R.layout.classromshow_allchild, container, false);
        initView(view);
        initDate();
        return view;
    }

    private void initView(View view) {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        lv_view = (ListView) view.findViewById(R.id.lv_view);
        tv_current_letter = (TextView) view.findViewById(R.id.tv_current_letter);
        sb_bar = (SideBar) view.findViewById(R.id.sb_bar);

        iv_back.setVisibility(View.GONE);

    }

    private void initDate() {
        // The tip stays up until one of the two request callbacks calls MsgTipManager.closeTip.
        MsgTipManager.show(getActivity(), MsgTipManager.DOING, "处理中...");
        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(getActivity());
        classroomReq.allChilds(volleyReqUtil, userModel.getClassid());
    }

    private void setData(List<ContactsModel.ReturnResultListBean> list) {

        // First letters must be set before sorting, because both the comparison and the letter
        // list read getFirstLetter.
        chineseToPinyin(list);


//       根据拼音对数据进行排序
        Collections.sort(list, new Comparator<ContactsModel.ReturnResultListBean>() {
            @Override
            public int compare(ContactsModel.ReturnResultListBean lhs, ContactsModel.ReturnResultListBean rhs) {
                // String order puts "#" before "A" to "Z", so "#" entries come first here and are
                // moved to the end below; Collections.sort is stable, so children sharing a letter
                // keep the server's order.
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });

        //得到要显示的字母数据
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            letters.add(list.get(i).getFirstLetter());
        }
        // removeDuplicate goes through a HashSet, which loses order, so the letters are sorted
        // again afterwards; e.g. [B, A, B, #] becomes some order of {A, B, #}, then [#, A, B].
        letters = removeDuplicate(letters);   //去重

        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);  //根据a向z排序
            }
        });

        //将“#”排到最后
        List<ContactsModel.ReturnResultListBean> listBeanList = new ArrayList<>();//要删除的暂时数据
        // The "#" entries are collected first and removed in one step afterwards, because removing
        // by index inside this loop would skip the element after each removal.
        for (int i = 0; i < list.size(); i++) {
            if ("#".equals(list.get(i).getFirstLetter())) {
                listBeanList.add(list.get(i));

            }
        }
        list.removeAll(listBeanList);
        // Appending at list.size() keeps their relative order, e.g. [#1, #2, A, B] becomes [A, B,
        // #1, #2].
        list.addAll(list.size(), listBeanList);

        //将“#”排到最后
        if (letters.contains("#")) {
            letters.remove("#");
            // The letters now follow the entry order, e.g. [#, A, B] becomes [A, B, #], so the
            // side bar lists "#" last just as the list does.
            letters.add(letters.size(), "#");
        }


        sb_bar.setLetter(letters);

        myAdapter = new SideBarAdapter(getActivity(), list, R.layout.adapter_side_bar);
        lv_view.setAdapter(myAdapter);
        // Must run after myAdapter is assigned, because the listener's letter lookup goes through
        // it.
        setCallbackInterface();

    }

    //汉语转拼音，并取首字母
    public void chineseToPinyin(List<ContactsModel.ReturnResultListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ContactsModel.ReturnResultListBean contactsModel = list.get(i);
            // Short pinyin gives the initials of the real name; only its first character is used.
            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getRealname());
            String upperCasePinyinString = String.valueOf(pinyinString.charAt(0)).toUpperCase();
            char firstLetter = upperCasePinyinString.charAt(0);
            // 65 to 90 are the ASCII codes of 'A' to 'Z', so any other first character, such as a
            // digit or punctuation, yields "#".
            if (firstLetter < 65 || firstLetter > 90) {       //判断是不是字母，是的话赋值，不是就替换为#号
                contactsModel.setFirstLetter("#");
            } else {
                contactsModel.setFirstLetter(String.valueOf(firstLetter));
            }

        }
    }

    //设置回调监听
    public void setCallbackInterface() {
        sb_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {//显示第一个item 的首字母到 currentletter
                tv_current_letter.setVisibility(View.VISIBLE);
                tv_current_letter.setText(currentLetter);

                // When no entry starts with the touched letter the position is -1 and the list
                // stays where it is.
                int position = myAdapter.getCurrentLetterPosition(currentLetter); //得到首字母的位置
                if (position != -1) {
                    lv_view.setSelection(position);//跳转到首字母的索引开始的item位置
                }

            }

            @Override
            public void hideCurrentLetter() {
                tv_current_letter.setVisibility(View.GONE);

            }
        });
    }


    //去重
    public <T> List<T> removeDuplicate(List<T> list) {
        // Empties the given list and refills it with the distinct values, so the caller's list is
        // changed in place and returned, in the HashSet's iteration order.
        Set<T> hashset = new HashSet<>(list);
        list.clear();
        list.addAll(hashset);
        return list;
    }

    //网络请求的回调
    @Override
    public void onRequestSuccess(String responseInfo, String action) {
        MsgTipManager.closeTip();
        // An empty response body is reported as a data error without parsing.
        if ("".equals(responseInfo)) {
            RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
        } else {
            ContactsModel contactsModel = ContactsModel.objectFromData(responseInfo);
            if ("200".equals(contactsModel.getErrorCode())) {
                List<ContactsModel.ReturnResultListBean> listBeanList = contactsModel.getReturnResultList();
                // A successful response with a null or empty list leaves the list view unchanged
                // and shows no message.
                if (listBeanList != null && listBeanList.size() > 0) {
                    setData(listBeanList);
                }
            } else {
                // Any error code other than "200" shows the server's own message.
                RemindAlertDialogHelper.showOk(getActivity(), contactsModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String responseInfo, String action) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
    }

}
