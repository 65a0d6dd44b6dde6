/*
 * Shows two recommendation pages in a pager, RecommendFragment at index 0 and
 * RecommendPersonFragment at index 1. loadCurrentProAuthor passes an id on to the person page, and
 * setCurrentItem scrolls to a page with animation. Back on any page other than 0 returns to page 0
 * instead of leaving. Activity results are also passed to UMShareAPI so the Umeng share SDK
 * receives its callbacks.
 */
package com.kt.shuding.ui.activity.home;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.home.RecommendFragment;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.kt.shuding.widget.CustomViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class StudySelfActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    List<Fragment> fragments = new ArrayList<>();
     /**
      * Kept so loadCurrentProAuthor can reach the person page directly.
      */
     RecommendPersonFragment mRecommendPersonFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_self;
    }

    @Override
    protected void initViews() {
        fragments.add(RecommendFragment.newInstance("recommend"));
        fragments.add(mRecommendPersonFragment = RecommendPersonFragment.newInstance("recommendPerson"));
        // The offscreen limit equals the page count, so both fragments stay attached while the
        // other page is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    public void loadCurrentProAuthor(String id) {
        // Guards against a call before initViews has created the fragment.
        if(mRecommendPersonFragment!=null){
            mRecommendPersonFragment.loadCurrentProAuthor(id);
        }
    }

    public void setCurrentItem(int position){
        mViewPager.setCurrentItem(position,true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status-bar icons over this screen's background.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From page 1 back returns to page 0 with animation; on page 0 it falls through to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem()!=0){
            setCurrentItem(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
