/*
 * Hosts a two-page pager. Page 0 is a TiktokFragment built from the "showList", "position" and
 * "type" extras, and page 1 is a TiktokPersonFragment. Other code switches pages through
 * setCurrentItem and passes an author to page 1 through loadCurrentProAuthor. Back on page 1
 * returns to page 0 instead of closing.
 */
package com.kt.shuding.ui.activity.play;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.play.TiktokFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonFragment;
import com.kt.shuding.widget.CustomViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class TiktokActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    TiktokPersonFragment mTiktokPersonFragment;
    /**
     * Holds one of the constants below, read from the "type" extra.
     */
    private int type;
    public static final int MYPRO = 1;
    //我喜欢
    public static final int MYLIKE = 2;
    public static final int SEARCHLIST = 3;
    public static final int PERSONMAIN = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected void initViews() {
        type = getIntent().getExtras().getInt("type");
        // Only MYPRO and PERSONMAIN call setScroll(false); MYLIKE and SEARCHLIST leave the pager
        // as it is.
        if (type == MYPRO || type == PERSONMAIN) {
            mViewPager.setScroll(false);
        }
        fragments.add(TiktokFragment.newInstance(getIntent().getExtras().getString("showList"),
                getIntent().getExtras().getInt("position"), type));
        fragments.add(mTiktokPersonFragment = TiktokPersonFragment.newInstance("tiktokPerson"));
        // A limit equal to the page count, 2, keeps both fragments alive, so page 1 exists before
        // the user swipes to it.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the fragment manager can return a restored
                // fragment rather than the instance in the list, so the field is repointed to the
                // one actually shown.
                Object item = super.instantiateItem(container, position);
                if (item instanceof TiktokPersonFragment) {
                    mTiktokPersonFragment = (TiktokPersonFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    public void loadCurrentProAuthor(String proAuthor) {
        // Does nothing if page 1 has not been created yet.
        if (mTiktokPersonFragment != null) {
            mTiktokPersonFragment.loadCurrentProAuthor(proAuthor);
        }
    }

    public void setCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem, true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on page 1 slides to page 0 and consumes the key; on page 0 it goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewPager.getCurrentItem() != 0) {
            //点击返回键切换回第一页
            setCurrentItem(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
