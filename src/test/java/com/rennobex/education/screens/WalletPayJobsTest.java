/*
 * Drives the wallet, top-up, balance payment and VIP purchase screens in Robolectric against the
 * in-process backend, logged in with phone 13800000003, and checks both what the screens show and
 * the rows the backend holds afterwards. Each test moves from screen to screen as a user would: a
 * click makes the current activity start the next one, and next() builds that activity from the
 * intent it was started with. Money checks read the wallet row of user_id 3 through balance(),
 * which starts at 961 in these tests. payWithBalance() completes an open PayActivity with the SMS
 * code the backend recorded for the phone.
 */
package com.rennobex.education.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennobex.education.R;
import com.rennobex.education.activity.MainActivity;
import com.rennobex.education.activity.pay.PayActivity;
import com.rennobex.education.activity.pay.PayForVipActivity;
import com.rennobex.education.activity.user.OrderDetailActivity;
import com.rennobex.education.activity.wallet.ChongZhiActivity;
import com.rennobex.education.activity.wallet.MyWalletActivity;
import com.rennobex.education.fragment.MineFragment;
import com.rennobex.education.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** Wallet and payment, and the purchase of a VIP package. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayJobsTest extends ScreenTest {

    /**
     * Fails at once if the latest started intent targets another screen, then creates, starts and
     * resumes the expected screen from that same intent, so its extras (an order id, an amount)
     * reach it.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The wallet screen from the Mine tab, once it shows this balance and its records. */
    private MyWalletActivity wallet(String balance) throws InterruptedException {
        click(mineTab().findViewById(R.id.ll_student_wallet));
        MyWalletActivity w = next(MyWalletActivity.class);
        // Waiting on both the balance text and the +5000.0 record keeps the caller's checks from
        // running on a screen that holds only part of its data.
        waitUntil(() -> balance.equals(text(w, R.id.tv_balance)) && findText(root(w), "+5000.0") != null);
        // Switches to the spending list and waits for its -4000.0 record, so callers can look up
        // spending entries at once.
        click((View) findText(root(w), "支出明细").getParent()); // the tab
        waitUntil(() -> findText(root(w), "-4000.0") != null);
        return w;
    }

    /**
     * Reads the stored balance from the backend's wallets table, independent of anything a screen
     * shows.
     */
    private double balance() {
        return server.find("wallets", "user_id", 3).get("balance").getAsDouble();
    }

    /** Pays the open PayActivity from the wallet with the SMS code the backend sent. */
    private void payWithBalance(PayActivity pay) throws InterruptedException {
        // Choosing ll_yuer selects the balance as the payment method; tapping tv_pay then opens
        // the SMS code dialog rather than paying.
        click(pay.findViewById(R.id.ll_yuer));
        click(pay.findViewById(R.id.tv_pay));
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // The code exists only once the backend has handled the send request, so the test waits
        // for it before typing it in.
        waitUntil(() -> sentCode("13800000003") != null);
        ((EditText) code.findViewById(R.id.et_code)).setText(sentCode("13800000003"));
        click(code.findViewById(R.id.tv_commit));
        // Success is judged three ways: the pay screen closes, the success toast shows, and the
        // code dialog is dismissed.
        waitUntil(pay::isFinishing);
        toast("支付成功");
        assertFalse(code.isShowing());
    }

    // ---- wallet

    @Test
    public void theWalletShowsBalanceTotalsTopUpsAndSpending() throws Exception {
        login("13800000003");
        // 961.00 is the top-ups minus the spending: 5000.0 - 4039.0, where 4039.0 is the -4000.0
        // and -39.0 records together.
        MyWalletActivity w = wallet("961.00");
        assertEquals("5000.0", text(w, R.id.tv_chongzhi));
        assertEquals("4039.0", text(w, R.id.tv_total_pay));
        assertNotNull(findText(root(w), "+5000.0"));
        assertNotNull(findText(root(w), "-39.0"));
    }

    // ---- top up

    @Test
    public void aTopUpMakesAnOrderThatOnlyWechatOrAlipayCanPayAndAlipayAnswersUnpaid() throws Exception {
        login("13800000003");
        MyWalletActivity w = wallet("961.00");
        click(w.findViewById(R.id.ll_chongzhi));
        ChongZhiActivity top = next(ChongZhiActivity.class);
        ((EditText) top.findViewById(R.id.et_zidingyi)).setText("250.5");
        click(top.findViewById(R.id.rl_chongzhi_zidingyi));
        waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        PayActivity pay = next(PayActivity.class);
        // The order_id extra links the pay screen to the row the top-up created, read straight
        // from the backend.
        JsonObject order = server.find("pay_orders", "id", pay.getIntent().getIntExtra("order_id", -1));
        assertEquals("充值", order.get("goods_type").getAsString());
        assertEquals(250.5, order.get("sum_price").getAsDouble(), 0);
        // The button shows the amount with two decimals, 250.5 becoming 250.50, and ll_yuer is
        // hidden because a top-up is not payable from the balance.
        assertEquals("立即充值￥250.50", text(pay, R.id.tv_pay));
        assertEquals(View.GONE, pay.findViewById(R.id.ll_yuer).getVisibility());

        // Alipay is tried first and must answer with the failure toast.
        click(pay.findViewById(R.id.ll_alipay));
        click(pay.findViewById(R.id.tv_pay));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(pay.findViewById(R.id.ll_wechat)); // WeChat isn't installed: its SDK refuses the request
        click(pay.findViewById(R.id.tv_pay));
        // Both attempts reach the backend, so two prepay rows must exist; one more second of
        // looper time gives any late callback the chance to close the screen, which must not
        // happen.
        waitUntil(() -> server.table("prepays").size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pay.isFinishing());
        // Status 1 means still unpaid, and the balance is still 961, so neither method moved any
        // money.
        assertEquals(1, order.get("order_status").getAsInt());
        assertEquals(961.0, balance(), 0);
    }

    // ---- pay an order with the balance

    @Test
    public void theBalancePaysAnOrderWithTheSmsCodeAndTheScreensAgree() throws Exception {
        login("13800000003");
        // The copy keeps order 702 untouched while the new order 703 gets its own id, unpaid
        // status, 4 books and an 800.0 total.
        JsonObject unpaid = server.find("orders", "id", 702).deepCopy();
        unpaid.addProperty("id", 703);
        unpaid.addProperty("order_status", 1);
        unpaid.addProperty("book_nums", 4);
        unpaid.addProperty("sum_price", 800.0);
        // Backdated five minutes, so the pay countdown starts part-way through.
        unpaid.addProperty("create_time", DateUtil.getDateStr(new Date(System.currentTimeMillis() - 5 * 60_000L), "yyyy-MM-dd HH:mm:ss"));
        // The copy itself goes into the table, so later reads of unpaid see the status the backend
        // writes to it.
        server.table("orders").add(unpaid);
        // The controller is kept so the same detail screen can be paused and resumed after
        // payment.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id_extra", 703).putExtra("from", 1)).setup();
        OrderDetailActivity d = detail.get();
        waitUntil(() -> d.findViewById(R.id.ll_weifukuan).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.ll_weifukuan));
        PayActivity pay = next(PayActivity.class);
        // Unlike the top-up, this total is shown as 800.0, not with two decimals.
        assertEquals("立即付款￥800.0", text(pay, R.id.tv_pay));
        String left = text(pay, R.id.tv_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(left.equals(text(pay, R.id.tv_time))); // the countdown ticks

        payWithBalance(pay);
        // 961 - 800 = 161, and the order moves from status 1 to 2.
        assertEquals(161.0, balance(), 0.001);
        assertEquals(2, unpaid.get("order_status").getAsInt());
        MyWalletActivity w = wallet("161.00");
        assertNotNull(findText(root(w), "-800.0"));
        // back on the detail: it shows the order paid, and the payment countdown no longer runs out on it
        detail.pause().resume();
        waitUntil(() -> d.findViewById(R.id.ll_yifukuan).getVisibility() == View.VISIBLE);
        // Thirty minutes of looper time lets any pending countdown callback fire; the paid state
        // must survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_yifukuan).getVisibility());
        // A detail screen built anew loads order 703 from the backend; once its ll_objects list
        // fills, the unpaid action must be hidden.
        OrderDetailActivity paid = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id_extra", 703).putExtra("from", 1)).setup().get();
        waitUntil(() -> ((ViewGroup) paid.findViewById(R.id.ll_objects)).getChildCount() > 0);
        assertEquals(View.GONE, paid.findViewById(R.id.ll_weifukuan).getVisibility());
    }

    // ---- buy a VIP package

    @Test
    public void aVipPackageIsBoughtForASubjectAndAStudentAndPaidFromTheBalance() throws Exception {
        login("13800000003");
        click(mineTab().findViewById(R.id.ll_pay_for_vip));
        PayForVipActivity vip = next(PayForVipActivity.class);
        ViewGroup discounts = vip.findViewById(R.id.ll_discounts), students = vip.findViewById(R.id.ll_students);
        // Three packages and one student must arrive before the lists are touched.
        waitUntil(() -> discounts.getChildCount() == 3 && students.getChildCount() == 1);
        assertTrue(discounts.getChildAt(1).isSelected()); // the recommended package
        // Submitting before a subject is picked stops at a toast.
        click(vip.findViewById(R.id.tv_commit));
        toast("请选择科目");
        // the subjects come from v1/category (or KeMuConfig's cache): wait until the screen holds them
        Field subjects = PayForVipActivity.class.getDeclaredField("sp_datas");
        subjects.setAccessible(true);
        waitUntil(() -> {
            try {
                return !((List<?>) subjects.get(vip)).isEmpty();
            } catch (IllegalAccessException e) {
                // The supplier cannot throw a checked exception, so an access failure becomes a
                // test failure.
                throw new AssertionError(e);
            }
        });
        click(vip.findViewById(R.id.tv_kemu));
        // Choosing item 0 puts that subject's name, 钢琴, into tv_kemu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("钢琴", text(vip, R.id.tv_kemu));
        click(vip.findViewById(R.id.tv_commit));
        toast("请选择学员");
        // Picks the single student and then package 0 instead of the preselected package 1.
        click(students.getChildAt(0));
        click(discounts.getChildAt(0));
        click(vip.findViewById(R.id.tv_commit));
        waitUntil(() -> shadowOf(vip).peekNextStartedActivity() != null);
        PayActivity pay = next(PayActivity.class);
        // Package 0 costs 30, shown with two decimals.
        assertEquals("立即付款￥30.00", text(pay, R.id.tv_pay));

        payWithBalance(pay);
        // 961 - 30 = 931.
        assertEquals(931.0, balance(), 0.001);
        // The membership row ties user 3 to the chosen subject 11 and student 601.
        JsonObject member = server.find("vip_members", "user_id", 3);
        assertEquals(11, member.get("subject_id").getAsInt());
        assertEquals(601, member.get("student_id").getAsInt());
    }

    // ---- the checks these screens make

    @Test
    public void topUpPayAndVipScreensCheckTheirInput() throws Exception {
        login("13800000003");
        // Built directly, with no intent extras, to test the input checks alone.
        ChongZhiActivity top = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
        // An empty custom amount and one with text in it, such as 12元, each stop at a toast.
        click(top.findViewById(R.id.rl_chongzhi_zidingyi));
        toast("请输入自定义金额");
        ((EditText) top.findViewById(R.id.et_zidingyi)).setText("12元");
        click(top.findViewById(R.id.rl_chongzhi_zidingyi));
        toast("输入金额有误");
        // A fixed-amount button bypasses the custom field; the intent it starts carries pay_money
        // 100.0.
        click(top.findViewById(R.id.rl_chongzhi_100));
        waitUntil(() -> shadowOf(top).peekNextStartedActivity() != null);
        assertEquals(100.0, nextStarted().getDoubleExtra("pay_money", 0), 0);

        // Order 704 is an unpaid copy of 702 created just now.
        JsonObject order = server.find("orders", "id", 702).deepCopy();
        order.addProperty("id", 704);
        order.addProperty("order_status", 1);
        order.addProperty("create_time", DateUtil.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        server.table("orders").add(order); // 4000.0, more than the balance
        // The extras give 200.0 per class times 20 classes, the same 4000.0.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order_id", 704)
                .putExtra("class_unit_price", 200.0).putExtra("class_buy_num", 20)).setup().get();
        // Paying without a method stops at a toast.
        click(pay.findViewById(R.id.tv_pay));
        toast("请选择付款方式");
        click(pay.findViewById(R.id.ll_yuer));
        click(pay.findViewById(R.id.tv_pay));
        Dialog code = ShadowDialog.getLatestDialog();
        // Committing an empty code stops at a toast.
        click(code.findViewById(R.id.tv_commit));
        toast("请输入验证码");
        ((EditText) code.findViewById(R.id.et_code)).setText("000000");
        click(code.findViewById(R.id.tv_commit));
        // The backend refuses the payment, and both the code dialog and the pay screen stay open.
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(code.isShowing());
        assertFalse(pay.isFinishing());

        // With the package table emptied there is nothing to select; the subject comes preset
        // through subject_id_key 21.
        server.table("vip_discounts").clear();
        PayForVipActivity vip = Robolectric.buildActivity(PayForVipActivity.class,
                new Intent().putExtra("subject_id_key", 21).putExtra("subject_name_key", "素描")).setup().get();
        waitUntil(() -> ((ViewGroup) vip.findViewById(R.id.ll_students)).getChildCount() == 1);
        click(vip.findViewById(R.id.tv_commit));
        toast("请选择套餐");
        // A rejected submit must start no PayActivity.
        assertNull(shadowOf(vip).peekNextStartedActivity());
    }
}
