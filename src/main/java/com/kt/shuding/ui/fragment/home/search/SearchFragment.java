/*
 * Shows the saved search history as clickable tags and keeps it in preferences under the key
 * "searchContent" as one dash-joined string, newest first. initDatas splits that string into tags
 * when the view is set up. getSearchContent puts a new term at the front of both the stored string
 * and the tag row, and the clear button wipes both. A tapped tag is passed to the hosting
 * activity, which must be a SearchActivity for the cast to succeed.
 */
package com.kt.shuding.ui.fragment.home.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.ui.activity.home.SearchActivity;
import com.kt.shuding.view.tagview.TagContainerLayout;
import com.kt.shuding.view.tagview.TagView;
import com.yechaoa.yutils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment{

    private TagContainerLayout mTagContainerLayout;
    private List<String> tagList = new ArrayList<String>();
    private RelativeLayout searchRl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews(View view) {
        mTagContainerLayout = view.findViewById(R.id.tagcontainerLayout);
        searchRl = view.findViewById(R.id.rl_search);
        // Clearing stores an empty string instead of removing the key, so later reads treat the
        // history as empty and hide the panel.
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            mTagContainerLayout.removeAllTags();
            SpUtil.setString("searchContent","");
            searchRl.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initDatas() {
        String searchContent = SpUtil.getString("searchContent");
        if (TextUtils.isEmpty(searchContent)) {
            searchRl.setVisibility(View.GONE);
        } else {
            searchRl.setVisibility(View.VISIBLE);

            // Each dash-separated piece becomes one tag in stored order; for example "c-b-a" gives
            // the tags c, b, a.
            String[] str = searchContent.split("-");
            tagList.clear();
            for (int i = 0; i < str.length; i++) {
                tagList.add(str[i] + "");
            }

            mTagContainerLayout.setTags(tagList);
        }

        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                SearchActivity searchActivity = (SearchActivity) getActivity();
                assert searchActivity != null;
                searchActivity.getSearchContent(text);
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the panel's visibility is refreshed here. Tags added while the fragment was active
        // were already inserted by getSearchContent.
        String searchContent = SpUtil.getString("searchContent");
        if (TextUtils.isEmpty(searchContent)) {
            searchRl.setVisibility(View.GONE);
        } else {
            searchRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Duplicates are not checked, so searching the same term twice stores it and shows it twice.
     * Example: stored "b-a" with the new term "c" becomes "c-b-a", and c is inserted as the first
     * tag.
     */
    public void getSearchContent(String searchContent) {
        String historyContent = SpUtil.getString("searchContent");
        if (TextUtils.isEmpty(historyContent)) {
            SpUtil.setString("searchContent", searchContent);
        } else {
            SpUtil.setString("searchContent", searchContent + "-" + historyContent);
        }

        mTagContainerLayout.addTag(searchContent,0);

    }

    public static SearchFragment newInstance(String tag) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }
}
