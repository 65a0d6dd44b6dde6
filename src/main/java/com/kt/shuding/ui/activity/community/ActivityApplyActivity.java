/*
 * Lets a user sign up for a community activity and pay for it. initViews fills the form from the
 * stored user and from the "id" and "price" extras. The payment rows set payType, and submit
 * validates the form and asks CommunityPresenter for an order. activityPaySuccess hands the
 * returned payload to WechatHelper or AlipayHelper, depending on payType. The screen closes from
 * the Alipay callback or from a WxPayEnvet event with resultCode 0, and initDatas must attach the
 * presenter before any submit.
 */
package com.kt.shuding.ui.activity.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.util.WechatHelper;
import com.kt.shuding.util.alipay.AlipayHelper;
import com.yechaoa.yutils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityApplyActivity extends BaseActivity implements CommunityView {

	@BindView(R.id.tv_tool_middle)
	TextView tvToolMiddle;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.et_grade)
	EditText etGrade;
	@BindView(R.id.et_school)
	EditText etSchool;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_price1)
	TextView tvPrice1;
	@BindView(R.id.cb_wx)
	CheckBox cbWx;
	@BindView(R.id.cb_zfb)
	CheckBox cbZfb;


	private CommunityPresenter mCommunityPresenter;

	/**
	 * Selected payment method: "1" takes the wxPay branch in activityPaySuccess and "2" the
	 * AlipayHelper branch. It starts as "1" to match cbWx being checked in initViews.
	 */
	private String payType = "1";

	private String id, price;
	private boolean buy;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_activity_apply;
	}

	@Override
	protected void initViews() {
		tvToolMiddle.setText("报名");

		// Both extras come from ActivityDetailActivity's submit button. There, price stays null
		// until activity info has loaded, and a null price means no request is sent on submit.
		id = getIntent().getExtras().getString("id");
		price = getIntent().getExtras().getString("price");

		etName.setText(UserHelper.getT_User().getUser().getName());
		tvPhone.setText(UserHelper.getT_User().getUser().getMobile());
		etGrade.setText(UserHelper.getT_User().getUser().getGradeName());
		// For example, a price of "20" shows as "¥ 20" in both price views.
		tvPrice.setText("¥ " + price);
		tvPrice1.setText("¥ " + price);
		// The boxes only display the choice; taps land on the rl_weixin and rl_zhifubao rows, and
		// each row keeps exactly one box checked.
		cbWx.setClickable(false);
		cbZfb.setClickable(false);
		cbWx.setChecked(true);

	}

	@Override
	protected void initDatas() {
		mCommunityPresenter = new CommunityPresenter();
		mCommunityPresenter.attachView(this);
	}

	@OnClick({R.id.rl_weixin, R.id.rl_zhifubao, R.id.tv_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_weixin:
				payType = "1";
				cbWx.setChecked(true);
				cbZfb.setChecked(false);
				break;
			case R.id.rl_zhifubao:
				payType = "2";
				cbWx.setChecked(false);
				cbZfb.setChecked(true);
				break;
			// Fields are checked in the order name, grade, school; the first one that is empty
			// after trimming shows its toast and stops the submit.
			case R.id.tv_submit:
				String name = etName.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showToast("名字不能为空");
					return;
				}
				String grade = etGrade.getText().toString().trim();
				if (TextUtils.isEmpty(grade)) {
					ToastUtil.showToast("所在年级不能为空");
					return;
				}
				String school = etSchool.getText().toString().trim();
				if (TextUtils.isEmpty(school)) {
					ToastUtil.showToast("就读学校不能为空");
					return;
				}
				// With an empty price nothing is sent and no message appears. The phone sent is
				// the stored user's mobile, not the tvPhone text, and "报名中..." is the loading text
				// for the request.
				if (!TextUtils.isEmpty(price)) {
					mCommunityPresenter.activityPay(
							String.valueOf(UserHelper.getUserId()),
							payType, id, name,
							UserHelper.getT_User().getUser().getMobile(),
							grade, school, "报名中...");
				}
				break;
		}
	}

	@Override
	public void activityPaySuccess(String data) {
		if (TextUtils.equals(payType, "1")) {
			ExtendMap<String, Object> params = ResponseParse.stringToMap(data);
			// For payType "1" the "result" field holds a serialized object, so it is parsed a
			// second time to reach partnerid, prepayid, noncestr, timestamp and paySign.
			ExtendMap<String, Object> result = ResponseParse.stringToMap(params.getString("result"));
			if (result != null) {
				WechatHelper.wxPay(mContext,
						result.getString("partnerid"),
						result.getString("prepayid"),
						result.getString("noncestr"),
						result.getString("timestamp"),
						result.getString("paySign")
				);
			}
		} else if (TextUtils.equals(payType, "2")) {
			ExtendMap<String, Object> params = ResponseParse.stringToMap(data);
			// For payType "2" "result" is a plain string passed as it is, and the callback
			// finishes this screen.
			String result = params.getString("result");
			if (!TextUtils.isEmpty(result)) {
				AlipayHelper.pay(ActivityApplyActivity.this, result, () -> finish());
			}
		}
	}



	/**
	 * Delivered on the main thread; resultCode 0 closes the screen, and any other code leaves the
	 * form open for another try.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(AppEvent.WxPayEnvet event) {
		if (event.resultCode == 0) {
			finish();
		}
	}

	@Override
	public void showLoading(String message) {
		// An empty message means a silent request; hideLoading uses the same test, so silent
		// requests neither show nor hide a dialog.
		if (!TextUtils.isEmpty(message)) showLoadingDialag(message);
	}

	@Override
	public void hideLoading(String message) {
		if (!TextUtils.isEmpty(message)) hidesLoadingDialag();
	}

	@Override
	public void showError(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) ToastUtil.showToast(errorMsg);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before initDatas assigned the presenter.
		if (mCommunityPresenter != null)
			mCommunityPresenter.detachView();
	}

}
