/*
 * An activity that receives WeChat's payment result and forwards it. handleIntent hands the intent
 * to onReq or onResp. onResp posts the error code on the default EventBus and closes the screen.
 * Intents that arrive later through onNewIntent go through the same path.
 */
package com.kt.shuding.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kt.shuding.info.AppEvent;
import com.kt.shuding.util.WechatHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：WeChat opens this screen with the pay result, which goes out as
 * AppEvent.WxPayEnvet (resultCode 0 = paid) to the screen that started the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created with the app's WeChat id so that handleIntent can read the
        // intents WeChat sends to this screen.
        api = WXAPIFactory.createWXAPI(this, WechatHelper.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent when the screen is reused rather than
        // recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        AppEvent.WxPayEnvet event = new AppEvent.WxPayEnvet();
        event.resultCode = resp.errCode;
        EventBus.getDefault().post(event);
        // The screen sets no content view. finish returns straight to whatever was below it once
        // the result has been posted.
        finish();
    }
}
