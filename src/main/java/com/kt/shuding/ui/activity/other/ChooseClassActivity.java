/*
 * Lets the user pick a grade from a three-column grid and passes the choice on to
 * ChooseExamActivity. initViews sets up the list and starts the location service, or asks
 * permission for it first. initDatas then asks the presenter for grades; the answer arrives in
 * getGradesSuccess and fills the grid. Tapping a grade records its id and name and forwards them
 * together with the incoming position extra. The static install field lets the next screen finish
 * this one once binding succeeds, and onDestroy clears it, detaches the presenter and stops
 * location.
 */
package com.kt.shuding.ui.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.other.GradeListAdapter;
import com.kt.shuding.util.LocationHelper;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ChooseClassActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, GradeToSubjectView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    /**
     * Set in initViews and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance never wipes the reference to a newer one.
     */
    public static ChooseClassActivity install; //为了外面finish此Activiy

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private GradeListAdapter mGradeListAdapter;

    private GradeToSubjectPresenter mGradeToSubjectPresenter;

    private String classId;
    private String className;
    private int position;


    @Override
    protected void initViews() {
        install = this;
        tvToolMiddle.setText("选择所在年级");
        // Requires the launching intent to carry extras; the value is not used here except to be
        // forwarded to ChooseExamActivity.
        position = getIntent().getExtras().getInt("position", 0);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mGradeListAdapter = new GradeListAdapter(mContext, showList);
        recyclerView.setAdapter(mGradeListAdapter);
        mGradeListAdapter.setOnItemClickListener(this);


        //权限
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        // The location service started here supplies the ad code and coordinates that
        // ChooseExamActivity later sends with the bind request.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            //已有权限
            LocationHelper.getInstance().startLocalService(mContext);
        } else {
            //没有权限，进行权限请求
            EasyPermissions.requestPermissions(this, "请打开此权限，否则无法进行定位！", 3021, perms);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_class;
    }

    @Override
    protected void initDatas() {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mGradeToSubjectPresenter.getGrades("", "");
    }


    @Override
    public void getGradesSuccess(String resultString) {

        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(resultString);

        showList.addAll(ResponseParse.stringToList(resultMap.getString("grades")));


        // count holds how many consecutive items so far share the type of the item before them,
        // and resets at each type change.
        int count = 0;

        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map = showList.get(i);
            map.put("enable", true);
            map.put("checked", false);
            map.put("headShow", 0);

            // Result per item: the first of each type run keeps headShow 0, its next two get 2,
            // and later ones get 1; for example, types 1,1,1,1,2 give 0,2,2,1,0.
            if (i != 0) {
                if (map.getInt("type") == showList.get(i - 1).getInt("type")) {
                    map.put("headShow", 2);
                    count++;
                } else {
                    count = 0;
                }
                if (count >= 3) {
                    map.put("headShow", 1);
                }
            }

            showList.set(i, map);
        }

        mGradeListAdapter.setList(showList);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> map = showList.get(position);
        // getGradesSuccess marks every loaded grade enable true, so any tapped item becomes
        // checked and sets classId and className.
        if (map.getBoolean("enable")) {
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> map1 = showList.get(i);
                map1.put("checked", false);
                showList.set(position, map1);
            }
            map.put("checked", true);
            classId = map.getString("id");
            className = map.getString("name");
        }
        showList.set(position, map);
        mGradeListAdapter.setList(showList);


        // Forwarding happens on every tap, and it carries this screen's position extra unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("position", this.position);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        forward(ChooseExamActivity.class, bundle, false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //已有权限
        LocationHelper.getInstance().startLocalService(mContext);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝权限
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    @Override
    public void showLoading(String msg) {
        // An empty message shows no dialog, so calls made with empty text run without one.
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
        if (install == this) {
            install = null;
        }
        LocationHelper.getInstance().stopLocalService();
    }

}
