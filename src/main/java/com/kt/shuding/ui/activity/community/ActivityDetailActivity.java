/*
 * Shows one community activity: its cover image, title, price, sponsor, details, the sign-up count
 * and a horizontal strip of users who signed up. Each onResume asks CommunityPresenter for the
 * activity info and for the first page of users, so coming back from the sign-up screen refreshes
 * both. activityInfoSuccess also stores the price and the buy flag that controls the submit
 * button. onViewClicked passes id and price to ActivityApplyActivity or opens the full list in
 * ActivityApplyListActivity.
 */
package com.kt.shuding.ui.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.adapter.middle.ActivityDetailApplyListAdapter;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailActivity extends BaseActivity implements CommunityView {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_zhuban)
    TextView tvZhuban;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_baoming_num)
    TextView tvBaomingNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private ActivityDetailApplyListAdapter mActivityDetailApplyListAdapter;
    /**
     * The activity id from the "id" extra; it is sent with both requests and passed to both
     * follow-up screens.
     */
    private String id;
    private CommunityPresenter mCommunityPresenter;

    /**
     * price stays null until activityInfoSuccess runs and is forwarded unchanged to the sign-up
     * screen.
     */
    private String price;
    private boolean buy;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("详情");

        id = getIntent().getExtras().getString("id");

        // The height is width / 69 * 32 in integer math. For example, a width of 1080 gives 1080 /
        // 69 = 15, then 15 * 32 = 480, so the ratio is rounded down before scaling.
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        layoutParams.width = YUtils.getScreenWidth();
        layoutParams.height = layoutParams.width / 69 * 32;
        ivImg.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A horizontal strip; only page 1 of the users is requested for it.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        mActivityDetailApplyListAdapter = new ActivityDetailApplyListAdapter(mContext, showList);
        recyclerView.setAdapter(mActivityDetailApplyListAdapter);


    }

    @Override
    protected void initDatas() {
        mCommunityPresenter = new CommunityPresenter();
        mCommunityPresenter.attachView(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The info request shows "获取中..." as loading text, while the users request passes an empty
        // message, which showLoading ignores.
        mCommunityPresenter.activityInfo(id, String.valueOf(UserHelper.getUserId()), "获取中...");
        mCommunityPresenter.activityUsers(id, "1", "");
    }

    @Override
    public void activityUsersSuccess(String data) {
        // Cleared first because each resume fetches page 1 again, which would otherwise duplicate
        // rows.
        showList.clear();
        ExtendMap<String, Object> params = ResponseParse.stringToMap(data);
        ExtendMap<String, Object> param = ResponseParse.stringToMap(params.getString("users"));
        // Both counts use "total" from the response, not the number of records in this page.
        tvNum.setText("已报名" + param.getInt("total") + "人");
        tvBaomingNum.setText("已报名（" + param.getInt("total") + "）");
        List<ExtendMap<String, Object>> show = ResponseParse.stringToList(param.getString("records"));
        showList.addAll(show);
        // When records come back empty, the adapter is not updated.
        if (showList.size() > 0) {
            mActivityDetailApplyListAdapter.setList(showList);
        }
    }


    @Override
    public void activityInfoSuccess(String data) {
        ExtendMap<String, Object> params = ResponseParse.stringToMap(data);
        // Activity fields sit in the nested "activity" object, while buy is read from the top
        // level of the response.
        ExtendMap<String, Object> param = ResponseParse.stringToMap(params.getString("activity"));
        GlideUtils.showImageView(mContext, R.color.BGF5F5F5, param.getString("coverUrl"),ivImg, 10);
        tvTitle.setText(param.getString("name"));
        tvPrice.setText("¥" + param.getString("price"));
        tvZhuban.setText(param.getString("sponsor"));
        tvRemark.setText(param.getString("details"));

        price = param.getString("price");

        buy = params.getBoolean("buy");
        // When buy is true the button is disabled, so the sign-up screen cannot be opened from
        // here.
        if (buy) {
            tvSubmit.setText("已报名");
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setText("马上报名");
            tvSubmit.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_baoming_more})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_submit:
                // A user id of 0 is treated as not logged in and opens LoginActivity instead of
                // the sign-up screen.
                if (UserHelper.getUserId() != 0) {
                    bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("price", price);
                    forward(ActivityApplyActivity.class, bundle, false);
                } else {
                    forward(LoginActivity.class, false);
                }
                break;
            // The full list needs only the id because it loads and pages the users itself.
            case R.id.tv_baoming_more:
                bundle = new Bundle();
                bundle.putString("id", id);
                forward(ActivityApplyListActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        // An empty message means a silent request; hideLoading uses the same test, so silent
        // requests neither show nor hide a dialog.
        if (!TextUtils.isEmpty(message)) showLoadingDialag(message);
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) hidesLoadingDialag();
    }

    @Override
    public void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) ToastUtil.showToast(errorMsg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initDatas assigned the presenter.
        if (mCommunityPresenter != null)
            mCommunityPresenter.detachView();
    }

}
