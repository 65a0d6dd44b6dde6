/*
 * Bottom sheet that lists a work's comments page by page and posts comments or replies, acting as
 * the ProView for its own ProPresenter. onCreate wires the list and presenter and loads page 1.
 * Each list response appends records and updates the count title and the load-more footer, while
 * showError steps back a failed page. Item clicks and onChildItemClick set the reply target that
 * the send button reads, and a successful send notifies the CallBack and reloads from page 1. The
 * reply methods onChildMore and onChildCollapse act on the comment at the adapter's clickPosition.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.pro.CommentOtherAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing comments with load-more paging, loaded and sent through ProPresenter as
 * CommentPopup does. sid, pid, userId and name track what the next send replies to.
 */
public class CommentOtherPopup extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener, OnItemClickListener, ProView {
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    LinearLayout llNull;
    TextView tvNullTitle;
    TextView tvTitle;
    TextView tvSend;

    private CommentOtherAdapter mCommentOtherAdapter;
    private ProPresenter mProPresenter;
    private String proId;
    private String authorId;
    /**
     * "0" means no comment is targeted; onItemClick and onChildItemClick replace both values.
     */
    private String pid = "0";
    private String sid = "0";
    private String idx;
    private String type;
    /**
     * The constructor starts this at authorId, the target used when no comment has been picked.
     */
    private String userId;
    private String name = "";
    private Context context;
    private Activity activity;
    private CallBack mCallBack;
    /**
     * page is 1-based and is the page the next request asks for. pageCount holds the server's
     * pages value and decides when the footer shows no more data.
     */
    private int page = 1;
    private int pageSize = 10;
    private int pageCount = 10;
    /**
     * 是否有上拉加载的请求未返回
     */
    private boolean loadingMore = false;
    private List<ExtendMap<String, Object>> commentList = new ArrayList<>();
    /**
     * When true, the send button keeps the target chosen by the last click. When false, it resets
     * the target to the author before each send.
     */
    private boolean isFirst = true;

    public CommentOtherPopup(Context context, Activity activity, String proId, String authorId, String type, String idx, boolean isFirst, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.proId = proId;
        this.authorId = authorId;
        this.type = type;
        this.userId = authorId;
        this.idx = idx;
        this.isFirst = isFirst;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        llNull = findViewById(R.id.ll_null);
        tvNullTitle = findViewById(R.id.tv_null_title);
        tvTitle = findViewById(R.id.tv_title);
        tvSend = findViewById(R.id.tv_send);

        // The popup opens in the empty state, and a load that returns records hides it.
        tvNullTitle.setText("暂无评论，来抢沙发~");
        llNull.setVisibility(View.VISIBLE);
        tvTitle.setText("暂无评论");
        tvSend.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off and only load-more paging is used. Full reloads go through
        // loadFirstPageData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
        // The adapter is built on commentList, so the edits below show once setList is called.
        mCommentOtherAdapter = new CommentOtherAdapter(this, getContext(), commentList);
        recyclerView.setAdapter(mCommentOtherAdapter);
        mCommentOtherAdapter.setOnItemClickListener(this);
        loadFirstPageData();
    }

    /**
     * Clears the list before requesting so the response fills it from scratch. Runs on open and
     * after a successful send.
     */
    public void loadFirstPageData() {
        page = 1;
        loadingMore = false;
        commentList.clear();
        loadNextPageDate();
    }

    public void loadNextPageDate() {
        // Requests the current value of page; the result arrives in getProCommentsSuccess or
        // showError.
        mProPresenter.getProComments(String.valueOf(UserHelper.getUserId()), proId, String.valueOf(page), "");
    }

    @Override
    public void getProCommentsSuccess(String result) {
        loadingMore = false;
        // The response nests a JSON string: its remarks field is parsed again into a map that
        // holds pages, total and records.
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(ResponseParse.stringToMap(result).getString("remarks"));
        pageCount = remarks.getInt("pages");
        // total is compared as a string, so "0" shows the no-comments title and "23" shows "23
        // 条评论".
        tvTitle.setText(TextUtils.equals(remarks.getString("total"), "0") ? "暂无评论" : remarks.getString("total") + " 条评论");
        // Records are appended, so page 2 follows page 1. A reload starts clean only because
        // loadFirstPageData cleared the list.
        commentList.addAll(ResponseParse.stringToList(remarks.getString("records")));
        if (commentList.size() > 0) {
            llNull.setVisibility(View.GONE);
            // On the last page, e.g. page 3 of 3, the footer switches to no more data; on any
            // other page, load-more is re-enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mCommentOtherAdapter.setList(commentList);
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProSecondCommentsSuccess(String result) {
        // All replies of the comment at the adapter's clickPosition replace its loaded ones.
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(ResponseParse.stringToMap(result).getString("remarks"));
        // sonList is kept as a JSON string, the same form onChildCollapse parses back.
        commentList.get(mCommentOtherAdapter.clickPosition).put("sonList", remarks.getString("records"));
        mCommentOtherAdapter.setList(commentList);
    }

    @Override
    public void sendProCommentSuccess(String result) {
        // The caller is told first, then the list refetches from page 1 so the new comment
        // appears.
        mCallBack.sendSuccess();
        loadFirstPageData();
    }

    @Override
    public void showError(String errorMsg) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // Empty messages produce no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading(String title) {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 65% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view attached in onCreate. The null check covers a popup destroyed before
        // onCreate created the presenter.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_comment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_send:
                if (isFirst) {

                } else {
                    // Reset the reply target back to the author
                    sid = "0";
                    pid = "0";
                    userId = authorId;
                    name = "";
                }
                // A sid of "0" sends a comment on the work, any other a reply to that comment.
                new XPopup.Builder(context).autoOpenSoftInput(true)
                        .asCustom(new SendCommentPopup(context, activity, name, content -> mProPresenter.sendProComment(
                                String.valueOf(UserHelper.getUserId()), UserHelper.getT_User().getUser().getName(),
                                TextUtils.equals(sid, "0") ? "" : sid, proId, "", authorId, content, "")))
                        .show();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page advances before the request and loadingMore marks it, so showError can step it back
        // if the request fails.
        page++;
        loadingMore = true;
        loadNextPageDate();
        // The footer's loading state ends after 1000 ms whatever the request does. The success
        // callback sets the no-more-data state on its own.
        refreshLayout.finishLoadMore(1000);
    }

    public void onChildMore(String id) {
        // No page is sent, so all the comment's replies come back.
        mProPresenter.getProSecondComments(String.valueOf(UserHelper.getUserId()), id, "", "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping a top-level comment makes it the reply target: sid and pid both become its id,
        // and userId and name become its author's.
        ExtendMap<?, ?> item = (ExtendMap<?, ?>) adapter.getItem(position);
        sid = item.getString("id");
        pid = item.getString("id");
        userId = item.getString("userId");
        name = item.getString("userName");
    }

    public void onChildItemClick(String sid, String pid, String userId, String name) {
        // Sets the reply target from a reply nested under a comment, where sid and pid can differ.
        this.sid = sid;
        this.pid = pid;
        this.userId = userId;
        this.name = name;
    }

    // Collapses the clicked comment's replies to the first three
    public void onChildCollapse() {
        List<ExtendMap<?, ?>> sonList = new ArrayList<>();
        List<ExtendMap<?, ?>> list = ResponseParse.stringToList(commentList.get(mCommentOtherAdapter.clickPosition).getString("sonList"));
        // Math.min keeps the loop in range for fewer than three replies; with 2 replies, both are
        // kept.
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            sonList.add(list.get(i));
        }
        // Written back as a JSON string, the same form getProSecondCommentsSuccess stores.
        commentList.get(mCommentOtherAdapter.clickPosition).put("sonList", GsonUtil.GsonString(sonList));
        mCommentOtherAdapter.setList(commentList);
    }

    /**
     * Lets whoever opened the popup react once a comment or reply has been posted.
     */
    public interface CallBack {
        void sendSuccess();
    }
}
