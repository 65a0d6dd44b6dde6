/*
 * Upper profile block of a teacher's home page: a class text, a remark built from the profile, a
 * promotional picture and a link to a fuller profile screen. initView stores the profile map and
 * fills the remark and picture, while the class text comes separately through setClass. clearData
 * blanks both texts. The more link serialises the stored map to JSON for HomePageMoreInfoActivity,
 * so initView must run first.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.info.HomePageMoreInfoActivity;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.GsonUtil;

public class TeacherHomeHeader extends RelativeLayout {

    Context context;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    private ExtendMap<String, Object> resultMap;

    public TeacherHomeHeader(Context context) {
        super(context);
        init(context);
    }

    public TeacherHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeacherHomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_teacher_home_head, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Builds the remark by the student footer's rule: introduce wins; otherwise sex (1 gives 男,
     * other non-zero gives 女, 0 skipped) plus a newline-prefixed region; an empty result hides the
     * remark. Unlike that footer, this method leaves the class text alone.
     */
    public void initView(ExtendMap<String, Object> resultMap) {
        this.resultMap = resultMap;
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(resultMap.getString("introduce"))) {
            if (resultMap.getInt("sex") != 0) {
                sb.append("性别：" + (resultMap.getInt("sex") == 1 ? "男" : "女"));
            }
            if (!TextUtils.isEmpty(resultMap.getString("region"))) {
                sb.append("\n地区：" + resultMap.getString("region"));
            }
        } else {
            sb.append(resultMap.getString("introduce"));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            rlRemark.setVisibility(GONE);
            tvRemark.setVisibility(GONE);
        } else {
            rlRemark.setVisibility(VISIBLE);
            tvRemark.setVisibility(VISIBLE);
            tvRemark.setText(sb.toString());
        }
        GlideUtils.showImageView(context, R.color.BGF5F5F5, resultMap.getString("propagandaPic"), ivImg);
    }

    /**
     * Empties only the two texts; the remark's visibility, the picture and the stored map stay as
     * they were.
     */
    public void clearData() {
        tvRemark.setText("");
        tvClass.setText("");
    }

    /**
     * The class text is set only here, independently of initView.
     */
    public void setClass(String result) {
        tvClass.setText(result);
    }

    /**
     * Passes the map stored by the last initView call as one JSON string under HOMEMYINFO.
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        context.startActivity(new Intent(context, HomePageMoreInfoActivity.class).putExtra("HOMEMYINFO", GsonUtil.GsonString(resultMap)));
    }
}
