/*
 * Renders new-follower rows and lets the current user follow back. Each row shows an avatar, the
 * name, the fixed line "关注了你", a formatted time and a button. The button's text, background and
 * color all come from the item's "followType" flag. A click stores the row's layout position in
 * the public postion field and, only when followType is false, calls follow through the shared
 * UserPresenter. The adapter never changes followType itself, so the button keeps its look until
 * the item is changed and the row is bound again.
 */
package com.kt.shuding.ui.adapter.msg;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    /**
     * Layout position of the last row whose follow button was clicked, or -1 before any click; it
     * is public so code outside the adapter can read it.
     */
    public int postion = -1;
    private UserPresenter mUserPresenter;

    public FansListAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data, UserPresenter mUserPresenter) {
        super(R.layout.item_fans_list, data);
        this.context = context;
        this.mUserPresenter = mUserPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_title, item.getString("userName"));
        helper.setText(R.id.tv_content, "关注了你");
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("createTime")));
        TextView tv_gz = helper.getView(R.id.tv_gz);
        // When followType is true the button uses the muted "已关注" style with font999; when false
        // it uses the "+ 关注" style in mainColor.
        if (item.getBoolean("followType")) {
            tv_gz.setText("已关注");
            tv_gz.setBackgroundResource(R.drawable.no_gaunzhu);
            tv_gz.setTextColor(context.getResources().getColor(R.color.font999));
        } else {
            tv_gz.setText("+ 关注");
            tv_gz.setBackgroundResource(R.drawable.gaunzhu1);
            tv_gz.setTextColor(context.getResources().getColor(R.color.mainColor));
        }
        tv_gz.setOnClickListener(view -> {
            // The position is recorded on every click, even when the user is already followed and
            // no request is sent.
            postion = helper.getLayoutPosition();
            if (!item.getBoolean("followType")) {
                // Sends the logged-in user's id from UserHelper as a string, the row's "myUserId"
                // as the user to follow, and "关注中..." as the last argument.
                mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), item.getString("myUserId"), "关注中...");
            }

        });
    }

}
