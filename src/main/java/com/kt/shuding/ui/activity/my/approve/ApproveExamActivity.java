/*
 * Lets the user pick one teaching subject from the full subject catalogue; only subjects offered
 * for the section passed in as sectionId can be chosen. Two requests run in order. The first loads
 * every subject, labels and reorders the entries into grouped grid rows with enable and checked
 * set to false, then asks for the section's subjects. The second response marks the matching
 * entries as enabled. A tap checks one enabled entry and stores its code and name, and the confirm
 * button returns them with RESULT_OK.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.content.Intent;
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
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  选择授课科目
 */
public class ApproveExamActivity extends BaseActivity implements GradeToSubjectView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private GradeListAdapter mGradeListAdapter;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Subjects of the chosen section; its emptiness, together with that of showList, tells
     * getSubjectsSuccess which of the two responses it is handling.
     */
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();

    private GradeToSubjectPresenter mGradeToSubjectPresenter;     //获取年级，科目
    /**
     * Section chosen earlier, read from the starting intent and used to filter the second request.
     */
    private String sectionId;
    /**
     * Set from the tapped entry's subjectCode, not from its id field.
     */
    private String subjectId;
    private String subjectName;


    @Override
    protected void initViews() {
        tvToolMiddle.setText("选择授课科目");
        sectionId = getIntent().getStringExtra("sectionId");

        tvNext.setText("选好了");

        //列表
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mGradeListAdapter = new GradeListAdapter(mContext, showList);
        recyclerView.setAdapter(mGradeListAdapter);
        //列表监听
        mGradeListAdapter.setOnItemClickListener(this);

        //选择完科目
        tvNext.setOnClickListener(view -> {
            // Until an enabled subject is tapped, both values are still null, so the user is asked
            // to choose instead.
            if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(subjectName)) {

                Intent intent = new Intent();
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("subjectName", subjectName);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                ToastUtil.showToast("请选择授课科目");
            }
        });

    }

    @Override
    protected void initDatas() {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        //获取所有科目字典
        mGradeToSubjectPresenter.getSubjects("", "", "");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_exam;
    }

    @Override
    public void getSubjectsSuccess(String data) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);
        // Both lists are empty only for the response to the first, unfiltered request.
        if (showList.size() == 0 && subjectList.size() == 0) {
            //获取所有科目
            showList.addAll(ResponseParse.stringToList(map.getString("subjects")));
            //分组头标识
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> itemMap = showList.get(i);
                // Types 1 and 2 get a typeNmae group label; other types get none in this loop.
                if (itemMap.getInt("type") == 1) {
                    itemMap.put("typeNmae", "文化教育");
                } else if (itemMap.getInt("type") == 2) {
                    itemMap.put("typeNmae", "兴趣爱好");
                }
                showList.set(i, itemMap);
            }
            //学前教育放在第一个分组
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> itemMap = showList.get(i);
                // The entry whose subjectCode is shaoerzaojiao moves to the front under its own
                // label, and two empty maps follow it, so it fills a whole three-column row alone.
                if (TextUtils.equals(itemMap.getString("subjectCode"), "shaoerzaojiao")) {
                    itemMap.put("typeNmae", "学前教育");
                    showList.remove(i);
                    showList.add(0, itemMap);
                    //学前教育单独占一行，后面补两个空map
                    showList.add(1, new ExtendMap<>());
                    showList.add(2, new ExtendMap<>());
                }
            }

            // num counts how many entries in a row share their predecessor's type. Trace for five
            // entries of one type: headShow becomes 0, 2, 2, 1, 1, so a group's first entry gets
            // 0, the next two get 2 and the rest get 1; a type change resets num and leaves 0.
            int num = 0;
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> itemMap = showList.get(i);

                // Every entry starts disabled and unchecked; only the second response enables any.
                itemMap.put("enable", false);
                itemMap.put("checked", false);

                //放置头部
                itemMap.put("headShow", 0);
                if (i == 0) {
                } else {
                    if (itemMap.getInt("type") == (showList.get(i - 1).getInt("type"))) {
                        itemMap.put("headShow", 2);
                        num++;
                    } else {
                        num = 0;
                    }
                    if (num >= 3) {
                        itemMap.put("headShow", 1);
                    }
                }
                showList.set(i, itemMap);
            }

            // The grid is shown with every entry disabled before the section's subjects are
            // requested.
            mGradeListAdapter.setList(showList);

            //获取年级对应的科目
            mGradeToSubjectPresenter.getSubjects("", sectionId, "获取中...");
        } else {
            //获取年级对应的科目
            subjectList.addAll(ResponseParse.stringToList(map.getString("subjects")));
            // Matching is by subjectCode, and each match also takes its id from the section
            // response.
            for (int i = 0; i < subjectList.size(); i++) {
                ExtendMap<String, Object> itemMap = subjectList.get(i);
                for (int j = 0; j < showList.size(); j++) {
                    ExtendMap<String, Object> itemShowMap = showList.get(j);
                    if (TextUtils.equals(itemMap.getString("subjectCode"), itemShowMap.getString("subjectCode"))) {
                        itemShowMap.put("id", itemMap.getInt("id"));
                        itemShowMap.put("enable", true);
                        showList.set(j, itemShowMap);
                    }
                }
            }
            mGradeListAdapter.setList(showList);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> itemMap = showList.get(position);
        // Taps on disabled entries change no selection but still refresh the grid.
        if (itemMap.getBoolean("enable")) {

            for (int index = 0; index < showList.size(); index++) {
                ExtendMap<String, Object> temptMap = showList.get(index);
                temptMap.put("checked", false);
                showList.set(position, temptMap);
            }
            // The loop has cleared checked on the entries, so only the tapped entry ends up
            // checked, and its code and name replace any earlier choice.
            itemMap.put("checked", true);

            //选择一个存一个
            subjectId = itemMap.getString("subjectCode");
            subjectName = itemMap.getString("name");
        }
        showList.set(position, itemMap);

        mGradeListAdapter.setList(showList);

    }

    @Override
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only if initDatas has created the presenter.
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }

}
