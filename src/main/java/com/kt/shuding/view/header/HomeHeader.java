/*
 * Builds the home screen's top section: an auto-playing picture carousel, a horizontally paged
 * strip of recommended teachers with a dot indicator, and a grid of shortcut labels that each open
 * a screen. The host passes raw response strings to loadBannerData and loadTearchListData. These
 * parse them into the two lists that back the carousel and the teacher pager, then push the lists
 * to their adapters. Click handlers read those same lists by position, so the lists must be filled
 * before a tap can do anything. The host should forward onStart, onStop and onDestroy so carousel
 * auto-play follows its own lifecycle.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.home.ExamListActivity;
import com.kt.shuding.ui.activity.home.ExamListByCourseActivity;
import com.kt.shuding.ui.activity.home.FreeProListActivity;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.activity.home.TeacherListActivity;
import com.kt.shuding.ui.activity.home.data.DataListActivity;
import com.kt.shuding.ui.activity.home.offline.YiDuiYiActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.vip.OpenVipActivity;
import com.kt.shuding.ui.activity.other.ChooseClassActivity;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.kt.shuding.ui.adapter.home.ExamRecommendTeacherAdapter;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.YUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick switch serves all twelve shortcut labels
 * registered at the end of init.
 */
public class HomeHeader extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept from construction; used to start every activity here and by the banner adapter to load
     * slide images.
     */
    private Context context;

    private PictureBannerAdaper mPictureBannerAdaper;

    /**
     * The banner adapter keeps its own copy of this list, so each refill is handed to it through
     * setDatas.
     */
    private List<ExtendMap<String, Object>> showBannerList = new ArrayList<>();

    /**
     * Backs the teacher pager; the same list instance is given to the adapter at construction and
     * again through setList on each refill.
     */
    private List<ExtendMap<String, Object>> showTeacherList = new ArrayList<>();

    private Banner mPictureBanner;

    private ViewPager2 mViewPager2;

    private IndicatorView mIndicatorView;

    private ExamRecommendTeacherAdapter mExamRecommendTeacherAdapter;

    /**
     * The only constructor takes a Context alone, so this header is created in code rather than
     * declared in a layout.
     */
    public HomeHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_home_head, this);
        mPictureBanner = view.findViewById(R.id.banner);
        // Sizes the carousel to full screen width at a 5:3 ratio; the division truncates before
        // multiplying, so a 1080 px width gives 216 * 3 = 648 px, and 1082 px gives the same 648.
        ViewGroup.LayoutParams lp = mPictureBanner.getLayoutParams();
        lp.width = YUtils.getScreenWidth();
        lp.height = (lp.width / 5) * 3;
        mPictureBanner.setLayoutParams(lp);
        mPictureBanner.setIndicator(new RectangleIndicator(context));
        mPictureBannerAdaper = new PictureBannerAdaper(showBannerList);
        mPictureBanner.setAdapter(mPictureBannerAdaper);
        // Moves to the next slide every 5000 ms while started.
        mPictureBanner.setLoopTime(5000);
        // A slide with an empty jumpUrl does nothing. The value new_welfare sends a guest (user id
        // 0) to login and a signed-in user to the VIP page. Any other value is opened as a web
        // page through the webUrl extra.
        mPictureBanner.setOnBannerListener((data, position) -> {
            if (!TextUtils.isEmpty(showBannerList.get(position).getString("jumpUrl"))) {
                if (TextUtils.equals(showBannerList.get(position).getString("jumpUrl"), "new_welfare")) {
                    context.startActivity(new Intent(context, UserHelper.getUserId() == 0 ? LoginActivity.class : OpenVipActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", showBannerList.get(position).getString("jumpUrl"));
                    context.startActivity(new Intent(context, WebActivity.class).putExtras(bundle));
                }
            }
        });
        // The pager shares showTeacherList with its adapter, so it shows no pages until
        // loadTearchListData fills the list.
        mViewPager2 = view.findViewById(R.id.viewpager2);
        mViewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mExamRecommendTeacherAdapter = new ExamRecommendTeacherAdapter(getContext(), showTeacherList);
        mViewPager2.setAdapter(mExamRecommendTeacherAdapter);
        mIndicatorView = view.findViewById(R.id.indicator_view);
        mIndicatorView
                //设置滑块与未选择的之间的颜色
                .setSliderColor(getResources().getColor(R.color.BGF0F0F0), getResources().getColor(R.color.mainColor))
                //设置滑块的长宽dp
                .setSliderWidth(YUtils.dp2px(6))
                .setSliderHeight(YUtils.dp2px(6))
                //设置滑块类型
                .setSlideMode(3)
                //设置滑块间距与形状
                .setSliderGap(YUtils.dp2px(10))
                .setIndicatorStyle(0);
        //绑定
        mIndicatorView.setupWithViewPager(mViewPager2);
        // Tapping a teacher opens that profile's home page, passing the item's id under userId and
        // its type under type.
        mExamRecommendTeacherAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ExtendMap<String, Object> extendMap = (ExtendMap<String, Object>) adapter.getItem(position);
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", extendMap.getString("id"));
            bundle.putString("type", extendMap.getString("type"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // Every shortcut label below routes to onClick, which chooses the target screen by view
        // id.
        view.findViewById(R.id.tv_yiduiyi).setOnClickListener(this);
        view.findViewById(R.id.tv_ziliao).setOnClickListener(this);
        view.findViewById(R.id.tv_mianfei).setOnClickListener(this);
        view.findViewById(R.id.tv_wenhua).setOnClickListener(this);
        view.findViewById(R.id.tv_ziwotisehng).setOnClickListener(this);
        view.findViewById(R.id.tv_meishu).setOnClickListener(this);
        view.findViewById(R.id.tv_yinyue).setOnClickListener(this);
        view.findViewById(R.id.tv_tiyu).setOnClickListener(this);
        view.findViewById(R.id.tv_jisuanji).setOnClickListener(this);
        view.findViewById(R.id.tv_jiatingjiaoyu).setOnClickListener(this);
        view.findViewById(R.id.tv_teach_more).setOnClickListener(this);
        view.findViewById(R.id.tv_exam_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each case sets the target class and starts the intent; the shared bundle is attached
        // only where a case needs extras.
        switch (v.getId()) {
            case R.id.tv_yiduiyi:
                //一对一线下教学
                intent.setClass(context, YiDuiYiActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_ziliao:
                //资料
                intent.setClass(context, DataListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_mianfei:
                //免费课堂
                intent.setClass(context, FreeProListActivity.class);
                context.startActivity(intent);
                break;
            // The more-exams link falls through to the culture-course case, so both open the same
            // exam list.
            case R.id.tv_exam_more:
            case R.id.tv_wenhua:
                //文化课
                intent.setClass(context, ExamListActivity.class);
                context.startActivity(intent);
                break;
            // Self-improvement is gated twice. A guest (user id 0) is sent to login and the method
            // returns. A user whose grade type is not set is sent to choose a class first, with
            // position 0. Only then does StudySelfActivity open.
            case R.id.tv_ziwotisehng:
                //自我提升
                if (UserHelper.getUserId() == 0)
                {
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if(!UserHelper.getT_User().getGradeType()) {
                    intent.setClass(context, ChooseClassActivity.class);
                    bundle.putInt("position",0 );
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, StudySelfActivity.class);
                    context.startActivity(intent);
                }
                break;
            // This case and the next four open the same course-filtered exam list. They differ
            // only in the display name and subject code; family education passes the code xinli.
            case R.id.tv_meishu:
                //美术
                intent.setClass(context, ExamListByCourseActivity.class);
                bundle.putString("name", "美术");
                bundle.putString("subjectCode", "meishu");
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_yinyue:
                //音乐
                intent.setClass(context, ExamListByCourseActivity.class);
                bundle.putString("name", "音乐");
                bundle.putString("subjectCode", "yinyue");
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_tiyu:
                //体育
                intent.setClass(context, ExamListByCourseActivity.class);
                bundle.putString("name", "体育");
                bundle.putString("subjectCode", "tiyu");
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_jisuanji:
                //计算机
                intent.setClass(context, ExamListByCourseActivity.class);
                bundle.putString("name", "计算机");
                bundle.putString("subjectCode", "jisuanji");
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_jiatingjiaoyu:
                //家庭教育
                intent.setClass(context, ExamListByCourseActivity.class);
                bundle.putString("name", "家庭教育");
                bundle.putString("subjectCode", "xinli");
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.tv_teach_more:
                //查看更多教师
                intent.setClass(context, TeacherListActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * A non-static inner class so it can use the header's context when loading each slide's picUrl
     * image.
     */
    class PictureBannerAdaper extends BannerImageAdapter<ExtendMap<String, Object>> {

        public PictureBannerAdaper(List<ExtendMap<String, Object>> data) {
            super(data);
        }

        @Override
        public void onBindView(BannerImageHolder holder, ExtendMap<String, Object> data, int position, int size) {
            GlideUtils.showImageView(context, R.color.BGF0F0F0, data.getString("picUrl"), holder.imageView);
        }
    }

    /**
     * Clears the list before refilling, so each call replaces the slides rather than appending to
     * them; slides come from the records array nested inside the bannels object of the response.
     */
    public void loadBannerData(String result) {
        showBannerList.clear();
        ExtendMap<String, Object> extendMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> bannels = ResponseParse.stringToMap(extendMap.getString("bannels"));
        showBannerList.addAll(ResponseParse.stringToList(bannels.getString("records")));
        mPictureBannerAdaper.setDatas(showBannerList);
    }

    /**
     * Uses the same replace-not-append refill for teachers, read from teachers.records; the
     * indicator is notified last so its dot count matches the new page count.
     */
    public void loadTearchListData(String result) {
        showTeacherList.clear();
        ExtendMap<String, Object> extendMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> teachers = ResponseParse.stringToMap(extendMap.getString("teachers"));
        showTeacherList.addAll(ResponseParse.stringToList(teachers.getString("records")));
        mExamRecommendTeacherAdapter.setList(showTeacherList);
        mIndicatorView.notifyDataChanged();
    }

    /**
     * Resumes carousel auto-play; the host calls this and the two methods below in step with its
     * own lifecycle.
     */
    public void onStart() {
        mPictureBanner.start();
    }

    /**
     * Pauses auto-play while the host is not visible.
     */
    public void onStop() {
        mPictureBanner.stop();//轮播停止
    }

    /**
     * Releases the carousel when the host is destroyed.
     */
    public void onDestroy() {
        mPictureBanner.destroy();
    }
}
