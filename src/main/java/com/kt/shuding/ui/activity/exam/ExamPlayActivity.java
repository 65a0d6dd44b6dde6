/*
 * Plays the periods of one course in an embedded player, with a paged list of periods below it,
 * and reports how far the learner watched each one. Opening or resuming the screen asks
 * CoursePresenter for the course detail and, until a non-empty list has loaded, for the first page
 * of periods. The presenter calls back into the CourseView methods here, which fill the header,
 * append records and start the period at the current position. Tapping another item first saves
 * the progress of the one playing, then switches the player and moves the isPlay flag. Progress is
 * also saved in onDestroy and written back into the list when the server confirms it.
 */
package com.kt.shuding.ui.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.comment.ExamSendCommentActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.exam.ExamFindPeriodListAdapter;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CustomPopup;
import com.kt.shuding.view.popup.ExamTopPopup;
import com.kt.shuding.widget.controller.MyVodControlView;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamPlayActivity extends BaseActivity implements OnLoadMoreListener, OnItemClickListener, CourseView {

    @BindView(R.id.player)
    VideoView player;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_class)
    TextView tvClass;

    /**
     * Course id from the intent; it is sent with every presenter request and, in
     * courseDetailSuccess, parsed as an int.
     */
    private String id;
    /**
     * Author's user id from the intent; it is compared with the signed-in user in onBackPressed
     * and passed to the home page and to the popup.
     */
    private String userId;
    /**
     * All loaded period records in page order; the adapter and the player both read it, and each
     * item carries an isPlay flag marking the current entry.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private ExamFindPeriodListAdapter mExamFindPeriodListAdapter;
    private CoursePresenter mCoursePresenter;
    private int page = 1;
    /**
     * True only while a load-more request is outstanding, so showError knows whether to give the
     * page back.
     */
    private boolean loadingMore;
    /**
     * Total page count reported by the server, compared with page to stop load-more.
     */
    private int pageCount = 10;
    /**
     * Set after a non-empty list load, so that onResume stops reloading the first page.
     */
    private boolean isLoad;
    /**
     * Status text passed with the period request; it is emptied after the first non-empty load,
     * and showLoading and hideLoading ignore an empty status.
     */
    private String message = "加载中...";
    /**
     * Progress string sent by the last saveCurrentPlay; on success it is copied into that period's
     * times.
     */
    private String currentPlay;
    private String periodId = "";
    /**
     * Index in showList of the period playing. It starts from the intent extra, and because
     * saveCurrentPlay reads it, it changes only after progress is saved.
     */
    private int position;
    private TitleView titleView;
    private ImageView thumb;
    private boolean isComment;
    private String courseName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_play;
    }

    @Override
    protected void initViews() {
        // The starter must supply extras holding id and userId; position falls back to 0, the
        // first period.
        id = getIntent().getExtras().getString("id");
        userId = getIntent().getExtras().getString("userId");
        position = getIntent().getExtras().getInt("position", 0);
        isLoad = false;
        page = 1;
        message = "加载中...";
        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无课程");

        // 播放区域按 16:9 显示
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 16 = 67, times 9 =
        // 603 pixels.
        layoutParams.height = YUtils.getScreenWidth() / 16 * 9;
        rlTop.setLayoutParams(layoutParams);

        //播放器配置
        StandardVideoController controller = new StandardVideoController(mContext);
        PrepareView prepareView = new PrepareView(mContext);//准备播放界面
        // The cover ImageView inside the prepare view is kept so later loads can swap the cover
        // for each period.
        thumb = prepareView.findViewById(R.id.thumb);//封面图
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new MyVodControlView(mContext));//点播控制条
        //滑动控制视图
        controller.setCanChangePosition(true);//是否可以通过滑动改变视频进度
        controller.addControlComponent(new CompleteView(mContext));//自动完成播放界面
        controller.addControlComponent(new ErrorView(mContext));//错误界面
        titleView = new TitleView(mContext);//标题栏
        controller.addControlComponent(titleView);
        player.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        //关联控制器
        player.setVideoController(controller);
        //refreshLayout
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mExamFindPeriodListAdapter = new ExamFindPeriodListAdapter(mContext, showList);
        recyclerView.setAdapter(mExamFindPeriodListAdapter);
        mExamFindPeriodListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @OnClick({R.id.iv_head, R.id.iv_tool_right, R.id.rl_head_click})
    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        // Both the avatar and the head row open the author's home page with type 2; the toolbar
        // icon opens ExamTopPopup anchored to itself.
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.rl_head_click://点击头像查看他人主页
                mBundle.putString("userId", userId);
                mBundle.putString("type", "2");
                forward(HomePageActivity.class, mBundle, false);
                break;
            case R.id.iv_tool_right:
                new XPopup.Builder(mContext)
                        .atView(view)
                        .offsetY(-YUtils.dp2px(10))
                        .offsetX(YUtils.dp2px(10))
                        .hasShadowBg(false)
                        .asCustom(new ExamTopPopup(mContext, userId, id))
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        // Tapping the period already playing does nothing, so it is not restarted.
        if (map.getBoolean("isPlay")) {
            return;
        }

        //播放前先记录上一个视频播放状态
        saveCurrentPlay();
        // saveCurrentPlay has to run before release and before this.position changes, since it
        // reads the old index and the player's current position.
        player.release();
        player.setUrl(map.getString("videoUrl"));

        if (titleView != null) {
            titleView.setTitle(map.getString("description"));
        }
        if (thumb != null) {
            GlideUtils.showImageView(mContext, R.color.BG000000, map.getString("coverUrl"), thumb);
        }

        // Resume point: a period watched to its end (times 300, totalTimes 300) restarts at 0,
        // while times 120 resumes at 120.
        if (map.getInt("times") >= map.getInt("totalTimes")) {
            player.skipPositionWhenPlay(0);
        } else {
            player.skipPositionWhenPlay(map.getInt("times"));
        }
        player.start();

        // Moves the isPlay flag to the tapped row, so the adapter can mark it and the early return
        // above can see it.
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map1 = showList.get(i);
            if (i == position) {
                map1.put("isPlay", true);
            } else {
                map1.put("isPlay", false);
            }
            showList.set(i, map1);
        }
        this.position = position;
        mExamFindPeriodListAdapter.setList(showList);
    }

    /**
     * 更新播放时长
     */
    private void saveCurrentPlay() {
        // Nothing is saved before any list has loaded; this guard also keeps
        // showList.get(position) off an empty list.
        if (showList.size() <= 0) {
            return;
        }

        periodId = showList.get(position).getString("id");
        if (TextUtils.isEmpty(periodId)) {
            return;
        }
        if (player != null) {
            // A finished period reports its full totalTimes as progress; otherwise the player's
            // current position is sent.
            if (player.getCurrentPlayState() == 5) {//播放完成
                currentPlay = showList.get(position).getString("totalTimes");
            } else {
                currentPlay = "" + player.getCurrentPosition();
            }
            String time = "";
            // The server's totalTimes is preferred as the duration; only when it is empty is the
            // player's own duration sent.
            if (TextUtils.isEmpty(showList.get(position).getString("totalTimes"))) {
                time = "" + player.getDuration();
            } else {
                time = showList.get(position).getString("totalTimes");
            }
            mCoursePresenter.updatePeriodTimes(String.valueOf(UserHelper.getUserId()), periodId, currentPlay, time, "");
        }
    }


    /**
     * 刷新
     */
    private void loadFirstPageData() {
        // Resets paging and empties both the list and the adapter before requesting page 1, so new
        // records are not appended to stale ones.
        page = 1;
        loadingMore = false;
        showList.clear();
        mExamFindPeriodListAdapter.setList(showList);
        loadNextPageDate();
    }

    /**
     * 分页
     */
    private void loadNextPageDate() {
        mCoursePresenter.myPeriodByCourses(String.valueOf(UserHelper.getUserId()), id, String.valueOf(page), message);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances page before asking for it and marks loadingMore; the footer is closed after one
        // second whatever the response.
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String status) {
        if (!TextUtils.isEmpty(status)) {
            showLoadingDialag(status);
        }
    }

    @Override
    public void hideLoading(String status) {
        if (!TextUtils.isEmpty(status)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void courseDetailSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        courseName = map.getString("title");
        tvTitle.setText(map.getString("title"));
        tvClass.setText(map.getString("gradeName") + " - " + map.getString("kmNmae") + " - " + map.getString("cNum") + "个课时");
        tvPrice1.setText("¥ " + map.getString("price"));
        // Low volumes are raised by the course id plus 20: volume 5 with id "12" shows 5 + 12 + 20
        // = 37; a volume of 20 or more is shown as is.
        int volume = map.getInt("volume");
        if (!TextUtils.isEmpty(id)) {
            if (volume < 20) {
                volume = volume + (Integer.parseInt(id) + 20);
            }
        }
        tvNum.setText(volume + "人在学");

        GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar, map.getString("userPic"), ivHead);
        tvName.setText(map.getString("username"));
        tvRemark.setText(map.getString("introduce"));
        if (thumb != null) {
            GlideUtils.showImageView(mContext, R.color.BG000000, map.getString("pic"), thumb);
        }

        // Each successful detail load, which follows every onResume, reports the course as
        // recently studied.
        mCoursePresenter.updateLatelyStudy(String.valueOf(UserHelper.getUserId()), id, "");
    }

    @Override
    public void myPeriodByCoursesSuccess(String result) {
        loadingMore = false;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // The response nests paging under courses: pages gives the page total and records holds
        // this page's periods.
        ExtendMap<String, Object> map1 = ResponseParse.stringToMap(map.getString("courses"));
        pageCount = map1.getInt("pages");
        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(map1.getString("records"));
        // New records are appended, so showList grows page by page.
        showList.addAll(list);

        if (showList.size() > 0) {
            // Every non-empty load, load-more pages included, points the player at
            // showList.get(position) and starts it with the same resume rule as onItemClick.
            player.setUrl(showList.get(position).getString("videoUrl"));
            if (titleView != null) {
                titleView.setTitle(showList.get(position).getString("description"));
            }
            if (thumb != null) {
                GlideUtils.showImageView(mContext, R.color.BG000000, showList.get(position).getString("coverUrl"), thumb);
            }

            if (showList.get(position).getInt("times") >= showList.get(position).getInt("totalTimes")) {
                player.skipPositionWhenPlay(0);
            } else {
                player.skipPositionWhenPlay(showList.get(position).getInt("times"));
            }
            player.start();
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> map2 = showList.get(i);
                if (i == position) {
                    map2.put("isPlay", true);
                } else {
                    map2.put("isPlay", false);
                }
                showList.set(i, map2);
            }
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Equality with pageCount ends paging: with pages 3, the third page sets no-more-data,
            // while pages 1 and 2 reset it.
            if (pageCount == page) {//数据加载完毕
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mExamFindPeriodListAdapter.setList(showList);
        } else {
            // An empty list shows the placeholder and keeps isLoad false, so the next onResume
            // retries page 1.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void updateLatelyStudySuccess(String result) {

    }

    @Override
    public void updatePeriodTimesSuccess(String result) {
        // Finds the period that saveCurrentPlay reported and stores the sent progress as its
        // times, so replaying that period resumes there.
        if (showList.size() <= 0) {
            return;
        }
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map2 = showList.get(i);
            if (TextUtils.equals(periodId, map2.getString("id"))) {
                map2.put("times", currentPlay);
                showList.set(i, map2);
                mExamFindPeriodListAdapter.setList(showList);
                return;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads only until it has content, while the course detail is requested on every
        // resume.
        if (!isLoad) {
            loadFirstPageData();
        }
        mCoursePresenter.courseDetail(String.valueOf(UserHelper.getUserId()), id, "");
        player.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here pairs with player.resume() in onResume.
        player.pause();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player first. When the player does not handle it, the first back of a
        // learner (not the author) offers a review once; after that back closes the activity.
        if (!player.onBackPressed()) {
            if (!isComment && !TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
                isComment = true;
                // The positive button forwards id, userId and courseName to
                // ExamSendCommentActivity; courseName stays null until courseDetailSuccess has
                // run.
                new XPopup.Builder(mContext).asCustom(new CustomPopup(mContext, "给这门课程写个评价吧", "去评价", "取消", () -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("userId", userId);
                    bundle.putString("courseName", courseName);
                    forward(ExamSendCommentActivity.class, bundle, false);
                })).show();
                return;
            }
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保存当前视频播放状态
        saveCurrentPlay();
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        // release comes last because saveCurrentPlay above still reads the player's position and
        // state.
        player.release();
    }
}
