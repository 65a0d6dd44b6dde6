package com.kt.shuding.ui.activity.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.MsgPresenter;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.play.ProTiktokActivity;
import com.kt.shuding.ui.adapter.msg.CommentListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class CommentListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, MsgView {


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

    private CommentListAdapter mCommentListAdapter;
    /**
     * The adapter is built over this list in initViews. loadFirstPageData clears it before each
     * reload.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1;
    private int pageCount = 10;
    private String message = "加载中...";
    private MsgPresenter mMsgPresenter;

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";

        tvToolMiddle.setText("评论");
        ivNullImg.setImageResource(R.mipmap.iv_pinglun_null);
        tvNullTitle.setText("你还没有收到评论");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentListAdapter = new CommentListAdapter(mContext, showList);
        recyclerView.setAdapter(mCommentListAdapter);
        mCommentListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mMsgPresenter = new MsgPresenter();
        mMsgPresenter.attachView(this);
    }

    @Override
    public void getlRemarkSuccess(String data) {
        // As on the likes screen: "remarks" is a nested page with "pages" and "records".
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(data);
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(resultMap.getString("remarks"));
        pageCount = dataMap.getInt("pages");
        showList.addAll(ResponseParse.stringToList(dataMap.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mCommentListAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> item = (ExtendMap<String, Object>) adapter.getItem(position);

        // If either flag is 1, the work is gone. The user gets a toast and nothing opens.
        if (item.getInt("jurisdiction") == 1 || item.getInt("deleteState") == 1) {
            ToastUtil.showToast("视频已消失");
        } else {
            // Type "2" is a course. Only a toast is shown for it.
            if (item.getString("type").equals("2")) {
                //去课程详情页
                ToastUtil.showToast("去课程详情页");
            } else {
                // "id" carries the work id (cId) and "idx" the notification id. The keys must
                // match what ProTiktokActivity reads. isComment "1" marks the visit as coming from
                // a comment.
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getString("cId"));   //作品id
                bundle.putString("idx", item.getString("id"));   //通知id
                bundle.putString("type", item.getString("type"));
                bundle.putString("isComment", "1");
                // The work itself, which ProTiktokActivity plays.
                bundle.putString("content", GsonUtil.GsonString(ResponseParse.stringToMap(item.getString("work"))));
                forward(ProTiktokActivity.class, bundle, false);
            }
        }
    }

    /**
     * Page and list are reset before the request so page 1 rows are not appended after old ones.
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        mCommentListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header closes after 1000 ms, whether or not the request has finished.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is advanced before the request so the request asks for the following page.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    private void loadNextPageDate() {
        mMsgPresenter.getlRemark(String.valueOf(UserHelper.getUserId()), String.valueOf(page), message);
    }

    @Override
    public void showLoading(String title) {
        if (!TextUtils.isEmpty(title)) {
            showLoadingDialag(title);
        }
    }

    @Override
    public void hideLoading(String title) {
        if (!TextUtils.isEmpty(title)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMsgPresenter != null) {
            mMsgPresenter.detachView();
        }
    }
}
