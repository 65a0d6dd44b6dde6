/*
 * Lets the user change their stored grade and choose at least three subjects of interest, then
 * saves both together with the current location. The starting choice comes from the stored user's
 * subject id and name strings, which are kept comma-terminated. Subjects load in two steps that
 * must run in order. The first getSubjects call, with an empty grade, builds the full grid of
 * subjects, all disabled. The second call, made only from that first response, passes the grade
 * and enables the subjects it returns. Picking a different grade in ChangeClassActivity clears
 * everything and restarts both steps. Location permission is requested at start, the location
 * service is started once permission is granted, and it is stopped in onDestroy.
 */
package com.kt.shuding.ui.activity.my.info;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.other.GradeListAdapter;
import com.kt.shuding.util.LocationHelper;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ChangeExamActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, OnItemClickListener, GradeToSubjectView
{

    /**
     * Every subject as one grid cell, holding the keys "enable", "checked", "headShow" and
     * "typeNmae". It is passed back to the adapter after each change.
     */
    private List<ExtendMap<String, Object>> showList =new ArrayList<>();
    /**
     * Subjects offered for the current grade. Its emptiness, together with showList's, tells
     * getSubjectsSuccess which load step a response belongs to.
     */
    private List<ExtendMap<String, Object>> subjectList =new ArrayList<>();
    private String classId,className; //年级id name
    /**
     * Both strings keep one entry per selected subject, in the same order and each followed by a
     * comma, e.g. "3,7," and the matching names.
     */
    private String subjectId,subjectName;//学科id name
    /**
     * Number of selected subjects. The next button is enabled only when it is at least 3.
     */
    private int selectCount;
    private GradeListAdapter mGradeListAdapter;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId ( ) {
        return R.layout.activity_change_exam;
    }

    @Override
    protected void initViews ( ) {
        tvToolMiddle.setText("选择你感兴趣的科目");

        classId = UserHelper.getT_User().getUser().getGrade();
        className = UserHelper.getT_User().getUser().getGradeName();

        subjectId = UserHelper.getT_User().getUser().getSubjectId();
        // Forces a trailing comma so that appending "id," and removing ",id," work the same for
        // every entry, e.g. "3,7" becomes "3,7,".
        if (!TextUtils.equals(",",subjectId.charAt(subjectId.length()-1)+"")){
            subjectId = subjectId + ",";
        }

        subjectName = UserHelper.getT_User().getUser().getSubject();
        if (!TextUtils.equals(",",subjectName.charAt(subjectName.length()-1)+"")){
            subjectName = subjectName + ",";
        }

        // split drops trailing empty strings, so "3,7," counts as 2.
        selectCount = subjectId.split(",").length;

        tvClassName.setText(className+"  重新选择");

        // Three columns, which is why the early-education cell is followed by two empty filler
        // cells.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mGradeListAdapter = new GradeListAdapter(mContext,showList);
        recyclerView.setAdapter(mGradeListAdapter);
        mGradeListAdapter.setOnItemClickListener(this);

        if (selectCount >=3){
            tvNext.setText("继续学习");
            tvNext.setEnabled(true);
        }else {
            tvNext.setText("至少选择3个");
            tvNext.setEnabled(false);
        }

        //权限
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Request code 3021; the result is routed through onRequestPermissionsResult to the
        // EasyPermissions callbacks below.
        boolean pm = EasyPermissions.hasPermissions(mContext, perms);
        if (!pm) {
            EasyPermissions.requestPermissions(this, "请打开此权限，否则无法进行定位！", 3021, perms);
        } else {
            LocationHelper.getInstance().startLocalService(mContext);
        }
    }

    @Override
    protected void initDatas ( ) {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);

        // First load step: an empty grade fetches every subject, and the empty message means no
        // loading dialog is shown.
        mGradeToSubjectPresenter.getSubjects("","","");
    }

    @OnClick({ R.id.tv_class_name, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                startActivityForResult(new Intent(mContext,ChangeClassActivity.class)
                    .putExtra("classId",classId)
                    .putExtra("className",className),2033);
                break;
            case R.id.tv_next:
                if (!TextUtils.isEmpty(subjectId)){
                    // Sends the user id, the grade, the comma-terminated subject ids, and the area
                    // code and coordinates from LocationHelper; the message text shows a loading
                    // dialog.
                    mGradeToSubjectPresenter.bindGradeAndSubject(
                            UserHelper.getT_User().getUserId()+"",classId
                    ,subjectId,
                            LocationHelper.getInstance().getAdCode(),
                            LocationHelper.getInstance().getLatitude(),
                            LocationHelper.getInstance().getLongitude(),"绑定中...");
                }

                break;
        }
    }


    @Override
    public void getSubjectsSuccess (String data ) {

        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);

        //全部列表 初始化数据
        if (showList.size() == 0 && subjectList.size() == 0){
            showList.addAll(ResponseParse.stringToList(map.getString("subjects")));

            for (int i = 0; i< showList.size(); i++){
                ExtendMap<String, Object> m = showList.get(i);
                // Sets the category heading text from "type": 1 and 2 each get their own label.
                if (m.getInt("type") == 1){
                    m.put("typeNmae","文化教育");
                }else if (m.getInt("type") == 2){
                    m.put("typeNmae","兴趣爱好");
                }
                showList.set(i,m);
            }

            for (int i=0; i< showList.size(); i++){
                ExtendMap<String, Object> map2 = showList.get(i);
                // The subject with code shaoerzaojiao is moved to index 0 under its own heading,
                // and two empty maps are inserted after it so it fills the first grid row alone.
                if (TextUtils.equals(map2.getString("subjectCode"),"shaoerzaojiao")){
                    map2.put("typeNmae","学前教育");
                    showList.remove(i);
                    showList.add(0,map2);
                    //空项补满首行
                    showList.add(1,new ExtendMap<>());
                    showList.add(2,new ExtendMap<>());
                }
            }

            // headShow is 0 for the first item and for any item whose type differs from the
            // previous one, and 2 for the next two items of the same type. From the fourth item of
            // a run on it is 1. For example, types 1,1,1,1 give 0,2,2,1.
            int headShowCount = 0;
            for (int i=0; i< showList.size(); i++){

                ExtendMap<String,Object> map2 = showList.get(i);
                // Every cell starts disabled and unchecked; only the second step enables cells.
                map2.put("enable",false);
                map2.put("checked",false);

                map2.put("headShow",0);
                if (i != 0){
                    if (map2.getInt("type") == showList.get(i-1).getInt("type")){
                        map2.put("headShow",2);
                        headShowCount++;
                    }else {
                        headShowCount = 0;
                    }

                    if (headShowCount >= 3){
                        map2.put("headShow",1);
                    }
                }

                showList.set(i,map2);
            }

            mGradeListAdapter.setList(showList);

            // Second load step, for the chosen grade. The return keeps this first response from
            // being treated as the grade's list.
            mGradeToSubjectPresenter.getSubjects(classId,"","获取中...");
            return;
        }

        //可选列表 更新可点击数据
        subjectList.addAll(ResponseParse.stringToList(map.getString("subjects")));

        //设置可点击的科目
        for (int i = 0; i< subjectList.size(); i++){
                ExtendMap<String, Object> sm = subjectList.get(i);
                for (int j = 0; j< showList.size(); j++){
                    ExtendMap<String, Object> allM = showList.get(j);
                    if (TextUtils.equals(sm.getString("subjectCode"),allM.getString("subjectCode"))){

                        allM.put("id",sm.getInt("id"));
                        allM.put("enable",true);
                        showList.set(j,allM);
                    }
                }
        }


        // Cells whose id equals one of the stored selected ids start checked.
        String[] split = subjectId.split(",");
        //设置默认选中项
        for (int i = 0; i< showList.size(); i++){
            ExtendMap<String, Object> sm = showList.get(i);


            for (int j=0; j<split.length; j++){
                if (TextUtils.equals(sm.getString("id"),split[j])){
                    sm.put("checked",true);
                    showList.set(i,sm);
                }
            }
        }

        mGradeListAdapter.setList(showList);
    }

    @Override
    public void bindGradeAndSubjectSuccess (String data ) {
        // Writes the newly bound grade and subjects into the stored user before closing.
        User user = UserHelper.getT_User().getUser();
        user.setGrade(classId);
        user.setGradeName(className);

        user.setSubjectId(subjectId);
        user.setSubject(subjectName);

        UserHelper.setUser(user);

        ChangeExamActivity.this.finish();
    }


    @Override
    public void onItemClick ( BaseQuickAdapter<?, ?> adapter, View view, int position ) {
        // Clicks on disabled cells leave the selection unchanged, but the list and button are
        // still refreshed.
        ExtendMap<String, Object> m = showList.get(position);
        if (m.getBoolean("enable")){
            if (m.getBoolean("checked")){
                m.put("checked",false);
                selectCount--;
                // The leading comma gives every entry commas on both sides, so the first entry
                // also matches; substring(1) then drops that comma. Example: removing id 3 from
                // "3,7," turns ",3,7," into ",7," and then "7,".
                subjectId = (","+subjectId).replace(","+m.getString("id")+",",",").substring(1);

                subjectName = (","+subjectName).replace(","+m.getString("name")+",",",").substring(1);
            }else {
                m.put("checked",true);

                selectCount++;
                // Appending "id," keeps the trailing-comma form that removal depends on.
                subjectId += m.getString("id")+",";

                subjectName += m.getString("name")+",";
            }
        }
        showList.set(position,m);

        mGradeListAdapter.setList(showList);

        LogUtil.d("selectCount="+selectCount+",subjectId="+subjectId);
        LogUtil.d("selectCount="+selectCount+",subjectName="+subjectName);

        if (selectCount >=3){
            tvNext.setText("继续学习");
            tvNext.setEnabled(true);
        }else {
            tvNext.setText("至少选择3个");
            tvNext.setEnabled(false);
        }
    }

    //-------------------------------基本回调-----------------------------------
    @Override
    public void showLoading (String paramString ) {
        // An empty message marks a silent request, so no dialog is shown or hidden.
        if (!TextUtils.isEmpty(paramString)) {
            showLoadingDialag(paramString);
        }
    }

    @Override
    public void hideLoading (String paramString ) {
        if (!TextUtils.isEmpty(paramString)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError (String msg ) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2033 is the request code used when opening ChangeClassActivity.
        if (requestCode  == 2033 && resultCode == RESULT_OK && data != null){
            //切换年级
            if (!TextUtils.equals(classId,data.getStringExtra("classId"))){
                    classId = data.getStringExtra("classId");
                    className = data.getStringExtra("className");

                    tvClassName.setText(className+"  重新选择");

                // Clearing both lists sends the next response down the first-step branch, so the
                // whole two-step load runs again for the new grade.
                showList.clear();
                subjectList.clear();
                //已选
                subjectId = "";
                subjectName = "";
                selectCount = 0;
                tvNext.setText("至少选择3个");
                tvNext.setEnabled(false);

                mGradeToSubjectPresenter.getSubjects("","","");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted ( int requestCode, List<String> list ) {
        LocationHelper.getInstance().startLocalService(mContext);
    }

    @Override
    public void onPermissionsDenied ( int requestCode, List<String> list ) {
        // Opens the app settings dialog only if a permission was permanently denied. Otherwise
        // nothing happens and the location service is not started.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }



    @Override
    protected void onDestroy ( ) {
        super.onDestroy();
        if (null != mGradeToSubjectPresenter) {
            // Detaches this activity from the presenter and stops the location service started in
            // initViews or onPermissionsGranted.
            mGradeToSubjectPresenter.detachView();
        }

        LocationHelper.getInstance().stopLocalService();
    }

}
