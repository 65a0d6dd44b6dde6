/*
 * Shows a bottom sheet of paged comments on one work, where the user can post a top-level comment,
 * reply to a comment or a reply, expand or collapse replies, and like or unlike entries. onCreate
 * wires the views, creates a ProPresenter with this popup as its ProView, and requests page 1. The
 * presenter answers through the *Success methods and showError. commentList is the one list shared
 * with CommentAdapter, which records clickPosition and clickPositionTwo so the like, reply-page
 * and collapse handlers know which row to patch. A successful post notifies the caller through
 * CallBack and reloads from page 1.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.kt.shuding.ui.adapter.pro.CommentAdapter;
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

public class CommentPopup extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener, OnItemClickListener, ProView {

    /**
     * Created and attached in onCreate and detached in onDestroy; every comment request this popup
     * makes goes through it.
     */
    private ProPresenter mProPresenter;

    /**
     * 页码
     */
    private int page = 1;
    /**
     * 每页多少条
     */
    private int pageSize = 10;
    /**
     * 总页数
     */
    private int pageCount = 10;
    /**
     * 是否有上拉加载的请求未返回
     */
    private boolean loadingMore = false;

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    TextView tvNullTitle;
    TextView tvTitle, tvSend;
    private CommentAdapter mCommentAdapter;
    /**
     * Rows build up across pages. loadFirstPageData clears the list before page 1 is requested,
     * and the like, reply and collapse handlers index into it by the adapter's clickPosition.
     */
    private List<ExtendMap<String, Object>> commentList = new ArrayList<>();

    private Context context;
    private Activity activity;
    private String proId;
    private String authorId;
    private String workName;
    /**
     * Id of the comment being replied to, or empty for a top-level comment. It is set just before
     * SendCommentPopup opens and read when the send lambda runs.
     */
    private String superiorRemarkId;
    /**
     * Name of the user being replied to, shown by SendCommentPopup. It is empty for a top-level
     * comment.
     */
    private String titleName;

    /**
     * Called after each successful post, before the list reloads.
     */
    private CallBack mCallBack;

    /**
     * proId, authorId and workName are passed unchanged to every comment request; activity is only
     * handed on to SendCommentPopup.
     */
    public CommentPopup(@NonNull Context context, @NonNull Activity activity, String proId, String authorId, String workName, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.proId = proId;
        this.authorId = authorId;
        this.workName = workName;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_comment;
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

        // The sheet starts in the empty state; getProCommentsSuccess hides the empty view once any
        // row arrives.
        tvNullTitle.setText("暂无评论，来抢沙发~");
        llNull.setVisibility(View.VISIBLE);
        tvTitle.setText("暂无评论");
        tvSend.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);

        // Only pull-up loading is used, and the footer shows both the loading and the no-more-data
        // states.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
        // The adapter receives both this popup and the presenter, so the presenter has to exist
        // before the adapter is built.
        mCommentAdapter = new CommentAdapter(this, getContext(), commentList, mProPresenter);
        recyclerView.setAdapter(mCommentAdapter);
        // 设置item点击事件
        mCommentAdapter.setOnItemClickListener(this);

        // Issues the first request; its result arrives in getProCommentsSuccess.
        loadFirstPageData();
    }

    /**
     * Appends one page from the response's remarks object (pages, total, records) to commentList.
     * For example, with pages 3, a response for page 3 switches the footer to no more data, while
     * page 1 or 2 resets it so pull-up stays active. If the list is still empty after the append,
     * the empty view is shown and the adapter and footer are left as they were.
     */
    @Override
    public void getProCommentsSuccess(String result) {
        //处理评论列表
        loadingMore = false;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(map.getString("remarks"));
        pageCount = remarks.getInt("pages");
        // A total of "0" shows the no-comments title. Any other total, for example "12", is shown
        // followed by the count suffix.
        tvTitle.setText(TextUtils.equals(remarks.getString("total"), "0") ? "暂无评论" : remarks.getString("total") + " 条评论");
        commentList.addAll(ResponseParse.stringToList(remarks.getString("records")));
        if (commentList.size() > 0) {
            llNull.setVisibility(View.GONE);
            // 判断是否还有下一页  用当前页与总页数对比
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mCommentAdapter.setList(commentList);
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the fetched reply page as the "remarks" entry of the row at the adapter's
     * clickPosition, replacing any replies it held, then sets the list on the adapter again. The
     * target row comes from the adapter, so clickPosition must still point at the expanded row
     * when the response arrives.
     */
    @Override
    public void getProSecondCommentsSuccess(String result) {
        //处理二级评论列表
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(map.getString("remarks"));

        ExtendMap<String, Object> model = commentList.get(mCommentAdapter.clickPosition);
        model.put("remarks", remarks);
        commentList.set(mCommentAdapter.clickPosition, model);
        mCommentAdapter.setList(commentList);
    }

    @Override
    public void sendProCommentSuccess(String result) {
        mCallBack.sendSuccess();
        loadFirstPageData();
    }

    /**
     * For type 1, marks the top-level row at clickPosition as liked and raises its likeNum string
     * by one, so "4" becomes "5". For type 2, does the same for reply clickPositionTwo inside that
     * row. likeNum must hold an integer string, because Integer.parseInt throws on anything else.
     */
    @Override
    public void likeSuccess(String result, int type) {
        if (type == 1) {
            commentList.get(mCommentAdapter.clickPosition).put("like", true);
            commentList.get(mCommentAdapter.clickPosition).put("likeNum", "" + (Integer.parseInt(commentList.get(mCommentAdapter.clickPosition).getString("likeNum")) + 1));
        } else if (type == 2) {
            ExtendMap<String, Object> map = commentList.get(mCommentAdapter.clickPosition);
            // Replies are stored as a JSON string under remarks.records. They are parsed, edited,
            // serialised back with GsonUtil, and then the row is replaced.
            ExtendMap<String, Object> remarks = ResponseParse.stringToMap(map.getString("remarks"));
            List<ExtendMap<String, Object>> remarksStringToList = ResponseParse.stringToList(remarks.getString("records"));

            remarksStringToList.get(mCommentAdapter.clickPositionTwo).put("like", true);
            remarksStringToList.get(mCommentAdapter.clickPositionTwo).put("likeNum", "" + (Integer.parseInt(remarksStringToList.get(mCommentAdapter.clickPositionTwo).getString("likeNum")) + 1));

            remarks.put("records", GsonUtil.GsonString(remarksStringToList));
            map.put("remarks", remarks);
            commentList.set(mCommentAdapter.clickPosition, map);

            mCommentAdapter.setList(commentList);
        }
    }

    /**
     * Mirrors likeSuccess: it clears the like flag and lowers likeNum by one, so "5" becomes "4".
     * It uses the same type 1 and type 2 split and the same parse, edit and serialise round trip
     * for replies.
     */
    @Override
    public void unLikeSuccess(String result, int type) {
        if (type == 1) {
            commentList.get(mCommentAdapter.clickPosition).put("like", false);
            commentList.get(mCommentAdapter.clickPosition).put("likeNum", "" + (Integer.parseInt(commentList.get(mCommentAdapter.clickPosition).getString("likeNum")) - 1));
        } else if (type == 2) {
            ExtendMap<String, Object> map = commentList.get(mCommentAdapter.clickPosition);
            ExtendMap<String, Object> remarks = ResponseParse.stringToMap(map.getString("remarks"));
            List<ExtendMap<String, Object>> remarksStringToList = ResponseParse.stringToList(remarks.getString("records"));

            remarksStringToList.get(mCommentAdapter.clickPositionTwo).put("like", false);
            remarksStringToList.get(mCommentAdapter.clickPositionTwo).put("likeNum", "" + (Integer.parseInt(remarksStringToList.get(mCommentAdapter.clickPositionTwo).getString("likeNum")) - 1));

            remarks.put("records", GsonUtil.GsonString(remarksStringToList));
            map.put("remarks", remarks);
            commentList.set(mCommentAdapter.clickPosition, map);

            mCommentAdapter.setList(commentList);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // Empty messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * This popup shows no loading indicator; both loading hooks are empty.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading(String title) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                //发表评论
                superiorRemarkId = "";
                titleName = "";
                // The send lambda posts with the logged-in user's id and name. Success arrives in
                // sendProCommentSuccess and failure in showError.
                new XPopup.Builder(context).autoOpenSoftInput(true)
                        .asCustom(new SendCommentPopup(context, activity, titleName, content -> {
                            //提交评论
                            mProPresenter.sendProComment(
                                    String.valueOf(UserHelper.getUserId()),
                                    UserHelper.getT_User().getUser().getName(),
                                    superiorRemarkId,
                                    proId,
                                    workName,
                                    authorId,
                                    content,
                                    "");
                        }))
                        .show();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Tapping a top-level row opens the composer as a reply to that row. The row's id becomes
     * superiorRemarkId and its userName becomes the prompt name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Adapter items are the ExtendMap rows of commentList, which is why this cast is used.
        ExtendMap<String, Object> item = (ExtendMap<String, Object>) adapter.getItem(position);

        superiorRemarkId = item.getString("id");
        titleName = item.getString("userName");
        new XPopup.Builder(context).autoOpenSoftInput(true)
                .asCustom(new SendCommentPopup(context, activity, titleName, content -> {
                    //提交评论
                    mProPresenter.sendProComment(
                            String.valueOf(UserHelper.getUserId()),
                            UserHelper.getT_User().getUser().getName(),
                            superiorRemarkId,
                            proId,
                            workName,
                            authorId,
                            content,
                            "");
                }))
                .show();
    }

    /**
     * Entry point for replying to a reply; the caller supplies the target id and name. The send
     * lambda captures the parameters, which hold the same values as the fields just set.
     */
    public void onChildItemClick(String superiorRemarkId, String titleName) {
        this.superiorRemarkId = superiorRemarkId;
        this.titleName = titleName;
        new XPopup.Builder(context).autoOpenSoftInput(true)
                .asCustom(new SendCommentPopup(context, activity, titleName, content -> {
                    //提交评论
                    mProPresenter.sendProComment(
                            String.valueOf(UserHelper.getUserId()),
                            UserHelper.getT_User().getUser().getName(),
                            superiorRemarkId,
                            proId,
                            workName,
                            authorId,
                            content,
                            "");
                }))
                .show();
    }

    /**
     * Requests page pageChildren of the replies under remarkId. getProSecondCommentsSuccess writes
     * the result into the row at the adapter's clickPosition.
     */
    public void onChildMore(String remarkId, int pageChildren) {
        //获取二级评论
        mProPresenter.getProSecondComments(String.valueOf(UserHelper.getUserId()), remarkId, String.valueOf(pageChildren), "");
    }

    /**
     * Collapses the replies of the row at clickPosition by setting its remarks.records to an empty
     * list while keeping the other remarks fields, then sets the list on the adapter again.
     */
    public void onChildCollapse() {
        ExtendMap<String, Object> map = commentList.get(mCommentAdapter.clickPosition);
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(map.getString("remarks"));

        remarks.put("records", new ArrayList<ExtendMap<String, Object>>());
        map.put("remarks", remarks);
        commentList.set(mCommentAdapter.clickPosition, map);

        mCommentAdapter.setList(commentList);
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
        // Caps the sheet at 65% of the window height, for example 1300 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPageData() {
        // Resets paging and drops old rows before requesting page 1, so fresh results are not
        // appended to stale ones. Clearing loadingMore also stops a later showError from
        // decrementing page.
        page = 1;
        loadingMore = false;
        commentList.clear();
        loadNextPageDate();
    }

    /**
     * 下一页
     */
    public void loadNextPageDate() {
        // Requests whatever page currently holds, so callers set page first.
        mProPresenter.getProComments(String.valueOf(UserHelper.getUserId()), proId, String.valueOf(page), "");
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page moves forward before the request, and showError moves it back if the request fails.
        // loadingMore marks that this rollback is allowed.
        page++;
        loadingMore = true;
        loadNextPageDate();
        // Ends the footer animation after one second, whenever the response arrives;
        // getProCommentsSuccess then sets the no-more-data state.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a popup destroyed before onCreate created the presenter.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }

    public interface CallBack {
        void sendSuccess();
    }
}
