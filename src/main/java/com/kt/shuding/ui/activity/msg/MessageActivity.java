package com.kt.shuding.ui.activity.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.MsgPresenter;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.util.DateUtils;
import com.yechaoa.yutils.ToastUtil;

/**
 * 消息
 */

public class MessageActivity extends BaseActivity implements MsgView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_praise_red)
    TextView tvPraiseRed;
    @BindView(R.id.rl_praise_red)
    RelativeLayout rlPraiseRed;
    @BindView(R.id.tv_comment_red)
    TextView tvCommentRed;
    @BindView(R.id.rl_comment_red)
    RelativeLayout rlCommentRed;
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    @BindView(R.id.tv_system_bottom)
    TextView tvSystemBottom;
    @BindView(R.id.tv_system_red)
    TextView tvSystemRed;
    @BindView(R.id.ll_system_bottom)
    LinearLayout llSystemBottom;

    @BindView(R.id.tv_xiaozhushou_time)
    TextView tvXiaozhushouTime;
    @BindView(R.id.tv_xiaozhushou_bottom)
    TextView tvXiaozhushouBottom;
    @BindView(R.id.tv_xiaozhushou_red)
    TextView tvXiaozhushouRed;
    @BindView(R.id.ll_xiaozhushou_bottom)
    LinearLayout llXiaozhushouBottom;
    private MsgPresenter mMsgPresenter;
    private String message = "";

    @Override
    protected void initViews() {
        // Only the first fetch shows this text. getLatestNewsSuccess clears it, so later resumes
        // fetch without a dialog.
        message = "获取中...";

        tvToolMiddle.setText("消息");

    }

    @Override
    protected void initDatas() {
        //创建p，并关联view
        mMsgPresenter = new MsgPresenter();
        mMsgPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        // Latest news is refetched on every resume, including on return from the four list
        // screens.
        super.onResume();
        //获取最新消息
        mMsgPresenter.getLatestNews(String.valueOf(UserHelper.getUserId()), message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }


    @OnClick({R.id.ll_praise, R.id.ll_comment, R.id.ll_system, R.id.ll_xiaozhushou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_praise:
                forward(PraiseListActivity.class, false);
                break;
            case R.id.ll_comment:
                forward(CommentListActivity.class, false);
                break;
            case R.id.ll_system:
                forward(SystemMsgActivity.class, false);
                break;
            case R.id.ll_xiaozhushou:
                forward(HelpMsgActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void getLatestNewsSuccess(String result) {
        // Cleared before parsing, so every later fetch runs silently even if this response has no
        // entries.
        message = "";
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> sysMsgMap = ResponseParse.stringToMap(resultMap.getString("sysMsg"));
        // A null entry hides that row's preview line and time.
        if (sysMsgMap == null) {
            llSystemBottom.setVisibility(View.GONE);
            tvSystemTime.setVisibility(View.GONE);
        } else {
            llSystemBottom.setVisibility(View.VISIBLE);
            tvSystemTime.setVisibility(View.VISIBLE);
            tvSystemTime.setText(DateUtils.getUserCreateTime(sysMsgMap.getString("addTime")));
            tvSystemBottom.setText(sysMsgMap.getString("content"));
            // For the system row, the red dot shows only when iread is 0.
            if (sysMsgMap.getInt("iread") != 0) {
                tvSystemRed.setVisibility(View.GONE);
            } else {
                tvSystemRed.setVisibility(View.VISIBLE);
            }
        }

        ExtendMap<String, Object> catalogMap = ResponseParse.stringToMap(resultMap.getString("catalog"));
        if (catalogMap == null) {
            llXiaozhushouBottom.setVisibility(View.GONE);
            tvXiaozhushouTime.setVisibility(View.GONE);
        } else {
            llXiaozhushouBottom.setVisibility(View.VISIBLE);
            tvXiaozhushouTime.setVisibility(View.VISIBLE);
            // addTime is shown as received, without DateUtils formatting.
            tvXiaozhushouTime.setText(catalogMap.getString("addTime"));
            tvXiaozhushouBottom.setText(catalogMap.getString("content"));
            // As for the system row, the red dot shows only when iread is 0.
            if (catalogMap.getInt("iread") != 0) {
                tvXiaozhushouRed.setVisibility(View.GONE);
            } else {
                tvXiaozhushouRed.setVisibility(View.VISIBLE);
            }
        }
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
    public void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if initDatas never ran.
        if (mMsgPresenter != null) {
            mMsgPresenter.detachView();
        }
    }
}
