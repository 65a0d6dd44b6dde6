/*
 * Generic presenter base that holds its view through a WeakReference, so it does not keep an
 * activity or fragment alive. attachView must run before getView, getContext or mContext give
 * results, and detachView drops the reference. getContext maps a Fragment, Activity or View to a
 * Context.
 */
package com.kt.shuding.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kt.shuding.net.OkHttpHelper;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {


    private WeakReference<V> viewRef;

    protected Context mContext;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
        // Captured once at attach; for a Fragment view it is whatever getActivity returns at that
        // moment.
        mContext = getContext();
    }

    protected OkHttpHelper getOkHttpUtil() {
        // Resolves the context again on each call instead of using mContext.
        return OkHttpHelper.getInstance(getContext());
    }

    /**
     * 获取视图实例
     *
     * @return
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected Context getContext() {
        // Returns null once the view is detached or collected, or when the view is none of the
        // three handled types.
        if (getView() instanceof Fragment) {
            Fragment fragment = (Fragment) getView();
            return fragment.getActivity();

        } else if (getView() instanceof Activity) {
            return (Activity) getView();
        } else if (getView() instanceof View) {
            View view = (View) getView();
            return view.getContext();
        } else {
            return null;
        }

    }
}
