/*
 * Abstract base for the app's activities. onCreate sets the subclass layout, binds views with
 * ButterKnife, applies immersive bar styling, registers with EventBus, then calls initViews and
 * initDatas in that order. It also provides a double-press back exit, one loading popup at a time
 * and navigation helpers. A token-failure event clears the stored user and opens LoginActivity.
 * The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.kt.shuding.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.activity.LoginActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ActivityUtil;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    private View statusBarView;
    private Toolbar toolbar;

    /**
     * 两次返回键的时间间隔
     */
    private long firsTime = 0;
    private long intervalTime = 1500;
    private boolean isToLogin;
    private LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //记录当前页面
        LogUtil.d("当前所在页面：" + getClass().getSimpleName() + "-----------------------");

        // An activity whose simple name is WXEntryActivity gets no layout, and getLayoutId is
        // never called for it.
        if (!TextUtils.equals("WXEntryActivity", getClass().getSimpleName())) {
            setContentView(getLayoutId());
        }

        mContext = this;
        // Set on every creation; onMessageEvent clears it after the first redirect, so this
        // instance opens LoginActivity at most once.
        isToLogin = true;

        // Binding after setContentView lets ButterKnife find the layout's views, so bound fields
        // are ready when initViews runs.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // EventBus rejects a subscriber class with no @Subscribe method; onMessageEvent supplies
        // one for every subclass.
        EventBus.getDefault().register(this);

        initViews();
        initDatas();

    }

    /**
     * 是否可以使用沉浸式，默认true
     *
     * @return true or false
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.BGFFFFFF)
                .init();

        statusBarView = findViewById(R.id.status_bar_view);

        toolbar = findViewById(R.id.toolbar);

        // status_bar_view takes precedence over toolbar; if the layout has neither, only the bar
        // colours and icon styling apply.
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        } else if (toolbar != null) {
            ImmersionBar.setTitleBar(this, toolbar);
        }

    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initDatas() {
    }

    /**
     * Intended for a subclass's onKeyDown. Non-back keys go to super.onKeyDown, while every
     * back-key event is consumed.
     */
    public boolean exit(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: a first press at 10000 ms shows the toast and records the time; a
                // second press at 11000 ms is 1000 ms later, within 1500, so all activities close.
                if ((System.currentTimeMillis() - firsTime) > intervalTime) {
                    ToastUtil.showToast("再按一次退出应用");
                    firsTime = System.currentTimeMillis();
                    return true;
                } else {

                    ActivityUtil.closeAllActivity();

                }
            }
            // Reached by back-key UP events, repeats and the closing press, so the default back
            // handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View so it can be wired up as a click handler.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialag(String message) {
        // Any earlier popup is dismissed first, so hidesLoadingDialag dismisses the only one shown.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
        loadingPopup = (LoadingPopupView) new XPopup.Builder(mContext)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading(message)
                .show();

    }

    /**
     * Returns the latest popup even if it was already dismissed, or null if none was ever shown.
     */
    public LoadingPopupView getLoadingPopup(){
        return loadingPopup;
    }

    /**
     * 关闭Loading
     */
    public void hidesLoadingDialag() {
        // The reference is kept after dismiss, so a second call dismisses the same popup again.
        if (loadingPopup!=null){
            loadingPopup.dismiss();
        }

    }


    /**
     * current——>other
     *
     * @param clazz
     * @param isFinish
     */
    public void forward(Class<?> clazz, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        this.startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }


    /**
     * 携带标记打开新的Activity
     *
     * @param clazz
     * @param b
     */
    public void forward(Class<?> clazz, Bundle b, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent.putExtras(b);
        this.startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * Delivered on the main thread. The event's isToLogin flag must be set, and this instance must
     * not have redirected yet. The user is replaced by an empty T_User and this activity stays
     * open under LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent.TokenFailToLogin tokenFailToLogin) {

        if (tokenFailToLogin.isToLogin && isToLogin) {
            isToLogin = false;
            UserHelper.setT_User(new T_User());
            forward(LoginActivity.class, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
