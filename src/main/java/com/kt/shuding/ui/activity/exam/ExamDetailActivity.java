/*
 * Shows one course's detail page: cover, title, grade and subject line, price, learner count,
 * author, introduction, a preview of the first two periods, and a button that either starts
 * playback or opens the purchase screen. On every resume it asks CoursePresenter for the course
 * detail and the period list, and the CourseView callbacks store the pay and whetherVip flags from
 * the answers. Those flags decide what the button says and where row taps and the button lead. So
 * does whether the logged-in user is the author, that is, the userId from the launch extras.
 */
package com.kt.shuding.ui.activity.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.comment.ExamCommentListActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.exam.ExamCommentAdapter;
import com.kt.shuding.ui.adapter.exam.ExamDetailPeriodListAdapter;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends BaseActivity implements OnItemClickListener, CourseView {

    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_all_period)
    TextView tvAllPeriod;
    @BindView(R.id.rv_period)
    RecyclerView rvPeriod;
    @BindView(R.id.tv_null_period)
    TextView tvNullPeriod;
    @BindView(R.id.rl_period)
    RelativeLayout rlPeriod;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Read from the launch extras in initViews and passed on to every screen this one opens.
     */
    private String id;
    private CoursePresenter mCoursePresenter;
    private String userId;
    /**
     * Backing list for the period adapter; it holds at most two rows.
     */
    private List<ExtendMap<String, Object>> showPeriodList = new ArrayList<>();
    private List<ExtendMap<String, Object>> showCommentList = new ArrayList<>();
    private ExamCommentAdapter mExamCommentAdapter;
    private ExamDetailPeriodListAdapter mExamDetailPeriodListAdapter;
    /**
     * Both flags stay false until courseDetailSuccess runs, so a tap before then from anyone but
     * the author opens nothing.
     */
    private boolean pay;
    private boolean whetherVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_detail;
    }

    @Override
    protected void initViews() {
        id = getIntent().getExtras().getString("id");
        userId = getIntent().getExtras().getString("userId");

        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // Integer division before multiplying gives a header just short of exact 16:9. A
        // 1080-pixel width gives 1080 / 16 = 67, times 9 = 603, rather than 607.5.
        layoutParams.height = YUtils.getScreenWidth() / 16 * 9;
        rlTop.setLayoutParams(layoutParams);

        rvPeriod.setLayoutManager(new LinearLayoutManager(mContext));
        mExamDetailPeriodListAdapter = new ExamDetailPeriodListAdapter(mContext, showPeriodList);
        rvPeriod.setAdapter(mExamDetailPeriodListAdapter);
        // The activity itself handles row taps, in onItemClick.
        mExamDetailPeriodListAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initDatas() {
        super.initDatas();

        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes pay and the button label after returning from
        // BuyExamActivity. The empty message keeps showLoading from opening a dialog.
        mCoursePresenter.courseDetail(String.valueOf(UserHelper.getUserId()), id, "");
        // Either answer may come first: each hands pay and whetherVip to the period rows.
        mCoursePresenter.myPeriodByCourses(String.valueOf(UserHelper.getUserId()), id, "1", "");
    }

    @Override
    public void courseDetailSuccess(String s) {
        ExtendMap<String, Object> data = ResponseParse.stringToMap(s);

        GlideUtils.showImageView(mContext, R.color.BG000000, data.getString("pic"), thumb);
        tvTitle.setText(data.getString("title"));
        tvClass.setText(data.getString("gradeName") + " - " + data.getString("kmNmae") + " - " + data.getString("cNum") + "个课时");
        tvPrice.setText("¥ " + data.getString("price"));

        int volume = data.getInt("volume");
        //前20个虚假销量
        if (!TextUtils.isEmpty(id) && volume < 20) {
            // For example, a volume of 3 with id "7" shows 3 + 7 + 20 = 30 learners.
            volume = volume + Integer.parseInt(id) + 20;
        }
        tvNum.setText(volume + "人在学");
        GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar, data.getString("userPic"), ivHead);
        tvName.setText(data.getString("username"));
        tvRemark.setText(data.getString("introduce"));
        pay = data.getBoolean("pay");
        whetherVip = data.getBoolean("whetherVip");
        // Rows may already be on screen from myPeriodByCoursesSuccess, so the adapter is refreshed
        // with the new flags.
        mExamDetailPeriodListAdapter.setPay(pay);
        mExamDetailPeriodListAdapter.setWhetherVip(whetherVip);
        mExamDetailPeriodListAdapter.notifyDataSetChanged();

        // The author always gets the start label. Anyone else gets the buy label only when both
        // pay and whetherVip are false.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            tvSubmit.setText("开始学习");
        } else {
            tvSubmit.setText((!pay && !whetherVip) ? "立即购买" : "开始学习");
        }


    }

    @Override
    public void myPeriodByCoursesSuccess(String s) {
        // Cleared first because every resume calls this again; without it, rows would pile up.
        showPeriodList.clear();
        // "courses" holds a nested JSON string. Its "total" is the full period count and its
        // "records" are the rows.
        ExtendMap<String, Object> data = ResponseParse.stringToMap(ResponseParse.stringToMap(s).getString("courses"));
        tvAllPeriod.setText("查看全部" + data.getString("total") + "个课时");
        List<ExtendMap<String, Object>> all = ResponseParse.stringToList(data.getString("records"));
        // Keeps only the first two records. With five records, rows 0 and 1 show while the link
        // still reads the total of five.
        if (all.size() > 2) {
            for (int i = 0; i < all.size(); i++) {
                if (i < 2) {
                    showPeriodList.add(all.get(i));
                }
            }
        } else {
            showPeriodList.addAll(all);
        }

        ViewGroup.LayoutParams layoutParams = rlPeriod.getLayoutParams();

        // An empty list shows the placeholder text in a fixed 200dp box and hides the list and the
        // view-all link. Otherwise the box wraps its rows.
        if (showPeriodList.size() <= 0) {
            tvNullPeriod.setVisibility(View.VISIBLE);
            rvPeriod.setVisibility(View.GONE);
            tvAllPeriod.setVisibility(View.GONE);
            layoutParams.height = YUtils.dp2px(200);
        } else {
            tvNullPeriod.setVisibility(View.GONE);
            rvPeriod.setVisibility(View.VISIBLE);
            tvAllPeriod.setVisibility(View.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rlPeriod.setLayoutParams(layoutParams);

        mExamDetailPeriodListAdapter.setPay(pay);
        mExamDetailPeriodListAdapter.setWhetherVip(whetherVip);
        mExamDetailPeriodListAdapter.setList(showPeriodList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The author, or a buyer or VIP, opens ExamPlayActivity at the tapped row. The position is
        // 0 or 1, since only two rows are shown. Anyone else's tap does nothing.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("userId", userId);
            bundle.putInt("position", position);
            forward(ExamPlayActivity.class, bundle, false);
        } else if (pay || whetherVip) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("userId", userId);
            bundle.putInt("position", position);
            forward(ExamPlayActivity.class, bundle, false);
        }
    }


    @OnClick({R.id.rl_head_click, R.id.tv_all_period, R.id.tv_all_pj, R.id.tv_submit,
            R.id.iv_head, R.id.iv_fenxiang})
    public void onViewClicked(View view) {
        // One bundle per click, filled only by the branch that runs.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.rl_head_click:
                bundle.putString("userId", userId);
                // HomePageActivity gets the author's userId, not the viewer's.
                bundle.putString("type", "2");
                forward(HomePageActivity.class, bundle, false);
                break;
            case R.id.tv_all_period:
                bundle.putString("id", id);
                bundle.putString("userId", userId);
                // PeriodListActivity gets the current flag values, which are still false if the
                // detail answer has not arrived.
                bundle.putBoolean("pay", pay);
                bundle.putBoolean("whetherVip", whetherVip);
                forward(PeriodListActivity.class, bundle, false);
                break;
            case R.id.tv_all_pj:
                bundle.putString("id", id);
                forward(ExamCommentListActivity.class, bundle, false);
                break;
            case R.id.tv_submit:
                // A user id of 0 is treated as logged out and sent to LoginActivity instead.
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
                        bundle.putString("id", id);
                        bundle.putString("userId", userId);
                        bundle.putInt("position", 0);
                        forward(ExamPlayActivity.class, bundle, false);
                    } else if (!pay && !whetherVip) {
                        bundle.putString("id", id);
                        bundle.putString("userId", userId);
                        // BuyExamActivity reads id and userId from these extras in its initViews.
                        forward(BuyExamActivity.class, bundle, false);
                    } else {
                        bundle.putString("id", id);
                        bundle.putString("userId", userId);
                        // Playback starts from the first period, position 0, both for the author
                        // and for buyers or VIPs.
                        bundle.putInt("position", 0);
                        forward(ExamPlayActivity.class, bundle, false);
                    }
                }
                break;
            case R.id.iv_fenxiang:
                ToastUtil.showToast("攻城狮火速开发中");
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // statusBarDarkFont(false) gives light status bar text on this screen.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void showLoading(String msg) {
        // Both requests here pass an empty message, so they run without the dialog.
        if (!TextUtils.isEmpty(msg)) {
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
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initDatas created the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}
