/*
 * Renders the lower profile block of a student's home page: the grade name, a remark text and a
 * link to a fuller profile screen. initView stores the profile map and fills the views. The more
 * link later serialises that stored map to JSON for HomePageMoreInfoActivity, so initView must run
 * before the link is tapped. ButterKnife wires the views and the click method in init.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.info.HomePageMoreInfoActivity;
import com.yechaoa.yutils.GsonUtil;

public class StudentHomeFooter extends RelativeLayout {

    Context context;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;

    private ExtendMap<String, Object> resultMap;

    public StudentHomeFooter(Context context) {
        super(context);
        init(context);
    }

    public StudentHomeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StudentHomeFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_student_home_foot, this);
        // Must follow inflate, since binding looks up the annotated ids inside the inflated view.
        ButterKnife.bind(this, view);
    }

    /**
     * The remark is the introduce text when present. Otherwise it is built from sex (1 gives 男,
     * any other non-zero value gives 女, 0 is left out) and region, whose line starts with a
     * newline. For example, sex 2 with no region gives 性别：女. When the result is empty, both the
     * remark row and its text are hidden.
     */
    public void initView(ExtendMap<String, Object> resultMap) {
        this.resultMap = resultMap;
        tvClass.setText(resultMap.getString("gradeName"));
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
    }

    /**
     * Sends the whole stored map as a single JSON string under HOMEMYINFO rather than as separate
     * extras.
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked() {
        context.startActivity(new Intent(context, HomePageMoreInfoActivity.class).putExtra("HOMEMYINFO", GsonUtil.GsonString(resultMap)));
    }
}
