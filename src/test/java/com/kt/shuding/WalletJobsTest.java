/*
 * Runs the wallet, bill, order, VIP and promo-code screens against the test server in server,
 * switching the signed-in user with logIn so that one user's actions show on another's screens. A
 * student's purchase becomes the teacher's balance and bills, and a student binding the teacher's
 * code becomes the teacher's invite count. PayTask.payV2 always answers status 6001, so every
 * payment is reported as cancelled, and the test then marks the newest order paid on the server
 * itself. Orders appear in lists and records only after that step, so each check that needs one
 * comes after it.
 */
package com.kt.shuding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.exam.BuyExamActivity;
import com.kt.shuding.ui.activity.home.data.DataDetailActivity;
import com.kt.shuding.ui.activity.my.order.OrderManageActivity;
import com.kt.shuding.ui.activity.my.set.PromoCodeActivity;
import com.kt.shuding.ui.activity.my.vip.OpenVipActivity;
import com.kt.shuding.ui.activity.my.vip.VipRecordActivity;
import com.kt.shuding.ui.activity.my.wallet.MyWalletActivity;
import com.kt.shuding.ui.activity.my.wallet.bill.BillListActivity;
import com.kt.shuding.ui.activity.other.BindPromoCodeActivity;
import com.kt.shuding.ui.fragment.my.order.CourseOrderFragment;
import com.kt.shuding.ui.fragment.my.order.DataOrderFragment;
import com.kt.shuding.util.DateUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P9–P11, P18, Z2: wallet and bills, orders, VIP, promo code. */
public class WalletJobsTest extends AppTestCase {

    @Test
    public void walletShowsBalanceAndBillsOfASale() {
        logIn(STUDENT);
        // The student pays for exam 3 here so that the teacher's balance and bill list below have
        // a sale to show.
        buy(new Intent(RuntimeEnvironment.getApplication(), BuyExamActivity.class)
                .putExtra("id", "3").putExtra("userId", "1"));

        logIn(TEACHER);
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_wallet);
        Activity wallet = next(main);
        assertTrue(wallet instanceof MyWalletActivity);
        // The balance loads asynchronously, so the test polls for it instead of reading the view
        // once.
        waitFor(() -> "148.40".equals(text(wallet, R.id.tv_money)));
        // With a balance of at least 1 the withdraw button only answers with a toast; the 0.00
        // case in the next test gets the under-1-yuan refusal, so the two tests cover both sides
        // of that check.
        click(wallet, R.id.tv_submit);
        assertEquals("攻城狮火速开发中", toast());

        click(wallet, R.id.tv_tool_right);
        Activity bills = next(wallet);
        assertTrue(bills instanceof BillListActivity);
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Three bill rows are expected: row 0 is the sale's income of +19.9 and row 1 a paid-out
        // withdrawal of -50.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("+19.9", rowText(list, 0, R.id.tv_money));
        assertEquals("收益", rowText(list, 0, R.id.tv_title));
        assertEquals("-50", rowText(list, 1, R.id.tv_money));
        assertEquals("打款成功", rowText(list, 1, R.id.tv_remark));
    }

    @Test
    public void walletWithoutMoneyRefusesWithdrawalAndBillsShowEmpty() {
        logIn(STUDENT);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        settle();
        assertEquals("0.00", text(wallet, R.id.tv_money));
        click(wallet, R.id.tv_submit);
        assertEquals("余额小于1元不能提现", toast());
        BillListActivity bills = start(BillListActivity.class);
        // An empty bill list shows the ll_null panel instead of rows.
        waitFor(() -> bills.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无交易记录", text(bills, R.id.tv_null_title));
    }

    @Test
    public void ordersListPaidCourseAndDataOrders() {
        logIn(STUDENT);
        buy(new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class).putExtra("content",
                "{\"id\":\"2\",\"title\":\"二次函数专题训练\",\"fileUrl\":\"/oss/wares/ware-2.txt\",\"price\":\"9.9\"}"));
        // an unpaid order is not listed
        DataDetailActivity unpaid = start(new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class)
                .putExtra("content", "{\"id\":\"3\",\"title\":\"初三物理电学专题\",\"fileUrl\":\"/oss/wares/ware-3.txt\",\"price\":\"5\"}"));
        // Waiting for lastOrderId to move proves the unpaid order exists on the server before the
        // list is read, so its absence below comes from it being unpaid, not from timing.
        long before = server.lastOrderId();
        click(unpaid, R.id.tv_pay);
        waitFor(() -> server.lastOrderId() != before);

        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.rl_order);
        Activity orders = next(main);
        assertTrue(orders instanceof OrderManageActivity);
        RecyclerView courses = list(orders, 0);
        // This test buys no course, so the single course row comes from data present before its
        // purchases; it is checked by title, teacher and price.
        waitFor(() -> courses.getAdapter().getItemCount() == 1);
        assertEquals("初三数学·圆的专题突破", rowText(courses, 0, R.id.tv_title));
        assertEquals("王老师", rowText(courses, 0, R.id.tv_name));
        assertEquals("¥29.9", rowText(courses, 0, R.id.tv_price));

        // TabLayout, which XTabLayout extends, keeps its tab views inside its first child, so
        // index 1 there is the second tab, the data orders tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.xtablayout)).getChildAt(0);
        assertEquals("资料订单", ((TextView) find(tabs.getChildAt(1), TextView.class)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Idling the main looper lets the page switch run, so DataOrderFragment has a view before
        // list(orders, 1) looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView data = list(orders, 1);
        waitFor(() -> data.getAdapter().getItemCount() == 1);
        assertEquals("二次函数专题训练", rowText(data, 0, R.id.tv_title));
        // The name row shows txt, matching the extension of the fileUrl bought above.
        assertEquals("txt", rowText(data, 0, R.id.tv_name));
        assertEquals("专题", rowText(data, 0, R.id.tv_remark));
        assertEquals("初三 数学", rowText(data, 0, R.id.tv_grade));
        assertEquals("¥ 9.9", rowText(data, 0, R.id.tv_price));
    }

    @Test
    public void vipIsBoughtFromTheBannerAndRecordedOncePaid() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_home);
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 2);
        // The banner's slides live in the ViewPager2's RecyclerView, its first child; with the
        // banner looping, adapter position 1 is the first real slide.
        clickRow((RecyclerView) banner.getViewPager2().getChildAt(0), 1);
        Activity vip = next(main);
        assertTrue(vip instanceof OpenVipActivity);
        RecyclerView levels = vip.findViewById(R.id.recyclerView);
        waitFor(() -> levels.getAdapter().getItemCount() == 3);
        // The end date follows the chosen level: the default gives getAppointDate(3), and row 2,
        // the year card, gives getAppointDate(12).
        assertEquals("会员有效期至" + DateUtils.getAppointDate(3), text(vip, R.id.tv_vip_end_time));
        clickRow(levels, 2);
        assertEquals("会员有效期至" + DateUtils.getAppointDate(12), text(vip, R.id.tv_vip_end_time));

        click(vip, R.id.tv_submit);
        View sheet = popup(vip, BasePopupView.class);
        assertEquals("小书丁会员-年卡", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥298", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        sheet.findViewById(R.id.rl_zhifubao).performClick();
        long before = server.lastOrderId();
        sheet.findViewById(R.id.tv_submit).performClick();
        // The cancelled answer must leave the VIP screen open, yet the order was still created on
        // the server.
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(vip.isFinishing());
        assertTrue(server.lastOrderId() != before);

        click(vip, R.id.tv_vip_log);
        Activity records = next(vip);
        assertTrue(records instanceof VipRecordActivity);
        // The records screen is empty while the new order is unpaid.
        waitFor(() -> records.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);

        server.markPaid(server.lastOrderId());
        // A fresh records screen is started so the list is fetched again after markPaid.
        VipRecordActivity paid = start(VipRecordActivity.class);
        RecyclerView list = paid.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小书丁会员-年卡", rowText(list, 0, R.id.tv_title));
        assertEquals("支付金额：298元", rowText(list, 0, R.id.tv_price));
        assertEquals("支付方式：支付宝", rowText(list, 0, R.id.tv_pay_type));

        // the My tab refreshes the user, after which the VIP screen shows the end date
        launch(R.id.rb_my);
        // Opening the My tab reloads the user; only once whetherVip reads 1 does a new VIP screen
        // show the end date on a disabled submit button.
        waitFor(() -> UserHelper.getT_User().getUser().getWhetherVip() == 1);
        OpenVipActivity member = start(OpenVipActivity.class);
        assertFalse(member.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("会员有效期至" + UserHelper.getT_User().getUser().getVipEndTime(), text(member, R.id.tv_submit));
    }

    @Test
    public void promoCodeCountsTheInviteesThatBindIt() {
        logIn(STUDENT);
        MainActivity main = launch(R.id.rb_my);
        click(main, R.id.tv_promo);
        Activity mine = next(main);
        assertTrue(mine instanceof PromoCodeActivity);
        // SD100003 is the student's own code, and submitting it on the bind screen is refused with
        // a toast while the screen stays open.
        waitFor(() -> "SD100003".equals(text(mine, R.id.tv_promo_code)));
        assertEquals("已邀请0人", text(mine, R.id.tv_num));
        click(mine, R.id.tv_bind);
        Activity bind = next(mine);
        assertTrue(bind instanceof BindPromoCodeActivity);
        click(bind, R.id.tv_next);
        assertEquals("请输入推荐码", toast());
        type(bind, R.id.et_promo_code, "SD100003");
        click(bind, R.id.tv_next);
        waitFor(() -> "推广码不存在".equals(toast()));
        assertFalse(bind.isFinishing());
        // Surrounding spaces and lower case must not stop a match: this input binds the teacher's
        // code SD100001.
        type(bind, R.id.et_promo_code, " sd100001 ");
        click(bind, R.id.tv_next);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());

        logIn(TEACHER);
        PromoCodeActivity promo = start(PromoCodeActivity.class);
        // Back as the teacher, the invite count has risen from 0 to 1 by the binding above.
        waitFor(() -> "已邀请1人".equals(text(promo, R.id.tv_num)));
        assertEquals("SD100001", text(promo, R.id.tv_promo_code));
        click(promo, R.id.tv_share);
        click(promo, R.id.tv_wx);
        waitFor(() -> "分享成功".equals(toast()));
    }

    @Test
    public void bindingAPromoCodeCanBeSkipped() {
        logIn(STUDENT);
        BindPromoCodeActivity bind = start(BindPromoCodeActivity.class);
        // The toolbar's right button skips binding and closes the screen.
        click(bind, R.id.tv_tool_right);
        assertTrue(bind.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Pays with Alipay on a buy screen (the stand-in answers unpaid), then marks the order paid as the provider would. */
    private void buy(Intent screen) {
        Activity buy = start(screen);
        // The total price filling in shows the screen has loaded before payment is chosen.
        waitFor(() -> !text(buy, R.id.tv_total_price).isEmpty());
        // Alipay is chosen before paying so the pay call goes through PayTask.
        click(buy, R.id.rl_zhifubao);
        // The last order id is read before paying so the check below can tell that a new order was
        // made.
        long before = server.lastOrderId();
        click(buy, R.id.tv_pay);
        waitFor(() -> "支付取消".equals(toast()));
        assertTrue(server.lastOrderId() != before);
        // Marking the newest order paid stands for the provider's confirmation; without it the
        // order stays unpaid and no list shows it.
        server.markPaid(server.lastOrderId());
    }

    private static RecyclerView list(Activity screen, int page) {
        // Page 0 maps to course orders; every other page number gives DataOrderFragment.
        Class<? extends Fragment> type = page == 0 ? CourseOrderFragment.class : DataOrderFragment.class;
        return fragment(screen, type).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Depth-first search that returns v itself when it has the type, else the first match among
     * its descendants in child order, or null when none has it.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
