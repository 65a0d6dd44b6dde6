/*
 * Account and profile result callbacks: token check, VIP, bills, following, binding and unbinding
 * of accounts, and pay passwords. All are no-op defaults, so a screen overrides only the results
 * it handles, and adding one breaks no implementer.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * Most callbacks receive the raw result string; updateUserInfoSuccess is the exception.
 */
public interface UserView extends BaseView {

    /**
     * 校验token状态
     */
    default void checkTokenStatusSuccess(String result) {
    }

    /**
     * VIP特权
     */
    default void vipListSuccess(String result) {
    }

    /**
     * 账单列表
     */
    default void billListSuccess(String result) {
    }

    /**
     * myPromoNumSuccess, getAcciSuccess and userAcciSuccess carry no doc; like the rest, each is a
     * no-op default taking the result string.
     */
    default void myPromoNumSuccess(String result) {
    }

    default void getAcciSuccess(String result) {
    }

    default void userAcciSuccess(String result) {
    }

    /**
     * 关注
     */
    default void userAttentionSuccess(String result) {
    }

    /**
     * 关注或取消
     */
    default void attentionSuccess(String result) {
    }

    default void unAttentionSuccess(String result) {
    }

    default void payVipListSuccess(String result) {
    }

    /**
     * The only callback that takes an int instead of a result string, so its caller has to pass
     * the value already extracted.
     */
    default void updateUserInfoSuccess(int jurisdiction) {
    }

    /**
     * 用户信息
     */
    default void userInfoSuccess(String result) {
    }

    /**
     * orderListSuccess, bindWxSuccess and bindAlipaySuccess are undocumented no-op defaults with
     * the usual string argument.
     */
    default void orderListSuccess(String result) {
    }

    default void bindWxSuccess(String result) {
    }

    default void bindAlipaySuccess(String result) {
    }

    /**
     * 换绑手机号
     */
    default void updateMobileSuccess(String result) {
    }

    /**
     * 解绑微信
     */
    default void unBindWxSuccess(String result) {
    }

    /**
     * 解绑支付宝
     */
    default void unBindAlipaySuccess(String result) {
    }

    /**
     * 设置支付密码
     */
    default void setPayPasswdSuccess(String result) {
    }

    /**
     * 修改支付密码
     */
    default void updatePayPasswdSuccess(String result) {
    }

    /**
     * 验证支付密码
     */
    default void verifyPayPasswdSuccess(String result) {
    }

    /**
     * 绑定推荐码
     */
    default void bindPromoCodeSuccess(String result) {
    }


}
