/*
 * Hosts three search result tabs in a pager and forwards each new search term to all of them. The
 * tab fragments are created once in initViews and kept in fragmentsList, whose order matches
 * titles. The pager uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab is
 * resumed, and therefore only that tab starts loading results.
 */
package com.kt.shuding.ui.fragment.home.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment {

    /**
     * Titles are looked up by the same index as fragmentsList, so both must keep the same length
     * and order.
     */
    private String[] titles = {"作品", "课程", "用户"};
    private ArrayList<Fragment> fragmentsList = new ArrayList<>();
    private XTabLayout mXTabLayout;
    private CustomViewPager mCustomViewPager;

    private SearchResultProFragment mSearchResultProFragment;
    private SearchResultExamFragment mSearchResultExamFragment;
    private SearchResultUserFragment mSearchResultUserFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initViews(View view) {
        mXTabLayout = view.findViewById(R.id.xtablayout);
        mCustomViewPager = view.findViewById(R.id.viewpager);

        mSearchResultProFragment = SearchResultProFragment.newInstance("searchResultPro");
        fragmentsList.add(mSearchResultProFragment);
        mSearchResultExamFragment = SearchResultExamFragment.newInstance("searchResultExam");
        fragmentsList.add(mSearchResultExamFragment);
        mSearchResultUserFragment = SearchResultUserFragment.newInstance("searchResultUser");
        fragmentsList.add(mSearchResultUserFragment);
        mCustomViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentsList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragmentsList.size();
            }
        });
        mXTabLayout.setupWithViewPager(mCustomViewPager);
        // The limit equals the tab count, three here, so every tab stays alive and keeps its
        // loaded list when the user switches tabs.
        mCustomViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());

        //viewPager默认位置
        int position = this.getArguments().getInt("position",0);
        // The starting tab comes from the "position" argument, with 0 as the default. getArguments
        // is non-null only when the fragment was built through newInstance.
        mCustomViewPager.setCurrentItem(position);
    }

    /**
     * The null checks cover calls made before initViews has created the tabs. Each tab resets only
     * when the term differs from its current one, and it reloads on its next resume.
     */
    public void getSearchContent(String searchContent) {
        if (mSearchResultProFragment!=null){
            mSearchResultProFragment.getSearchContent(searchContent);
        }
        if (mSearchResultExamFragment!=null){
            mSearchResultExamFragment.getSearchContent(searchContent);
        }
        if (mSearchResultUserFragment!=null){
            mSearchResultUserFragment.getSearchContent(searchContent);
        }
    }

    public static SearchResultFragment newInstance(String tag, int position) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
