/*
 * Shows two order lists as tabs: course orders and data orders, each a fragment built with its
 * order type. A FragmentPagerAdapter reads from the prebuilt fragments list and takes page titles
 * from titles by the same position. setupWithViewPager turns the adapter's pages into tabs.
 */
package com.kt.shuding.ui.activity.my.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.my.order.CourseOrderFragment;
import com.kt.shuding.ui.fragment.my.order.DataOrderFragment;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 订单管理
 */
public class OrderManageActivity extends BaseActivity {

    @BindView(R.id.xtablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager mCustomViewPager;

    /**
     * titles must keep the same length and order as fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"课程订单", "资料订单"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    protected void initViews() {
        // The order types are the orderType values the purchases are paid with: "1" course
        // (BuyExamActivity), "3" data (DataDetailActivity).
        fragments.add(CourseOrderFragment.newInstance("1"));
        fragments.add(DataOrderFragment.newInstance("3"));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the other one stays STARTED.
        mCustomViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances; the adapter calls getItem only when the fragment
                // manager has no fragment for that position yet.
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Tabs are built from the adapter, so they follow getCount and getPageTitle.
        mXTabLayout.setupWithViewPager(mCustomViewPager);
        // Runs after setupWithViewPager, so the tab count is already 2 and both pages stay created
        // when the user switches tabs.
        mCustomViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());
    }

}
