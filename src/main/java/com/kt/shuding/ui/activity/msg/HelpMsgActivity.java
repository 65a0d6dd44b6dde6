package com.kt.shuding.ui.activity.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.MsgPresenter;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.msg.HelpMsgAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Course assistant message list, loaded page by page through MsgPresenter.
 */
public class HelpMsgActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MsgView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.iv_null_img)
    ImageView ivNullImg;
    @BindView(R.id.tv_null_title)
    TextView tvNullTitle;
    private boolean isLoad;

    private HelpMsgAdapter mHelpMsgAdapter;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1;
    /**
     * Total pages reported by the server. Compared with page to decide whether load-more stays
     * open.
     */
    private int pageCount = 10;
    /**
     * Non-empty text makes showLoading open a dialog. It is set to "" after the first non-empty
     * load, so later pages load without one.
     */
    private String message = "加载中...";
    private MsgPresenter mMsgPresenter;

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";

        tvToolMiddle.setText("课程小助手");
        ivNullImg.setImageResource(R.mipmap.iv_kcxzs_null);
        tvNullTitle.setText("您还没有收到信息");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHelpMsgAdapter = new HelpMsgAdapter(mContext, showList);
        recyclerView.setAdapter(mHelpMsgAdapter);
    }

    @Override
    protected void initDatas() {
        mMsgPresenter = new MsgPresenter();
        // The presenter must be attached here, before onResume sends the first request. It is
        // detached in onDestroy.
        mMsgPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void getNewListSuccess(String result) {
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        // Paging data sits inside "news": "pages" is the page total and "records" holds the rows.
        ExtendMap<String,Object> newsMap = ResponseParse.stringToMap(resultMap.getString("news"));
        pageCount = newsMap.getInt("pages");
        showList.addAll(ResponseParse.stringToList(newsMap.getString("records")));
        // showList is cleared before page 1, so an empty list here means no messages at all.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Example: with pages 3, two load-mores bring page to 3 and the footer shows no more
            // data. Any other value re-enables load-more.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mHelpMsgAdapter.setList(showList);
        } else {
            // isLoad stays false so the next onResume retries. The dialog text is restored so that
            // retry shows it again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        mHelpMsgAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mMsgPresenter.getNewList(String.valueOf(UserHelper.getUserId()), "1", String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header closes after 1000 ms regardless of when the response arrives.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String message) {
        // An empty message means a silent load, so both loading callbacks skip the dialog.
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
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMsgPresenter != null) {
            mMsgPresenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_msg;
    }
}
