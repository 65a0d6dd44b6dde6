/*
 * Shows three fragments in a pager that only the bottom RadioGroup can switch. Once the screen is
 * set up, it asks OtherPresenter for version info and hands the raw result to VersionHelper. The
 * order of the fragments list must match the order of the tab buttons, since the index of the
 * checked button picks the page.
 */
package com.kt.shuding.ui;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.ui.fragment.HomeFragment;
import com.kt.shuding.ui.fragment.MiddleFragment;
import com.kt.shuding.ui.fragment.MyFragment;
import com.kt.shuding.util.version.VersionHelper;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 首页. Hosts the 首页/社区/我的 tabs and checks for a new version on start. Only the visible tab is
 * resumed, since HomeFragment and MyFragment reload in onResume.
 */
public class MainActivity extends BaseActivity implements OtherView {

    @BindView(R.id.viewpager)
    CustomViewPager mCustomViewPager;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OtherPresenter mOtherPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        fragments.add(HomeFragment.newInstance("home"));
        fragments.add(MiddleFragment.newInstance("middle"));
        fragments.add(MyFragment.newInstance("my"));

        // Pages change only through the tab bar.
        mCustomViewPager.setScroll(false);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps every page but the shown one below RESUMED,
        // so a page's onResume runs only when its tab is chosen.
        mCustomViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count keeps all three fragments alive, so switching tabs
        // neither recreates them nor loses their state.
        mCustomViewPager.setOffscreenPageLimit(fragments.size());

        // The tabs are in page order. The checked one is shown in mainColor.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are cast to RadioButton, so rg_tab must hold only RadioButtons, in page
                // order. The loop recolors all of them and moves the pager to the index of the
                // checked one.
                RadioButton rb = (RadioButton) group.getChildAt(i);
                rb.setTextColor(getResources().getColor(rb.getId() == checkedId ? R.color.mainColor : R.color.font666));
                if (rb.getId() == checkedId) {
                    // false skips the slide animation.
                    mCustomViewPager.setCurrentItem(i, false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        mOtherPresenter = new OtherPresenter();
        // Attached before the update request is made; onDestroy detaches it.
        mOtherPresenter.attachView(this);
        //检查更新
        mOtherPresenter.update("");
    }

    @Override
    public void updateSuccess(String result) {
        VersionHelper.version(this, result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return exit(keyCode, event);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }
}
