/*
 * Lets a user pick a class from a school, teacher and class tree fetched from the server, then
 * logs in as that teacher. onCreate registers the listener, finds the container and requests the
 * list for the stored kcode. onRequestSuccess sends the gartenlist response to setGarteData, which
 * checks it and passes the school list to setData, which builds the AndroidTreeView. Tapping a
 * class copies the teacher's and the class's details into the stored user record and marks it for
 * auto-login. It then opens MainActivity and closes this screen and the one registered as
 * LoginLogin.
 */
package com.obberel.kindergarten.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ActivityCollector;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.adapter.AllClassHolder;
import com.obberel.kindergarten.adapter.AllTeacherWithClassHolder;
import com.obberel.kindergarten.model.AllGardenModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.List;

public class LoginClassTeacherActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener {

    /**
     * The listener on this helper is this activity, so every response on it comes back through
     * onRequestSuccess or onRequestError.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    /**
     * Container with id login_classteacher; it receives the tree view once the list has loaded.
     */
    private ViewGroup viewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_classteacher);
        volleyReqUtil.registerListener(this);
        initView();
        initData();
    }
    private void initView() {
        viewGroup = (ViewGroup) findViewById(R.id.login_classteacher);
    }
    private void initData(){
        // Uses the kcode from the saved user record; the response is matched by its tag in
        // onRequestSuccess.
        classroomReq.getGarten(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getKcode());
    }
    private void setData(List<AllGardenModel.ReturnResultListBean> beanList){
        // The root holds one child for each non-null school; null entries at any level are
        // skipped, and the build goes on.
        TreeNode root = TreeNode.root();
        for(int i=0;i<beanList.size() ;i++){
            AllGardenModel.ReturnResultListBean schoolBeen = beanList.get(i);
            if(schoolBeen != null){
                // The label is kname turned into text, so a null name shows as the word null.
                TreeNode school = new TreeNode(""+schoolBeen.getKname());

                List<AllGardenModel.ReturnResultListBean.TeacherlistBean> teacherlistBeen = schoolBeen.getTeacherlist();
                // A null teacher list leaves the school node with no children.
                for(int j=0;teacherlistBeen != null && j<teacherlistBeen.size();j++){
                    AllGardenModel.ReturnResultListBean.TeacherlistBean teacherBean = teacherlistBeen.get(j);
                    if(teacherBean != null){
                        // The teacher node stores the bean itself as its value; the class click
                        // handler reads it back through getParent.
                        TreeNode teacher = new TreeNode(teacherBean);
                        teacher.setViewHolder(new AllTeacherWithClassHolder(this));

                        List<AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean> classlistBeen = teacherlistBeen.get(j).getSchclass();
                        // A teacher is attached to the school only inside this check. A teacher
                        // whose class list is null is left out of the tree, while an empty list
                        // still adds the teacher with no classes.
                        if(classlistBeen != null){
                            for(int k=0;k<classlistBeen.size();k++){
                                AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean schclassBean = classlistBeen.get(k);
                                if(schclassBean != null){
                                    TreeNode myclass = new TreeNode(schclassBean);
                                    myclass.setClickListener(new TreeNode.TreeNodeClickListener() {
                                        @Override
                                        public void onClick(TreeNode node, Object value) {
                                            // value is the SchclassBean this node was built with,
                                            // and its parent is the teacher node, so both casts
                                            // match how setData built the tree.
                                            AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean myclass
                                                    = (AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean)value;
                                            AllGardenModel.ReturnResultListBean.TeacherlistBean teacherlistBean
                                                    = (AllGardenModel.ReturnResultListBean.TeacherlistBean) node.getParent().getValue();
                                            // Starts from the saved user record, so any field not
                                            // overwritten below keeps its stored value.
                                            LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(LoginClassTeacherActivity.this);

                                            resultBean.setUsername(teacherlistBean.getUsername());
                                            resultBean.setRealname(teacherlistBean.getRealname());
                                            // id, sex, imgopts, classid and schoolid are stored as
                                            // strings, built by joining with an empty string.
                                            resultBean.setId(""+teacherlistBean.getId());
                                            resultBean.setBirthday(teacherlistBean.getBirthday());
                                            resultBean.setSex(""+teacherlistBean.getSex());
                                            resultBean.setProvince(teacherlistBean.getProvince());
                                            resultBean.setCity(teacherlistBean.getCity());
                                            resultBean.setTel(teacherlistBean.getTel());
                                            resultBean.setImgopts(""+teacherlistBean.getImgopts());
                                            resultBean.setNickimg(teacherlistBean.getNickimg());

                                            resultBean.setClassid(""+myclass.getId());
                                            resultBean.setClassname(myclass.getClassname());
                                            resultBean.setAutologin(true);
                                            resultBean.setSchoolid(""+teacherlistBean.getSchoolid());
                                            // schoolBeen is the school from the loop pass that
                                            // created this node, captured when the listener was
                                            // made.
                                            resultBean.setKname(schoolBeen.getKname());
                                            // The record is saved before MainActivity is started
                                            // and before either login screen is finished.
                                            SharePreferenceUtil.saveUserDate(LoginClassTeacherActivity.this, resultBean);
                                            Intent intent = new Intent(LoginClassTeacherActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // Asks ActivityCollector to finish this screen and the
                                            // one registered as LoginLogin.
                                            ActivityCollector.finishOneActivity("LoginClassTeacherActivity");
                                            ActivityCollector.finishOneActivity("LoginLogin");
                                        }
                                    });
                                    myclass.setViewHolder(new AllClassHolder(this));
                                    teacher.addChild(myclass);
                                }
                            }
                            school.addChild(teacher);
                        }
                    }
                }
                root.addChild(school);
            }
        }

        // The tree view is built and added only after all nodes exist; each call to setData adds
        // another view to the container.
        AndroidTreeView treeView = new AndroidTreeView(this, root);
        viewGroup.addView(treeView.getView());
    }
    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        if("".equals(msg)){
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        }else {
            switch (tag){
                // Only the gartenlist tag is handled; responses with any other tag are ignored.
                case "http://appchild.example/app/class/gartenlist":
                    setGarteData(msg,tag);
                    break;
                default:
                    break;
            }
        }
    }

    private void setGarteData(String msg, String tag){
        AllGardenModel allGardenModel = AllGardenModel.objectFromData(msg);
        if(allGardenModel == null){
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        }else if (!"200".equals(allGardenModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, allGardenModel.getShowMessage(), null);
        }else {
            List<AllGardenModel.ReturnResultListBean> beanList = allGardenModel.getReturnResultList();
            // A null list is an error, but an empty list still builds an empty tree.
            if(beanList == null){
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            }else{
                setData(beanList);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
