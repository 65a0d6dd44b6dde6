/*
 * Shows one community post and its paged comment thread. The header is filled from the "result"
 * extra, and comment pages come from CommunityPresenter and arrive in commentsSuccess. Every
 * comment is sent through a SendCommentPopup, opened from the send button, a tap on a comment or a
 * tap on a child comment. Each of these first sets the shared reply fields titleName, superUserId,
 * superId and type. A successful send reloads from page one, a successful delete finishes with
 * RESULT_OK, and onDestroy detaches the presenter attached in initDatas.
 */
package com.kt.shuding.ui.activity.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.adapter.middle.CommunityCommentsAdapter;
import com.kt.shuding.view.header.CommunityDetailHeader;
import com.kt.shuding.view.popup.SendCommentPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群详情
 */
public class CommunityDetailActivity extends BaseActivity implements OnLoadMoreListener, CommunityView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommunityPresenter mCommunityPresenter;
    private CommunityCommentsAdapter mCommunityCommentsAdapter;
    /**
     * Backing list of top-level comments, also handed to the adapter; the replies of each item are
     * kept under its "cmmtData" key.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private CommunityDetailHeader mCommunityDetailHeader;
    /**
     * Set once a response has filled showList; while it is true, onResume does not reload, so
     * returning to the screen keeps the pages already loaded.
     */
    private boolean isLoad;

    /**
     * Count of comment pages received so far: loadFirstPageData resets it to 0, commentsSuccess
     * raises it by one, and page + 1 is the page requested next.
     */
    private int page = 1;
    /**
     * Total page count reported by the server; the footer is marked as having no more data once
     * page reaches it.
     */
    private int pageCount = 10;
    /**
     * Loading text passed to the presenter; it becomes empty once data has arrived, so later page
     * requests show no dialog because showLoading ignores empty text.
     */
    private String message = "加载中...";

    private String titleName = "";//发送评论接收人
    private String superUserId = "";//发送评论接收人id
    private String superId = "";//二级评论id
    private String type = "1";//评论类型 1社区评论 2社区评论对评论
    private String id;//社群id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("详情");
        // The activity must be started with extras holding "id" and "result"; without extras
        // getExtras() returns null and this line throws.
        id = getIntent().getExtras().getString("id");

        isLoad = false;
        page = 1;
        message = "加载中...";

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is off; the list reloads only from onResume while isLoad is false and
        // after a comment is sent.
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Guests (user id 0) are sent to login; a logged-in user writes a top-level comment, so
        // the reply fields are cleared and type is "1".
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            if (UserHelper.getUserId() == 0) {
                //游客访问
                forward(LoginActivity.class, false);
            } else {
                //登录访问
                titleName = "";
                superUserId = "";
                superId = "";
                type = "1";
                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .asCustom(new SendCommentPopup(mContext, this, titleName,
                                comment -> {
                                    // Runs when the popup submits text and reads type, superId and
                                    // superUserId at that moment, so they hold whatever the last
                                    // opened popup set.
                                    mCommunityPresenter.sendComment(String.valueOf(UserHelper.getUserId()),
                                            UserHelper.getT_User().getUser().getName(),
                                            UserHelper.getT_User().getUser().getHeadUrl(),
                                            id, type, superId, superUserId, comment, "发布中...");
                                })).show();
            }
        });
    }

    @Override
    protected void initDatas() {
        mCommunityPresenter = new CommunityPresenter();
        mCommunityPresenter.attachView(this);

        mCommunityCommentsAdapter = new CommunityCommentsAdapter(mContext, this, showList);
        //添加头部
        mCommunityDetailHeader = new CommunityDetailHeader(mContext, mCommunityPresenter);
        // The header holds the same presenter, so requests it starts report back through this
        // activity's CommunityView callbacks.
        mCommunityCommentsAdapter.addHeaderView(mCommunityDetailHeader);
        recyclerView.setAdapter(mCommunityCommentsAdapter);

        //头部数据
        mCommunityDetailHeader.setDate(getIntent().getExtras().getString("result"));

        mCommunityCommentsAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void commentsSuccess(String result) {
        /*
          评论列表回调
          收到以后刷新评论区
        */
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // workUserId sits at the top level of the response, while the page itself is a JSON string
        // under "communitys" that must be parsed again.
        String workUserId = map.getString("workUserId");
        map = ResponseParse.stringToMap(map.getString("communitys"));
        pageCount = map.getInt("pages");
        // With pages = 3, the third response makes page 3, which equals pageCount and closes the
        // footer.
        page = page + 1;
        mCommunityDetailHeader.setNum(map.getInt("total"));
        List<ExtendMap<String, Object>> commentsTemp = ResponseParse.stringToList(map.getString("records"));
        showList.addAll(commentsTemp);
        // Every item, including those from earlier pages, gets the latest workUserId written in.
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> b = showList.get(i);
            b.put("workUserId", workUserId);
            showList.set(i, b);
        }
        // An empty result leaves isLoad false and restores the loading text, so the next resume
        // tries page one again.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mCommunityCommentsAdapter.setList(showList);
        } else {
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void childCommentsSuccess(String result) {
        /*
          子评论加载更多的回调接口
          收到以后刷新子评论区
        */
        ExtendMap<String, Object> map = showList.get(mCommunityCommentsAdapter.clickPosition);
        // The adapter's clickPosition is used as an index into showList; that item's "cmmtData" is
        // a JSON string of the replies already shown.
        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(map.getString("cmmtData"));
        String records = ResponseParse.stringToMap(result).getString("communitys");
        records = ResponseParse.stringToMap(records).getString("records");
        // New replies go after the shown ones, and the merged list is written back as a JSON
        // string, the form it was read in.
        list.addAll(ResponseParse.stringToList(records));
        map.put("cmmtData", GsonUtil.GsonString(list));
        showList.set(mCommunityCommentsAdapter.clickPosition, map);
        //刷新列表
        mCommunityCommentsAdapter.setList(showList);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (UserHelper.getUserId() == 0) {
            //游客访问
            forward(LoginActivity.class, false);
        } else {
            //登录访问 评论点击事件
            ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
            // Replying to a top-level comment: its author becomes the recipient, its id becomes
            // superId, and type is "2".
            titleName = map.getString("userName");
            superUserId = map.getString("userId");
            superId = map.getString("id");
            type = "2";
            new XPopup.Builder(mContext)
                    .autoOpenSoftInput(true)
                    .asCustom(new SendCommentPopup(mContext, this, titleName,
                            comment -> {
                                mCommunityPresenter.sendComment(String.valueOf(UserHelper.getUserId()),
                                        UserHelper.getT_User().getUser().getName(),
                                        UserHelper.getT_User().getUser().getHeadUrl(),
                                        id, type, superId, superUserId, comment, "发布中...");
                            })).show();
        }
    }

    /**
     * Receives the name, user id and id of a tapped child comment and opens a type "2" reply to
     * that child.
     */
    public void onChildItemClick(String name, String userId, String id) {
        //子评论的评论点击事件
        if (UserHelper.getUserId() == 0) {
            //游客访问
            forward(LoginActivity.class, false);
        } else {
            titleName = name;
            superUserId = userId;
            superId = id;
            type = "2";
            new XPopup.Builder(mContext)
                    .autoOpenSoftInput(true)
                    .asCustom(new SendCommentPopup(mContext, this, titleName,
                            comment -> {
                                // The parameter id shadows the field, so this.id is needed to send
                                // the community id rather than the child comment's id.
                                mCommunityPresenter.sendComment(String.valueOf(UserHelper.getUserId()),
                                        UserHelper.getT_User().getUser().getName(),
                                        UserHelper.getT_User().getUser().getHeadUrl(),
                                        this.id, type, superId, superUserId, comment, "发布中...");
                            })).show();
        }
    }

    /**
     * Passes empty loading text, so no dialog is shown; the fetched replies arrive in
     * childCommentsSuccess.
     */
    public void onChildMore(String id, String name, String userId, int position) {
        /*
          子评论加载更多的回调接口
          收到以后刷新子评论区
        */
        mCommunityPresenter.childComments(id, name, userId, String.valueOf(position), "");
    }

    public void onChildCollapse() {
        /*
          子评论收起 清空子评论
        */
        ExtendMap<String, Object> map = showList.get(mCommunityCommentsAdapter.clickPosition);
        // The replies of the comment at clickPosition become an empty list, so none show until
        // more are loaded.
        map.put("cmmtData", new ArrayList<ExtendMap<String, Object>>());
        showList.set(mCommunityCommentsAdapter.clickPosition, map);
        //更新该项显示
        mCommunityCommentsAdapter.setList(showList);
    }

    @Override
    public void sendCommentSuccess(String result) {
        /*
          发布评论成功后刷新评论
        */
        ToastUtil.showToast("发布成功");
        // The reload clears showList and fetches page one, so the whole list is rebuilt from the
        // server.
        loadFirstPageData();
    }

    @Override
    public void delSuccess(String result) {
        ToastUtil.showToast("删除成功");
        // RESULT_OK tells the activity that started this screen that the post was deleted.
        setResult(RESULT_OK);
        finish();
    }

    private void loadFirstPageData() {
        // Page 0 makes loadNextPageDate ask for page 1; the adapter is emptied first so old
        // comments disappear before the response.
        page = 0;
        showList.clear();
        mCommunityCommentsAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mCommunityPresenter.comments(id, String.valueOf(page + 1), message);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The next page is requested, and page is advanced only when its response is appended to showList.
        loadNextPageDate();
        // The footer stops after 1000 ms whether or not the response has arrived.
        refreshlayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String content) {
        if (!TextUtils.isEmpty(content)) {
            showLoadingDialag(content);
        }
    }

    @Override
    public void hideLoading(String content) {
        // Hides only for non-empty text, mirroring showLoading, so requests made with empty text
        // neither show nor hide the dialog.
        if (!TextUtils.isEmpty(content)) {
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
        if (mCommunityPresenter != null) {
            mCommunityPresenter.detachView();
        }
    }

}
