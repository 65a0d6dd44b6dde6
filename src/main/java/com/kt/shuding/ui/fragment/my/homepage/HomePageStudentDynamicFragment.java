/*
 * Shows the dynamics tab of a student's home page as a fixed empty state. It makes the empty-state
 * panel visible with its title and remark set, turns pull-to-refresh off and sets the host
 * activity's student dynamic counter to "0". Its list adapter has no data source: it reports one
 * row, inflates the item_dynamic layout for it and binds nothing to it.
 */
package com.kt.shuding.ui.fragment.my.homepage;

import android.os.Bundle;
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
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomePageStudentDynamicFragment extends BaseFragment {

    private String userId;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNull;
    private TextView tvNullTitile;
    private TextView tvNullRemark;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_student_dynamic;
    }

    @Override
    protected void initViews(View view) {
        // Arguments are set only by newInstance; if the fragment is created any other way,
        // getArguments() returns null and this line throws.
        userId = getArguments().getString("userId");
        llNull = view.findViewById(R.id.ll_null);
        llNull.setVisibility(View.VISIBLE);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无动态");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过动态");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        /*设置下拉刷新与上拉加载*/
        refreshLayout.setEnableRefresh(false);

        ((HomePageActivity) getActivity()).showSDynamicNum("0");

        /*设置布局管理器*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // getItemCount is fixed at 1 and onBindViewHolder is empty, so the single row shows the
        // item_dynamic layout exactly as inflated.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View dynamic = LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.item_dynamic, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
                // wrap the inflated view.
                return new RecyclerView.ViewHolder(dynamic) {
                };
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
     * Puts userId into the arguments bundle under "userId", the key initViews reads back. The host
     * activity must be a HomePageActivity, because initViews casts it to that type.
     */
    public static HomePageStudentDynamicFragment newInstance(String userId) {
        HomePageStudentDynamicFragment fragment = new HomePageStudentDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
