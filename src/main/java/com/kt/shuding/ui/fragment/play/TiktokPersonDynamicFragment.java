/*
 * Fills a dynamics tab with an empty-state message and a list holding one unbound item_dynamic
 * row, and reports a count of 0 to the parent fragment named by its tag. The author id from
 * loadCurrentProAuthor is only recorded; nothing is loaded with it here.
 */
package com.kt.shuding.ui.fragment.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TiktokPersonDynamicFragment extends BaseFragment {

    private LinearLayout llNull;
    private TextView tvNullTitile;
    private TextView tvNullRemark;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_person_teacher_dynamic;
    }

    @Override
    protected void initViews(View view) {
        llNull = view.findViewById(R.id.ll_null);
        // The empty state is made visible from the start, alongside the single list row.
        llNull.setVisibility(View.VISIBLE);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无动态");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过动态");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setEnableRefresh(false);

        // The tag picks which parent class to cast to: "tiktokPersonDynamic" means
        // TiktokPersonFragment, and "recommendPersonDynamic" means RecommendPersonFragment. Any
        // other tag reports nothing, and the parent must really be of the chosen class.
        if (TextUtils.equals(getArguments().getString("tag"), "tiktokPersonDynamic")) {
            ((TiktokPersonFragment) getParentFragment()).showDynamicNum(String.valueOf(0));
        } else if (TextUtils.equals(getArguments().getString("tag"), "recommendPersonDynamic")) {
            ((RecommendPersonFragment) getParentFragment()).showDynamicNum(String.valueOf(0));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // An inline adapter with exactly one row. onBindViewHolder sets nothing, so the row shows
        // the layout as inflated.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic,parent,false);
                return new RecyclerView.ViewHolder(view) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
    }

    /**
     * Keeps the last author id; an equal id leaves it unchanged.
     */
    public void loadCurrentProAuthor(String authorId) {
        if (!TextUtils.equals(userId, authorId)) {
            userId = authorId;
        }
    }

    /**
     * The tag decides which parent receives the count.
     */
    public static TiktokPersonDynamicFragment newInstance(String tag) {
        TiktokPersonDynamicFragment tiktokPersonDynamicFragment = new TiktokPersonDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        tiktokPersonDynamicFragment.setArguments(bundle);
        return tiktokPersonDynamicFragment;
    }
}
