/*
 * Shows a two-page swipeable screen: a follow list fragment and a fans list fragment, each created
 * with its own key and joined to a tab strip whose labels come from the titles array. Everything
 * is built once in initViews: the pages are added to a list, a pager adapter serves them by index,
 * the tabs are attached, and the page named by the launching intent is selected.
 */
package com.kt.shuding.ui.activity.my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.my.AttentionListFragment;
import com.kt.shuding.ui.fragment.my.FansListFragment;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 关注/粉丝
 */
public class  AttentionOrFansActivity extends BaseActivity {

    @BindView(R.id.xtablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager mCustomViewPager;

    /**
     * Filled in initViews; its order must match titles, since the adapter uses one index for both.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels by page index; position 0 is the follow list, 1 the fans list.
     */
    private String[] titles = {"关注", "粉丝"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention_or_fans;
    }

    @Override
    protected void initViews() {
        fragments.add(AttentionListFragment.newInstance("attentionList"));
        fragments.add(FansListFragment.newInstance("fansList"));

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

        mXTabLayout.setupWithViewPager(mCustomViewPager);
        // Keeps as many pages alive off screen as there are tabs, so neither list is torn down
        // when the user swipes away.
        mCustomViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());
        // Reads the start page from the intent; getExtras() must be non-null, and a missing
        // "position" opens the first page.
        mCustomViewPager.setCurrentItem(getIntent().getExtras().getInt("position", 0));

    }

}
