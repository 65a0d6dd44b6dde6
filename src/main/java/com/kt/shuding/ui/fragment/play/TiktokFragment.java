/*
 * Shows a vertical, paged feed of videos taken from a JSON list in the fragment arguments. Only
 * the selected page plays, because one shared VideoView is moved into that page's container.
 * Page-change callbacks start playback after layout, and they pause or resume preloading around
 * the current position in the direction of the swipe. For type 2 or 3, the author of each shown
 * page is passed to the host TiktokActivity. Presenter callbacks for like, follow, share, comment
 * and visibility update the row at the adapter's clickPosition in showList, and also refresh that
 * row's view holder when it is still attached.
 */
package com.kt.shuding.ui.fragment.play;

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
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.play.TiktokAdapter;
import com.kt.shuding.util.Utils;
import com.kt.shuding.util.cache.PreloadManager;
import com.kt.shuding.util.cache.ProxyVideoCacheManager;
import com.kt.shuding.widget.controller.TikTokController;
import com.kt.shuding.widget.render.TikTokRenderViewFactory;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TiktokFragment extends BaseFragment implements ProView, UserView {

    private ViewPager2 mViewPager2;
    private TiktokAdapter mTiktokAdapter;
    private VideoView mVideoView;
    private TikTokController mController;
    private RecyclerView mViewPagerImpl;
    /**
     * Set only by startPlay, once a page has really started. It begins at 0, and onPageSelected
     * ignores a selection equal to it.
     */
    private int mCurrentPosition;
    private ProPresenter mProPresenter;
    private UserPresenter mUserPresenter;
    /**
     * Replaced in initViews by the parsed argument list, and then handed to the adapter in
     * initDatas. The callbacks below change its rows in place.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    private PreloadManager mPreloadManager;

    /**
     * Row-format switch. Types 2 and 3 report the page author to the activity, and type 2 also
     * uses "true"/"false" likes and the "lUserId" owner key.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok;
    }

    @Override
    protected void initViews(View view) {
        // Arguments must come from newInstance, because all three keys are read here.
        showList = ResponseParse.stringToList(getArguments().getString("showList"));
        type = getArguments().getInt("type");

        mPreloadManager = PreloadManager.getInstance(getContext());
        mViewPager2 = view.findViewById(R.id.viewpager2);
        // Keeps up to three pages on each side laid out, so more neighbouring pages stay among the
        // RecyclerView children that startPlay searches.
        mViewPager2.setOffscreenPageLimit(3);
        mViewPager2.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // mCurItem is the item shown when dragging began. A scrolled position below it marks a
            // reverse swipe: for example, dragging from 5 reports position 4, so mIsReverseScroll
            // becomes true.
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
                if (position == mCurrentPosition) {
                    return;
                }
                // Posted so the newly selected page has time to attach before startPlay looks for
                // it among the pager's children.
                mViewPager2.post(() -> startPlay(position));

                if (type==2||type==3){
                    String authorId = showList.get(position).getString("userId");
                    ((TiktokActivity)getActivity()).loadCurrentProAuthor(authorId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager2.getCurrentItem();
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Preloading resumes only once the pager is idle. Dragging and settling pause
                    // it, in both cases keyed by the last started position and the swipe
                    // direction.
                    mPreloadManager.resumePreload(mCurrentPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurrentPosition, mIsReverseScroll);
                }
            }
        });

        // The internal RecyclerView of ViewPager2, used to scan attached pages and to look up
        // holders by adapter position.
        mViewPagerImpl = (RecyclerView) mViewPager2.getChildAt(0);

        // A single player reused for every page. Looping makes the current video repeat until
        // another page is selected.
        mVideoView = new VideoView<>(getContext());
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(getContext());
        mVideoView.setVideoController(mController);
        int position = getArguments().getInt("position");

        // Page 0 is started directly, because the pager already sits at 0 and mCurrentPosition is
        // 0, so onPageSelected would return early. Any other start position goes through
        // setCurrentItem, which fires onPageSelected.
        mViewPager2.post(new Runnable() {
            @Override
            public void run() {
                if (position == 0)
                    startPlay(0);
                else
                    mViewPager2.setCurrentItem(position, false);
            }
        });

        // Reports the author of the starting page at once; later pages are reported from
        // onPageSelected.
        if (type==2||type==3){
            String authorId = showList.get(position).getString("userId");
            ((TiktokActivity)getActivity()).loadCurrentProAuthor(authorId);
        }
    }

    @Override
    protected void initDatas() {
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        // The adapter gets both presenters for its item actions. The callbacks below use its
        // clickPosition to tell which row a finished request was for.
        mTiktokAdapter = new TiktokAdapter(getContext(), getActivity(),showList,type,mProPresenter,mUserPresenter);
        mViewPager2.setAdapter(mTiktokAdapter);
    }

    /**
     * showList is a JSON string parsed with ResponseParse.stringToList, position is the starting
     * page, and type selects the row format.
     */
    public static TiktokFragment newInstance(String showList, int position,int type) {
        TiktokFragment tiktokFragment=new TiktokFragment();
        Bundle bundle=new Bundle();
        bundle.putString("showList", showList);
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        tiktokFragment.setArguments(bundle);
        return tiktokFragment;
    }

    @Override
    public void likeSuccess(String msg, int isLike) {
        // Changes the row only when isLike is 0. likeNum must be an integer string: for example,
        // "12" becomes "13". No view is refreshed here.
        if (isLike==0){
            String isLikeStr = "1";
            if (type==2){
                isLikeStr = "true";
            }else {
                isLikeStr = "1";
            }
            showList.get(mTiktokAdapter.clickPosition).put("isLike", isLikeStr);
            showList.get(mTiktokAdapter.clickPosition).put("likeNum",String.valueOf(Integer.parseInt(
                    showList.get(mTiktokAdapter.clickPosition).getString("likeNum"))+1));
        }
    }

    @Override
    public void unLikeSuccess(String msg, int isLike) {
        // Mirror of likeSuccess: for example, "12" becomes "11", and the like flag becomes "false"
        // for type 2 and "0" otherwise.
        if (isLike==0){
            String isLikeStr = "0";
            if (type==2){
                isLikeStr = "false";
            }else {
                isLikeStr = "0";
            }
            showList.get(mTiktokAdapter.clickPosition).put("isLike", isLikeStr);
            showList.get(mTiktokAdapter.clickPosition).put("likeNum",String.valueOf(Integer.parseInt(
                    showList.get(mTiktokAdapter.clickPosition).getString("likeNum"))-1));
        }
    }

    @Override
    public void attentionSuccess(String msg) {
        showList.get(mTiktokAdapter.clickPosition).put("attention", "true");
        // The clicked page's holder may no longer be attached, for example after the user has
        // swiped far away. Then only the row data is updated.
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mTiktokAdapter.clickPosition);
        if (holder != null) {
            holder.itemView.findViewById(R.id.tv_gz).setVisibility(View.GONE);
        }
        // Tells other EventBus subscribers that a follow happened.
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    @Override
    public void shareForwordSuccess(String msg) {
        // Counts are kept as strings, so they are parsed, incremented and stored back as text.
        showList.get(mTiktokAdapter.clickPosition).put("forwardNum", "" + (Integer.parseInt(
                showList.get(mTiktokAdapter.clickPosition).getString("forwardNum")) + 1));
        String lUserId = showList.get(mTiktokAdapter.clickPosition).getString("userId");
        // In type 2 rows, the owner id is read from "lUserId" rather than "userId".
        if (type==2){
            lUserId = showList.get(mTiktokAdapter.clickPosition).getString("lUserId");
        }
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mTiktokAdapter.clickPosition);
        // The share count on screen is updated only when the current user's id, as text, differs
        // from the row owner id.
        if (holder != null && !TextUtils.equals(UserHelper.getT_User().getUser().getId()+"",lUserId)){
            ((TextView) holder.itemView.findViewById(R.id.tv_share_num)).setText(showList.get(mTiktokAdapter.clickPosition)
                    .getString("forwardNum"));
        }
    }

    @Override
    public void sendProCommentSuccess(String msg) {
        ToastUtil.showToast("发送成功");
        // reviewNum is incremented in the row first, and the attached holder then shows the new
        // value.
        showList.get(mTiktokAdapter.clickPosition).put("reviewNum", "" + (Integer.parseInt(
                showList.get(mTiktokAdapter.clickPosition).getString("reviewNum")) + 1));
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mTiktokAdapter.clickPosition);
        if (holder != null) {
            ((TextView) holder.itemView.findViewById(R.id.tv_comment_num)).setText(showList.get(mTiktokAdapter.clickPosition)
                    .getString("reviewNum"));
        }
    }

    @Override
    public void updateJurisdictionSuccess(String msg, int jurisdiction) {
        // Stored as an Integer, unlike the string counts.
        showList.get(mTiktokAdapter.clickPosition).put("jurisdiction",jurisdiction);
        RecyclerView.ViewHolder holder = mViewPagerImpl.findViewHolderForAdapterPosition(mTiktokAdapter.clickPosition);
        if (holder == null) {
            return;
        }
        TextView tv_gz = holder.itemView.findViewById(R.id.tv_gz);
        // A value of 1 shows the disabled private label in the tv_gz view; any other value hides
        // that view.
        if (jurisdiction==1){
            tv_gz.setText("私密");
            tv_gz.setEnabled(false);
            tv_gz.setVisibility(View.VISIBLE);
        }else {
            tv_gz.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteProSuccess(String msg) {
        // A successful delete closes the whole host activity.
        getActivity().finish();
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private void startPlay(int position) {
        // Searches only attached children, matching by the holder's mPosition from the view tag.
        // If no child matches, nothing plays and mCurrentPosition keeps its old value.
        int count = mViewPagerImpl.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The player is released and detached from its previous page first, because a view
                // can have only one parent.
                mVideoView.release();
                Utils.removeViewFormParent(mVideoView);

                ExtendMap<String, Object> tikTokBean = showList.get(position);
                // The row's raw "videoUrl" goes through the preload manager to get the URL that is
                // actually played.
                String playUrl = mPreloadManager.getPlayUrl(tikTokBean.getString("videoUrl"));
                LogUtil.d("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);

                mController.addControlComponent(viewHolder.mTikTokPlayView, true);

                // A progress control with its bottom progress bar hidden is built for each start.
                VodControlView controller= new VodControlView(getContext());
                controller.showBottomProgress(false);
                mController.addControlComponent(controller);

                // Index 0 places the video beneath the page's other views in the container.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurrentPosition = position;
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player pauses and resumes with the fragment's lifecycle.
        if (mVideoView != null) {
            mVideoView.resume();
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
    public void showLoading(String msg) {
        // An empty message shows no dialog, and the same check applies to hiding it.
        if (!TextUtils.isEmpty(msg)){
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Presenters are detached so late responses do not reach this view. Then the player is
        // released, pending preloads are dropped and the proxy video cache is cleared.
        super.onDestroyView();
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }

        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(getContext());
    }
}
