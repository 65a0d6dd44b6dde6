/*
 * Header for the community feed that shows a horizontal list of topics. Tapping a topic opens its
 * detail page with its id. loadActivityListData parses a nested JSON response and replaces the
 * list contents in place.
 */
package com.kt.shuding.view.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.community.ActivityDetailActivity;
import com.kt.shuding.ui.adapter.middle.CommunityActivityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态头部
 */
public class CommunityHeader extends RelativeLayout {
    private Context context;

    public CommunityHeader(Context context) {
        super(context);

        init(context);
    }

    private RecyclerView mRecyclerView;
    private CommunityActivityAdapter mCommunityActivityAdapter;
    /**
     * This is the same list instance the adapter receives in init, and loadActivityListData
     * refills it rather than creating a new one.
     */
    private List<ExtendMap<String, Object>> showActivityList = new ArrayList<>();

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_community_head, this);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mCommunityActivityAdapter = new CommunityActivityAdapter(getContext(), showActivityList);
        mRecyclerView.setAdapter(mCommunityActivityAdapter);
        mCommunityActivityAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The tapped item's "id" field is passed to the detail page under the "id" extra.
            ExtendMap<String, Object> map = ((CommunityActivityAdapter) adapter).getItem(position);
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", map.getString("id"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    public void loadActivityListData(String extendData) {
        // The list is cleared first so that a new response replaces the old topics instead of
        // appending to them.
        showActivityList.clear();
        // activitys is itself a JSON string whose records field holds the topic array, so parsing
        // happens in two steps.
        ExtendMap<String, Object> extendMap = ResponseParse.stringToMap(ResponseParse.stringToMap(extendData).getString("activitys"));
        showActivityList.addAll(ResponseParse.stringToList(extendMap.getString("records")));
        // The refilled list is handed back to the adapter so it shows the new topics.
        mCommunityActivityAdapter.setList(showActivityList);
    }
}
