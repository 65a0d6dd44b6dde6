/*
 * Hosts a two-page pager that cannot be swiped, with SearchFragment at index 0 and
 * SearchResultFragment at index 1, and moves between the pages from the search field. A non-empty
 * query submitted from the keyboard goes to both fragments and opens the results page. Gaining
 * focus on the field returns to page 0, and losing focus shows page 1. getSearchContent lets other
 * code fill the field and show results. The cancel button and the back key both go from results
 * back to page 0 and clear the field, or close the activity when already on page 0.
 */
package com.kt.shuding.ui.activity.home;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.ui.fragment.home.search.SearchFragment;
import com.kt.shuding.ui.fragment.home.search.SearchResultFragment;
import com.kt.shuding.util.SoftKeyboardUtils;
import com.kt.shuding.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private SearchFragment mSearchFragment;
    private SearchResultFragment mSearchResultFragment;
    /**
     * Read from the "position" extra, default 0, and passed only to
     * SearchResultFragment.newInstance; the adapter's getItem parameter shadows it.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        tvToolRight.setText("取消");
        position = getIntent().getExtras().getInt("position", 0);
        tvToolRight.setOnClickListener(v -> {
            // Same rule as the back key: from results go back to an empty search page, otherwise
            // close.
            if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0);
                etSearch.setText("");
            } else {
                finish();
            }
        });
        SoftKeyboardUtils.showKeyboard(etSearch);
        // Order matters, because the index 0 and index 1 calls elsewhere depend on search being
        // first and results second.
        fragments.add(mSearchFragment = SearchFragment.newInstance("search"));
        fragments.add(mSearchResultFragment = SearchResultFragment.newInstance("searchResult", position));
        mViewPager.setScroll(false);
        // The adapter hands back the fragments held in the list, and only the page on screen is
        // resumed.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The keyboard is shown for typing on page 0 and hidden while results are on page
                // 1.
                switch (position) {
                    case 0:
                        SoftKeyboardUtils.showKeyboard(etSearch);
                        break;
                    case 1:
                        SoftKeyboardUtils.hideKeyboard(etSearch);
                        break;
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Responds to the IME search action or a hardware Enter key; event can be null for IME
            // actions, hence the null check.
            if(actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                String content = etSearch.getText().toString();
                // An empty query is still consumed by returning true but changes nothing.
                if (!TextUtils.isEmpty(content)) {
                    mSearchFragment.getSearchContent(content);
                    mSearchResultFragment.getSearchContent(content);
                    mViewPager.setCurrentItem(1);
                }
                return true;
            }
            return false;
        });

        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        });

    }

    /**
     * setText does not fire the editor action, so this method passes the title to the results
     * fragment itself and opens page 1; SearchFragment is not told.
     */
    public void getSearchContent(String title) {
        etSearch.setText(title);
        mSearchResultFragment.getSearchContent(title);
        mViewPager.setCurrentItem(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getCurrentItem() == 1) {
                mViewPager.setCurrentItem(0);
                etSearch.setText("");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
