/*
 * Lets the user choose at least three subjects for the grade picked in ChooseClassActivity and
 * binds them to the user. Subjects load in two requests. The first, with empty filters, fills the
 * grid with every subject disabled, and its handler then requests the subjects for classId. The
 * second answer enables the matching items and supplies their ids. Taps toggle enabled items while
 * keeping selectCount and the comma-terminated subjectId in step. The next button sends the bind
 * request with the current location, and success finishes the grade screen and sets the user's
 * grade flag.
 */
package com.kt.shuding.ui.activity.other;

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
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.adapter.other.GradeListAdapter;
import com.kt.shuding.util.LocationHelper;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseExamActivity extends BaseActivity implements GradeToSubjectView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private GradeListAdapter mGradeListAdapter;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;

    private int position;
    private String classId;
    private String className;

    /**
     * getSubjectsSuccess treats a response as the first one only while both showList and this list
     * are empty; otherwise it fills this list and takes the enabling branch.
     */
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();
    private int selectCount;
    /**
     * Comma-terminated list of selected subject ids, such as "5,12,", sent as it stands in the
     * bind request.
     */
    private String subjectId = "";


    @Override
    protected void initViews() {
        tvToolMiddle.setText("选择感兴趣的科目");

        // Requires extras on the launching intent. classId filters the second subjects request,
        // and position decides whether success opens StudySelfActivity.
        position = getIntent().getExtras().getInt("position", 0);
        classId = getIntent().getExtras().getString("classId");
        className = getIntent().getExtras().getString("className");

        tvClassName.setText(className + "  重新选择");
        tvNext.setText("至少选择3个");

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mGradeListAdapter = new GradeListAdapter(mContext, showList);
        recyclerView.setAdapter(mGradeListAdapter);
        mGradeListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_exam;
    }

    @Override
    protected void initDatas() {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mGradeToSubjectPresenter.getSubjects("", "", "");
    }


    @Override
    public void getSubjectsSuccess(String resultString) {

        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(resultString);

        if (showList.size() == 0 && subjectList.size() == 0) {
            //说明是第一次get返回有感兴趣的科目

            showList.addAll(ResponseParse.stringToList(resultMap.getString("subjects")));

            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> map = showList.get(i);
                if (map.getInt("type") == 1) {
                    map.put("typeNmae", "文化教育");
                } else if (map.getInt("type") == 2) {
                    map.put("typeNmae", "兴趣爱好");
                }
                showList.set(i, map);
            }

            // Moves the item with that subject code to the front and inserts two empty maps after
            // it, so it and the two placeholders fill the first row of the three-column grid.
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> map = showList.get(i);
                if (TextUtils.equals(map.getString("subjectCode"), "shaoerzaojiao")) {
                    map.put("typeNmae", "学前教育");
                    showList.remove(i);
                    showList.add(0, map);
                    showList.add(1, new ExtendMap<String, Object>());
                    showList.add(2, new ExtendMap<String, Object>());
                }
            }

            int count = 0;

            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> map = showList.get(i);
                // Every item, placeholders included, starts disabled; only the second response
                // enables items.
                map.put("enable", false);
                map.put("checked", false);
                map.put("headShow", 0);

                // Same headShow scheme as the grade list: the first item of a type run gets 0, its
                // next two get 2, and the rest get 1.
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

            // This second request carries the chosen grade and a loading message, and by now
            // showList is filled, so its answer takes the else branch.
            mGradeToSubjectPresenter.getSubjects(classId, "", "获取中...");

        } else {
            //说明走到这里是getSubject的第2次

            subjectList.addAll(ResponseParse.stringToList(resultMap.getString("subjects")));

            // Matching is by subjectCode. The id copied from the grade-filtered entry is the one
            // later collected into subjectId, and items with no match stay disabled.
            for (int i = 0; i < subjectList.size(); i++) {
                ExtendMap<String, Object> map = subjectList.get(i);
                for (int j = 0; j < showList.size(); j++) {
                    ExtendMap<String, Object> map1 = showList.get(j);
                    if (TextUtils.equals(map.getString("subjectCode"), map1.getString("subjectCode"))) {
                        map1.put("id", map.getInt("id"));
                        map1.put("enable", true);
                        showList.set(j, map1);
                    }
                }
            }
            mGradeListAdapter.setList(showList);
        }

    }


    @Override
    public void bindGradeAndSubjectSuccess(String resultString) {
        // install is cleared when ChooseClassActivity is destroyed.
        if (ChooseClassActivity.install != null) {
            ChooseClassActivity.install.finish();
        }

        T_User mT_User = UserHelper.getT_User();
        mT_User.setGradeType(true);
        UserHelper.setT_User(mT_User);

        // Only position 0 moves on to StudySelfActivity; for any other position this screen stays
        // open after success.
        if (position == 0) {
            forward(StudySelfActivity.class, true);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> map = showList.get(position);
        // Disabled items are left unchanged and only get the refresh below.
        if (map.getBoolean("enable")) {
            if (map.getBoolean("checked")) {
                map.put("checked", false);
                selectCount--;
                // The id is removed after prefixing a comma so each id is matched between commas.
                // For example, "5,12," becomes ",5,12,", replacing ",5," gives ",12,", and
                // dropping the first character leaves "12,"; an id 15 would not match ",5,".
                subjectId = ("," + subjectId).replace("," + map.getString("id") + ",", ",").substring(1);
            } else {
                map.put("checked", true);
                selectCount++;
                subjectId = subjectId + (map.getString("id") + ",");
            }
        }
        showList.set(position, map);
        mGradeListAdapter.setList(showList);

        LogUtil.d("selectCount=" + selectCount + ",subjectId=" + subjectId);

        // Three or more selections enable the next button; fewer keep it disabled with the prompt
        // text.
        if (selectCount >= 3) {
            tvNext.setText("继续学习");
            tvNext.setEnabled(true);
        } else {
            tvNext.setText("至少选择3个");
            tvNext.setEnabled(false);
        }
    }


    @OnClick({R.id.tv_class_name, R.id.tv_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Tapping the grade name closes this screen.
        if (id == R.id.tv_class_name) {
            finish();
        } else if (id == R.id.tv_next) {

            // An empty subjectId sends nothing. The location values come from the service
            // ChooseClassActivity started.
            if (!TextUtils.isEmpty(subjectId)) {
                mGradeToSubjectPresenter.bindGradeAndSubject("" + UserHelper.getT_User().getUserId(), classId, subjectId, LocationHelper.getInstance().getAdCode(), LocationHelper.getInstance().getLatitude(), LocationHelper.getInstance().getLongitude(), "绑定中...");
            }

        }
    }


    @Override
    public void showLoading(String msg) {
        // Only a non-empty message shows a dialog, so the first subjects request, made with
        // all-empty strings, shows none.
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
    }
}
