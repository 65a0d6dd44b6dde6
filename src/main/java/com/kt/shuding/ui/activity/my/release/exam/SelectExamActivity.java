/*
 * Hosts a three-page tabbed pager from which the user picks one of their courses. The pages return
 * the choice themselves. initViews builds one SelectExamFragment per entry in titles and passes it
 * its index. It then gives the list to an adapter that takes its count from fragments and its tab
 * names from titles, so the two must stay the same length.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.exam.SelectExamFragment;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 选择课程。Each page is a SelectExamFragment, which returns "name" and "catalogId" with
 * RESULT_OK and finishes this screen.
 */
public class SelectExamActivity extends BaseActivity {

    @BindView(R.id.xtablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager mCustomViewPager;

    /**
     * The page index is the subState filter of myCourses: 0 全部, 1 上学期, 2 下学期.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"全部", "上学期", "下学期"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_exam;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < titles.length; i++) {
            fragments.add(SelectExamFragment.newInstance(i));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; the others stay at started.
        mCustomViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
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

        // The tabs are read from the adapter's page titles, so this must run after setAdapter.
        mXTabLayout.setupWithViewPager(mCustomViewPager);
        // The tab count, 3 here, becomes the offscreen limit, so every page stays alive while the
        // user swipes between them.
        mCustomViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());
    }

}
