// Stand-in for XTabLayout (com.androidkun.xtablayout, not served by the registry here): material's
// TabLayout does the work of the tabs and their ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
