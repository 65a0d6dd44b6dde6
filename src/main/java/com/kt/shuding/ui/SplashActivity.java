package com.kt.shuding.ui;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.view.popup.WelcomePopup;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.SpUtil;

/**
 * 启动页. On first run it shows WelcomePopup, which records the consent, opens MainActivity and
 * finishes this screen, or finishes it on decline. Later runs go straight to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        if (SpUtil.getBoolean("normal_start")) {
            forward(MainActivity.class, true);
        } else {
            // Neither a touch outside nor the back key closes it, so only the two buttons leave.
            new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new WelcomePopup(this, this))
                    .show();
        }
    }
}
