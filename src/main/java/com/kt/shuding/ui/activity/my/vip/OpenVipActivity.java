/*
 * Shows the purchasable VIP plans in a horizontal list, lets the user pick one and pay for it with
 * WeChat Pay or Alipay, and closes when payment completes. initDatas requests the plan list,
 * vipListSuccess fills showList and preselects the recommended plan, and onItemClick changes the
 * choice. The chosen plan's id, price and vipType are kept in shared fields, which the submit
 * click passes to BuyVipPopup and then to PayPresenter.pay. paySuccess starts the payment SDK that
 * matches payType, and the activity finishes from the Alipay callback or from a successful WeChat
 * result event.
 */
package com.kt.shuding.ui.activity.my.vip;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.PayPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.PayView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.my.VipLevelAdapter;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.WechatHelper;
import com.kt.shuding.util.alipay.AlipayHelper;
import com.kt.shuding.view.popup.BuyVipPopup;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenVipActivity extends BaseActivity implements OnItemClickListener, UserView, PayView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_vip_end_time)
    TextView tvVipEndTime;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private UserPresenter mUserPresenter;
    private PayPresenter mPayPresenter;
    private VipLevelAdapter mVipLevelAdapter;
    /**
     * Backing list for VipLevelAdapter; this class writes a boolean "select" entry into every row,
     * and after onItemClick exactly one row is flagged.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * The chosen plan's values, copied from its record, are null or 0 until a recommended record
     * arrives or the user taps a plan; the submit popup and the pay request use them.
     */
    private String price;
    private int type;
    private String id;
    /**
     * Pay channel chosen in BuyVipPopup; paySuccess reads it to decide how to parse the server
     * reply.
     */
    private String payType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("VIP会员");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mVipLevelAdapter = new VipLevelAdapter(mContext, showList);
        recyclerView.setAdapter(mVipLevelAdapter);

        mVipLevelAdapter.setOnItemClickListener(this);

        // A current VIP gets a disabled submit button that shows the expiry date instead of a buy
        // label, so the purchase popup cannot be opened.
        if (UserHelper.getT_User().getUser().getWhetherVip() == 1) {
            tvSubmit.setEnabled(false);
            tvSubmit.setText("会员有效期至" + UserHelper.getT_User().getUser().getVipEndTime());
        } else {
            tvSubmit.setEnabled(true);
            tvSubmit.setText("立即购买");
        }

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mPayPresenter = new PayPresenter();
        mPayPresenter.attachView(this);

        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        // The non-empty message makes showLoading display a dialog while the plan request runs.
        mUserPresenter.vipList(String.valueOf(UserHelper.getUserId()), "1", "加载中...");
    }

    @Override
    public void vipListSuccess(String vipMsg) {
        // The reply nests JSON strings: the top-level "bills" field is parsed again as an object,
        // and its "records" string becomes the list of plan maps.
        ExtendMap<String, Object> vipBills = ResponseParse.stringToMap(ResponseParse.stringToMap(vipMsg).getString("bills"));

        // Records are appended to showList rather than replacing its contents.
        showList.addAll(ResponseParse.stringToList(vipBills.getString("records")));
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map = showList.get(i);
            // A recommended plan becomes the default choice: it is flagged selected, its expiry
            // preview is shown, and its id, price and vipType are stored; if several are
            // recommended, the fields keep the last one's values.
            if (map.getBoolean("recommend")) {
                map.put("select", true);
                setEndTime(map.getInt("vipType"));

                id = map.getString("id");
                price = map.getString("price");
                type = map.getInt("vipType");
            } else {
                map.put("select", false);
            }
            showList.set(i, map);
        }

        if (showList.size() > 0) {
            mVipLevelAdapter.setList(showList);
        }
    }

    @Override
    public void paySuccess(String payMsg) {
        // "1" = WeChat Pay, "2" = Alipay
        if("1".equals(payType)){
            // For WeChat Pay the "result" field holds a JSON object whose partnerid, prepayid,
            // noncestr, timestamp and paySign go straight to WechatHelper.wxPay; the activity does
            // not finish here but waits for the WxPayEnvet event.
            ExtendMap<String, Object> wxPay = ResponseParse.stringToMap(ResponseParse.stringToMap(payMsg).getString("result"));
            if (wxPay != null) {
                WechatHelper.wxPay(mContext, wxPay.getString("partnerid"), wxPay.getString("prepayid"), wxPay.getString("noncestr"),
                        wxPay.getString("timestamp"), wxPay.getString("paySign"));
            }
        }else if("2".equals(payType)){
            // For Alipay, "result" is a single string given to AlipayHelper.pay, whose callback
            // finishes the activity; an empty string skips the payment.
            String alipay = ResponseParse.stringToMap(payMsg).getString("result");
            if(!TextUtils.isEmpty(alipay)){
                AlipayHelper.pay(this, alipay, () -> finish());
            }
        }

    }

    /**
     * Previews the expiry for a plan: vipType 1, 2 and 3 pass 1, 3 and 12 to
     * DateUtils.getAppointDate, and any other value passes 0. For example, vipType 2 shows the
     * date returned by getAppointDate(3).
     */
    private void setEndTime(int type) {
        String endTime;
        if (type == 1) {
            endTime = "会员有效期至" + DateUtils.getAppointDate(1);
        } else if (type == 2) {
            endTime = "会员有效期至" + DateUtils.getAppointDate(3);
        } else if (type == 3) {
            endTime = "会员有效期至" + DateUtils.getAppointDate(12);
        } else {
            endTime = "会员有效期至" + DateUtils.getAppointDate(0);
        }

        tvVipEndTime.setText(endTime);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Re-flags every row so only the tapped position is selected, and copies that row's id,
        // price and vipType into the fields the submit click uses.
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map = showList.get(i);
            if (i == position) {
                map.put("select", true);
                setEndTime(map.getInt("vipType"));
                id = map.getString("id");
                price = map.getString("price");
                type = map.getInt("vipType");
            } else {
                map.put("select", false);
            }
            showList.set(i, map);
        }

        mVipLevelAdapter.setList(showList);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent.WxPayEnvet wxPay) {
        // Only resultCode 0 closes the screen; any other code leaves it open so the user can try
        // again.
        if (wxPay.resultCode == 0){
            finish();
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_vip_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The popup receives the current price and type. Its callback stores the chosen
                // payType before calling pay, because paySuccess branches on that field when the
                // reply arrives.
                new XPopup.Builder(mContext).asCustom(new BuyVipPopup(mContext, price,type, selectedPayType -> {
                    payType = selectedPayType;
                    mPayPresenter.pay(String.valueOf(UserHelper.getUserId()),payType,"2",id,price,"购买中...");
                })).show();
                break;
            case R.id.tv_vip_log:
                forward(VipRecordActivity.class, false);
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        // An empty message marks a silent request, so no dialog is shown or hidden.
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover destruction before initDatas has created the presenters.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mPayPresenter != null) {
            mPayPresenter.detachView();
        }
    }
}
