/*
 * Abstract base for the app's fragments. The root view is inflated once and reused on later
 * onCreateView calls. onViewCreated applies status bar or toolbar insets, then calls
 * initViews(view) followed by initDatas. The loading popup and navigation helpers mirror
 * BaseActivity but use the fragment's context and host activity.
 */
package com.kt.shuding.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private LoadingPopupView loadingPopup;

    private View statusBarView;
    private Toolbar toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // On a repeat call the cached view may still sit in its old parent, and Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    /**
     * 获取布局id
     *
     * @return
     */
    protected abstract int getLayoutId();

    protected void initViews(View rootView) {
    }

    protected void initDatas() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBarView = view.findViewById(R.id.status_bar_view);
        toolbar = view.findViewById(R.id.toolbar);
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }


        // These hooks run on every onViewCreated, so a reused root view is initialized again on
        // the same views.
        initViews(view);
        initDatas();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialag(String message) {
        // Any earlier popup is dismissed first, so hidesLoadingDialag dismisses the only one shown.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        loadingPopup = (LoadingPopupView) new XPopup.Builder(getContext())
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading(message)
                .show();


    }

    /**
     * 关闭Loading
     */
    public void hidesLoadingDialag() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }

    }

    /**
     * current——>other
     *
     * @param clazz
     * @param isfinish
     */
    public void forward(Class<?> clazz, boolean isfinish) {
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        startActivity(intent);
        // Finishes the host activity, not just this fragment.
        if (isfinish) {
            getActivity().finish();
        }
    }


    /**
     * 点击打开新的Activity
     *
     * @param clazz
     * @param b
     * @param isfinish
     */
    public void forward(Class<?> clazz, Bundle b, boolean isfinish) {
        Intent intent = new Intent();
        intent.setClass(getContext(), clazz);
        intent.putExtras(b);
        startActivity(intent);
        if (isfinish) {
            getActivity().finish();
        }
    }

}
