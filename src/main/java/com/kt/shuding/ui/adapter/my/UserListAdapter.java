/*
 * Binds user rows from key-value maps: avatar, name, fan count and a follow button whose look and
 * tap action depend on the row's "attention" flag. The follow button is hidden on the row that
 * matches the logged-in user. Tapping a row, or the button on a followed user, opens that user's
 * home page with the "userId" and "type" extras. Tapping the button on an unfollowed user either
 * opens login, when the stored user id is 0, or asks the shared presenter to follow them.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

/**
 * user列表
 */
public class UserListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;
    private UserPresenter mUserPresenter;
    /**
     * Holds the layout position of the last row whose follow button was tapped; it stays -1 until
     * a tap, and is public so code outside the adapter can read which row the follow request came
     * from.
     */
    public int mPosition = -1;

    public UserListAdapter(Context context, List<ExtendMap<String, Object>> data, UserPresenter mUserPresenter) {
        super(R.layout.item_user, data);
        this.context = context;
        this.mUserPresenter = mUserPresenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, item.getString("name"));
        holder.setText(R.id.tv_fans_nums, "粉丝：" + item.getInt("fansNum"));

        TextView tv_gz = holder.getView(R.id.tv_gz);
        // The current user's numeric id is turned into a string with + "" so it can be compared
        // with the item's string "id". A match means the row shows the viewer, so the follow
        // button is removed.
        if (TextUtils.equals(item.getString("id"), UserHelper.getT_User().getUser().getId() + "")) {
            tv_gz.setVisibility(View.GONE);
        } else {
            tv_gz.setVisibility(View.VISIBLE);
            // Both branches set the text, background and colour, because a recycled view may still
            // carry the other state from an earlier row.
            if (item.getBoolean("attention")) {
                tv_gz.setText("已关注");
                tv_gz.setBackgroundResource(R.drawable.no_gaunzhu);
                tv_gz.setTextColor(context.getResources().getColor(R.color.font999));
            } else {
                tv_gz.setText("+ 关注");
                tv_gz.setBackgroundResource(R.drawable.gaunzhu1);
                tv_gz.setTextColor(context.getResources().getColor(R.color.mainColor));
            }
        }

        holder.getView(R.id.ll).setOnClickListener(view -> {
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("id"));
            bundle.putString("type", item.getString("type"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        tv_gz.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the row is bound, so it still
            // matches the row if items moved in between.
            mPosition = holder.getLayoutPosition();
            if (item.getBoolean("attention")) {
                Intent intent = new Intent(context, HomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.getString("id"));
                bundle.putString("type", item.getString("type"));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                // A user id of 0 is treated as not logged in, so the follow request is skipped and
                // login is opened instead.
                if (UserHelper.getUserId() == 0) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), item.getString("id"), "");
            }
        });


    }
}
