/*
 * Loads every child of the logged-in user's class and shows them in a list indexed by pinyin
 * initial, with a letter side bar. initDate shows a busy tip and requests the class's child list
 * through ClassroomReqImpl. The reply comes back to onRequestSuccess or onRequestError through the
 * VolleyReqUtil listener registered in onCreate. A successful, non-empty list goes to setData,
 * which tags each child with a first letter, sorts the children and the letters with '#' moved
 * last, then fills the adapter and the SideBar. Dragging on the SideBar shows the letter in an
 * overlay and jumps the list to the first row with that letter.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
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

public class ClassromshowAllchildActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static String TAG = "ClassromshowAllchildActivity";

    private ImageView iv_back;
    private TitleBar tb_title;
    private ListView lv_view;
    private TextView tv_current_letter;
    private SideBar sb_bar;
    private ClassroomReqImpl classroomReq;
    private VolleyReqUtil volleyReqUtil;
    private SideBarAdapter myAdapter;
    public static String DATA_CLASSROOMID = "DATA_CLASSROOMID";

    /**
     * Both helpers are created at construction, so they exist before onCreate registers the
     * listener and sends the request.
     */
    public ClassromshowAllchildActivity() {
        volleyReqUtil = new VolleyReqUtil();
        classroomReq = new ClassroomReqImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classromshow_allchild);
        // The listener is registered before initDate sends the request, so the reply has a
        // listener to reach.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        lv_view = (ListView) findViewById(R.id.lv_view);
        tv_current_letter = (TextView) findViewById(R.id.tv_current_letter);
        sb_bar = (SideBar) findViewById(R.id.sb_bar);
        iv_back.setOnClickListener(this);
    }

    private void initDate() {
        MsgTipManager.show(this, MsgTipManager.DOING, "处理中...");
        // The class id comes from the user data saved in shared preferences, not from the intent.
        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
        classroomReq.allChilds(volleyReqUtil, userModel.getClassid());
    }


    private void setData(final List<ContactsModel.ReturnResultListBean> list) {
        // This must run before sorting, because the comparator reads the firstLetter values set
        // here.
        chineseToPinyin(list);
        //　对内容进行排序
        Collections.sort(list, new Comparator<ContactsModel.ReturnResultListBean>() {
            @Override
            public int compare(ContactsModel.ReturnResultListBean lhs, ContactsModel.ReturnResultListBean rhs) {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        });

        // 获取内容中所有的首字母，并存进List集合
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            letters.add(list.get(i).getFirstLetter());
        }

        // 去除List集合中重复的首字母
        letters = removeDuplicate(letters);

        // 再对首字母的List集合排序
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        /*
          排序好内容，将#开头的内容放在首字母为Z的内容后面
         */
        List<ContactsModel.ReturnResultListBean> listBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if ("#".equals(list.get(i).getFirstLetter())) {
                listBeanList.add(list.get(i));
            }
        }
        // removeAll matches by equals, and addAll at list.size() appends, so the '#' rows keep
        // their relative order at the end.
        list.removeAll(listBeanList);
        list.addAll(list.size(), listBeanList);

        /*
           排序好首字母，将#开头的内容放在首字母为Z的内容后面
         */
        if (letters.contains("#")) {
            letters.remove("#");
            letters.add(letters.size(), "#");
        }

        // 设置侧边栏索引
        sb_bar.setLetter(letters);

        // 设置适配器
        myAdapter = new SideBarAdapter(this, list, R.layout.adapter_side_bar);
        lv_view.setAdapter(myAdapter);

        // 设置SideBar的接口回调
        setCallbackInterface();
    }

    /**
     * Sets each child's firstLetter from the first character of PinyinHelper's short pinyin of the
     * real name, in upper case. A letter from A to Z is kept, and anything else, such as a digit,
     * becomes "#". The beans are changed in place and nothing is returned.
     */
    public void chineseToPinyin(List<ContactsModel.ReturnResultListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ContactsModel.ReturnResultListBean contactsModel = list.get(i);

            String pinyinString = PinyinHelper.getShortPinyin(list.get(i).getRealname());

            /*
             * 　将汉字转成拼音后，提取其首字母成字符串，并转换大写
             */
            String upperCasePinyinString = String.valueOf(pinyinString.charAt(0)).toUpperCase();
            /*
             * 如果第一个字符是字母，作为该对象的索引首字母
             * 不是字母则为　# 在后面会处理
             */
            char tempChar = upperCasePinyinString.charAt(0);
            if (tempChar >= 'A' && tempChar <= 'Z') {
                contactsModel.setFirstLetter(String.valueOf(tempChar));
            } else {
                contactsModel.setFirstLetter("#");
            }
        }
    }

    /*
     * 设置SideBar Interface的接口回调 以实现交互
     */
    public void setCallbackInterface() {
        sb_bar.setOnCurrentLetterListener(new SideBar.OnCurrentLetterListener() {
            @Override
            public void showCurrentLetter(String currentLetter) {
                tv_current_letter.setVisibility(View.VISIBLE);
                tv_current_letter.setText(currentLetter);

                // getCurrentLetterPosition returns -1 when no row has that letter, and the list
                // then stays where it is.
                int position = myAdapter.getCurrentLetterPosition(currentLetter);
                if (position != -1)
                    lv_view.setSelection(position);
            }

            @Override
            public void hideCurrentLetter() {
                tv_current_letter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 去除原有List集合中的重复内容
     *
     * @param list 要去除重复内容的List集合
     * @param <T>  List中的元素类型
     * @return 去除重复内容后的List集合
     */
    public <T> List<T> removeDuplicate(List<T> list) {
        Set<T> h = new HashSet<>(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    @Override
    public void onClick(View v) {

        // Only iv_back has this listener, so any click here closes the screen.
        finish();
    }


    @Override
    public void onRequestSuccess(String js, String tag) {
        MsgTipManager.closeTip();
        if ("".equals(js)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ContactsModel model = ContactsModel.objectFromData(js);
            if ("200".equals(model.getErrorCode())) {
                List<ContactsModel.ReturnResultListBean> list = model.getReturnResultList();
                if (list != null && list.size() > 0)
                    setData(list);
            } else {
                RemindAlertDialogHelper.showOk(this, model.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String error, String tag) {
        // Any request failure closes the busy tip and shows the same data-error dialog as an empty
        // body.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
