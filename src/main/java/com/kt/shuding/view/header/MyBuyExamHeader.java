/*
 * Shows one tappable row for the user's purchased course catalog. setData parses the response and
 * either hides the row or fills its image and title, remembering the catalog id and its owner id.
 * The row's click handler uses those two ids to open the exam player, and ignores taps until
 * setData has supplied both.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamPlayActivity;
import com.kt.shuding.util.glide.GlideUtils;

public class MyBuyExamHeader extends RelativeLayout {

    Context context;
    LinearLayout llTopTitle;
    TextView tvTitle;

    ImageView ivImg;

    private String catalogId;
    private String userId;

    public MyBuyExamHeader(Context context) {
        super(context);
        init(context);
    }

    public MyBuyExamHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyBuyExamHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_my_buy_exam_head, this);

        llTopTitle = view.findViewById(R.id.ll_top_title);
        ivImg = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);

        // Returns early when either id is empty, so a tap before setData, or after a response
        // without those ids, opens nothing; position 0 is always passed.
        llTopTitle.setOnClickListener(v -> {
            if (TextUtils.isEmpty(catalogId) || TextUtils.isEmpty(userId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", catalogId);
            bundle.putString("userId", userId);
            bundle.putInt("position", 0);
            context.startActivity(new Intent(context, ExamPlayActivity.class).putExtras(bundle));
        });
    }

    /**
     * With no userCatalog in the response the row is hidden. Earlier ids stay stored, but a gone
     * view takes no clicks, so they cannot be used.
     */
    public void setData(String result) {
        ExtendMap<String, Object> extendMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> userCatalog = ResponseParse.stringToMap(extendMap.getString("userCatalog"));
        if (userCatalog == null) {
            llTopTitle.setVisibility(GONE);
        } else {
            llTopTitle.setVisibility(VISIBLE);
            catalogId = userCatalog.getString("id");
            userId = userCatalog.getString("userId");
            GlideUtils.showImageView(context, R.mipmap.bg_null, userCatalog.getString("pic"), ivImg, 10);
            tvTitle.setText(userCatalog.getString("name"));
        }
    }

}
