/*
 * Shows a vertical feed of videos, one per page, and loads the feed page by page through
 * ProPresenter. A single VideoView is moved into whichever page is playing. initDatas builds the
 * presenters and the adapter. onResume starts the first load while nothing is loaded yet.
 * indexProSuccess appends each result and starts page 0 after a first page. Selecting a page moves
 * playback there and passes that item's userId to the hosting StudySelfActivity. The paging state
 * (page, pageCount, loadingMore) is shared by pull-up load-more, the near-end prefetch in
 * onPageSelected and showError, which rolls a failed page back. Preloading is paused while the
 * pager moves and resumed when it settles.
 */
package com.kt.shuding.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.adapter.home.RecommentAdapter;
import com.kt.shuding.util.Utils;
import com.kt.shuding.util.cache.PreloadManager;
import com.kt.shuding.util.cache.ProxyVideoCacheManager;
import com.kt.shuding.widget.controller.TikTokController;
import com.kt.shuding.widget.render.TikTokRenderViewFactory;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.header.FalsifyFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ProView , UserView {

    private RefreshLayout refreshLayout;
    private ViewPager2 mViewPager2;
    private VideoView mVideoView;
    private TikTokController mController;
    /**
     * Feed items indexed by pager position; filled by indexProSuccess, cleared by
     * loadFirstPageData, and read by every success callback through the adapter's clickPosition.
     */
    private List<ExtendMap<String, Object>> showList=new ArrayList<ExtendMap<String, Object>>();
    private ProPresenter mProPresenter;
    private UserPresenter mUserPresenter;
    private RecyclerView mViewPagerImpl;
    /**
     * Position that last started playing; it is set in startPlay only after a matching holder is
     * found, and reset to 0 by loadFirstPageData.
     */
    private int mCurrentPosition;
    private PreloadManager mPreloadManager;
    private RecommentAdapter mRecommentAdapter;
    /**
     * Page last requested, starting at 1; it is raised before a request is sent and lowered again
     * by showError if that request fails.
     */
    private int page=1;
    private boolean loadingMore;
    /**
     * Total page count; 10 only until the first response replaces it with the server's pageCount.
     */
    private int pageCount=10;
    /**
     * True once the list holds items, so that onResume resumes the player instead of reloading the
     * feed.
     */
    private boolean isLoad;
    /**
     * Sent with every request; showLoading shows a dialog only when it is non-empty, so it is
     * cleared after a successful load and later pages load without a dialog.
     */
    private String message="加载中...";

    /**
     * The string is stored under "tag" in the arguments; nothing in this class reads it back.
     */
    public static RecommendFragment newInstance(String str) {
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", str);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(View view) {
        // Reset so that a newly built view starts again from page 1 and shows the loading dialog.
        isLoad=false;
        page=1;

        message="加载中...";
        mPreloadManager = PreloadManager.getInstance(getContext());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new FalsifyFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mViewPager2 = view.findViewById(R.id.viewpager2);
        // Keeps neighbouring pages laid out, so their holders are among the RecyclerView children
        // that startPlay searches.
        mViewPager2.setOffscreenPageLimit(3);
        mViewPager2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Page at the start of a drag; a later onPageScrolled with a lower position marks the
            // scroll as reversed, e.g. dragging from 5 reports 4.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips the page that is already playing; after a first load, page 0 is started by
                // indexProSuccess instead.
                if (position == mCurrentPosition) return;
                // Posted so the selected page's view is attached before startPlay searches the
                // children.
                mViewPager2.post(() -> startPlay(position));
                ExtendMap<String, Object> extendMap = showList.get(position);
                String userId = extendMap.getString("userId");
                ((StudySelfActivity)getActivity()).loadCurrentProAuthor(userId);
                // load the next page shortly before the end of the list is reached
                if((position+2)==(showList.size() -1) && page < pageCount){
                    // With 10 items (positions 0 to 9) this fires only on arriving at position 7,
                    // since 7 + 2 equals 9; the page >= pageCount check stops it after the last
                    // page.
                    page++;
                    loadingMore = true;
                    loadNextPageDate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager2.getCurrentItem();
                }

                // Preload tasks run only while the pager is idle and are paused during dragging or
                // settling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurrentPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurrentPosition, mIsReverseScroll);
                }
            }
        });

        // ViewPager2's only child is its internal RecyclerView, which is used to look up page
        // holders by position.
        mViewPagerImpl = (RecyclerView) mViewPager2.getChildAt(0);

        // One looping player is shared by all pages and moved between them by startPlay.
        mVideoView = new VideoView<>(getContext());
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(getContext());

        mVideoView.setVideoController(mController);
    }

    @Override
    protected void initDatas() {
        mProPresenter=new ProPresenter();
        mProPresenter.attachView(this);
        mUserPresenter=new UserPresenter();
        mUserPresenter.attachView(this);
        // Rows get both presenters so they can send like, follow and share requests; the results
        // come back to the callbacks below, which locate the row by the adapter's clickPosition.
        mRecommentAdapter=new RecommentAdapter(getContext(),getActivity(), showList,mProPresenter,mUserPresenter);
        mViewPager2.setAdapter(mRecommentAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume triggers the initial load; later resumes only continue the current
        // video.
        if(isLoad){
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }else{
            loadFirstPageData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    public void indexProSuccess(String result) {
        loadingMore = false;
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        pageCount = resultMap.getInt("pageCount");
        // Size before appending; for example, 10 existing items plus 10 new ones gives
        // notifyItemRangeInserted(10, 10), and 0 marks a first page.
        int endIndex = showList.size();
        showList.addAll(ResponseParse.stringToList(resultMap.getString("works")));

        if(showList.size()>0){
            isLoad=true;
            message="";
            // On the last page the footer shows that there is no more data; otherwise it is reset
            // so that pull-up works again after a refresh.
            if(pageCount == page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.resetNoMoreData();
            }
            mRecommentAdapter.notifyItemRangeInserted(endIndex, showList.size() - endIndex);
            // Only the first page starts page 0; a later page keeps the one being watched.
            // Posted so page 0's holder exists when startPlay looks for it.
            if (endIndex == 0) {
                mViewPager2.post(() -> {
                    startPlay(0);
                    String userId = showList.get(0).getString("userId");
                    ((StudySelfActivity)getActivity()).loadCurrentProAuthor(userId);
                });
            }
        }else{
            // An empty feed releases the player and restores the loading text, and because isLoad
            // is false the next onResume reloads.
            isLoad=false;
            message="加载中...";
            if (mVideoView != null) {
                mVideoView.release();
            }
        }
    }

    @Override
    public void likeSuccess(String result, int clickPosition) {
        // likeNum is kept as a string, so it is parsed, changed and stored back, e.g. "12" becomes
        // "13"; the row is taken from the adapter's clickPosition.
        showList.get(mRecommentAdapter.clickPosition).put("isLike","1");
        showList.get(mRecommentAdapter.clickPosition).put("likeNum",""+(Integer.parseInt(showList.get(mRecommentAdapter.clickPosition).getString("likeNum"))+1));
    }

    @Override
    public void unLikeSuccess(String result, int clickPosition) {
        showList.get(mRecommentAdapter.clickPosition).put("isLike","0");
        showList.get(mRecommentAdapter.clickPosition).put("likeNum",""+(Integer.parseInt(showList.get(mRecommentAdapter.clickPosition).getString("likeNum"))-1));
    }

    @Override
    public void attentionSuccess(String result) {
        // The follow flag is stored as the string "true".
        showList.get(mRecommentAdapter.clickPosition).put("attention","true");
        // The view is updated only while the clicked row is attached to the RecyclerView.
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mRecommentAdapter.clickPosition);
        if (holder != null) {
            holder.itemView.findViewById(R.id.tv_gz).setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }


    @Override
    public void shareForwordSuccess(String result) {
        // The share count is raised in the data first, then written into the row's count view if
        // that row is attached.
        showList.get(mRecommentAdapter.clickPosition).put("forwardNum",""+(Integer.parseInt(showList.get(mRecommentAdapter.clickPosition).getString("forwardNum"))+1));
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mRecommentAdapter.clickPosition);
        if (holder != null) {
            ((TextView)holder.itemView.findViewById(R.id.tv_share_num)).setText(showList.get(mRecommentAdapter.clickPosition).getString("forwardNum"));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // Ends the header animation after 1000 ms, regardless of whether the response has arrived.
        refreshLayout.finishRefresh(1000);
    }



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and showError takes it back if loadingMore is
        // still set.
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    /**
     * Moves to page 0 and clears the list before requesting, so that the response sees an empty
     * list (endIndex 0) and starts page 0 itself.
     */
    private void loadFirstPageData(){
        page=1;
        loadingMore = false;
        mCurrentPosition=0;
        mViewPager2.setCurrentItem(0, false);
        showList.clear();
        mRecommentAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // The user id and page go as strings; message decides whether a loading dialog appears.
        mProPresenter.indexPro(String.valueOf(UserHelper.getUserId()),String.valueOf(page),message);
    }

    private void startPlay(int position) {
        // Only attached children are searched; if no holder has the position, nothing plays and
        // mCurrentPosition keeps its old value.
        final int count = mViewPagerImpl.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mViewPagerImpl.getChildAt(i);
            // Each item view's tag must hold its RecommentAdapter.ViewHolder, whose mPosition is
            // compared with the requested position.
            RecommentAdapter.ViewHolder viewHolder = (RecommentAdapter.ViewHolder) view.getTag();
            if (viewHolder.mPosition == position) {
                // The player is released and detached from its previous page first, because a View
                // can have only one parent.
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);

                ExtendMap<String, Object> extendMap = showList.get(position);

                String playUrl = mPreloadManager.getPlayUrl(extendMap.getString("videoUrl"));
                LogUtil.d("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);

                mController.addControlComponent(viewHolder.mTikTokHomeView, true);
                VodControlView vodControlView = new VodControlView(getContext());
                vodControlView.showBottomProgress(false);
                mController.addControlComponent(vodControlView);

                // Index 0 places the video beneath the page's other children.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurrentPosition = position;
                break;
            }
        }
    }




    @Override
    public void showLoading(String msg) {
        // An empty message means a silent load with no dialog.
        if(!TextUtils.isEmpty(msg)){
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if(!TextUtils.isEmpty(msg)){
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String toast) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        if(!TextUtils.isEmpty(toast)){
            ToastUtil.showToast(toast);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mProPresenter!=null){
            mProPresenter.detachView();
        }
        if(mUserPresenter!=null){
            mUserPresenter.detachView();
        }
        // The player created in initViews is released along with the view, and then preload tasks
        // and the proxy video cache are cleared.
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(getContext()); // 清除缓存
    }
}
