/*
 * Tests the exchange centre that MainActivity shows as tab 2, working its three lists as a user
 * would. openExchange launches the app, switches to tab 2 and waits until all three lists have
 * rows. The helpers reach the private lists, pager and loading views by reflection, find a row by
 * its visible text and press its button. Each result is judged by comparing the balance and
 * locked-points labels with AppTestRunner.server.points for the session's user. Quantities are
 * typed as text into the latest dialog, so non-numeric and oversized input can be tried too.
 */
package com.melvitec.zhengqb.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.ExchMoreActivity;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.UserinfoMyselfActivity;
import com.melvitec.zhengqb.api.ProductTypeQuery;
import com.melvitec.zhengqb.bitmap.display.ExchangeTipDialog;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.UserSession;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 49 to 51: the exchange centre (tab 2), exchanging items on tabs 1 and 3, physical goods on tab 2. */
@RunWith(AppTestRunner.class)
public class ExchangeJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Header ids of tabs 1 to 3, looked up as tabIds[tab - 1].
     */
    private final int[] tabIds = {R.id.zqb_wait_download, R.id.zqb_wait_install, R.id.zqb_wait_experience};
    private MainActivity main;
    private ExchMoreActivity exch;
    private UserSession session;

    /** A fresh account, MainActivity on its exchange tab, with all three lists loaded. */
    private void openExchange() throws Exception {
        main = (MainActivity) AppStart.launchToMain();
        main.tabHost.setCurrentTab(2);
        exch = (ExchMoreActivity) main.getCurrentActivity();
        session = new UserSession(ctx);
        // The three lists load independently, so the wait covers all of them before any test reads
        // a row.
        AppStart.idleUntil(() -> list(1).getChildCount() > 0 && list(2).getChildCount() > 0 && list(3).getChildCount() > 0);
    }

    private ViewGroup list(int tab) {
        // The field name is built from the tab number, so only 1 to 3 name a real field.
        return ReflectionHelpers.getField(exch, "exchangeList" + tab);
    }

    private String label(int id) {
        return ((TextView) exch.findViewById(id)).getText().toString();
    }

    private int points() {
        return AppTestRunner.server.points(session.getUserId());
    }

    /** Opens the tab as a user does and finds the row that names the item. */
    private View row(int tab, String name) {
        // Clicks the tab header first so the row's page is the current one; idleUntil(() -> true)
        // then lets pending work run.
        exch.findViewById(tabIds[tab - 1]).performClick();
        AppStart.idleUntil(() -> true);
        for (int i = 0; i < list(tab).getChildCount(); i++) {
            // A row matches if its joined visible texts contain the name, and the first match
            // wins; no match fails with an AssertionError.
            if (AppStart.visibleTexts(list(tab).getChildAt(i), new ArrayList<>()).toString().contains(name)) return list(tab).getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private void tap(int tab, String name) {
        row(tab, name).findViewById(R.id.zqb_btn).performClick();
    }

    /** Types the quantity into the open quantity dialog and confirms. */
    private void confirm(int count) {
        confirm("" + count);
    }

    private void confirm(String quantity) {
        // Always acts on the latest dialog, so it must be called right after a tap has opened the
        // quantity dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.zqb_shopping_order)).setText(quantity);
        d.findViewById(R.id.zqb_btnTag).performClick();
    }

    private static String dialogText(Dialog d) {
        return AppStart.visibleTexts(d.getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    private String lockp() {
        try {
            // Reads the lockp field of product "3" from the server's product detail; any request
            // or JSON error fails the test.
            return new JSONObject(new ProductTypeQuery(exch).getProductDetail("3")).getString("lockp");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void exchangeCentreShowsThreeListsAndBalancesSwitchesTabsAndBackSendsExit() throws Exception {
        openExchange();
        // Both labels are shown with one decimal, and a fresh account starts with 0.0 locked.
        assertEquals(points() + ".0钱宝币", label(R.id.zqb_tv_userbalance));
        assertEquals("0.0钱宝币", label(R.id.zqb_tv_accountlockP));
        List<String> page1 = AppStart.visibleTexts(list(1), new ArrayList<>());
        assertTrue(page1.toString(), page1.contains("物品名称：游戏点卡") && page1.contains("兑换要求：30钱宝币/张"));
        exch.findViewById(R.id.zqb_wait_install).performClick();
        assertTrue(AppStart.visibleTexts(list(2), new ArrayList<>()).contains("物品名称：保温杯"));
        ViewPager pager = ReflectionHelpers.getField(exch, "viewPager");
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2); // a swipe
        AppStart.idleUntil(() -> true);
        List<String> page3 = AppStart.visibleTexts(list(3), new ArrayList<>());
        assertTrue(page3.toString(), page3.contains("5角话费") && page3.contains("50.0钱宝币"));
        int red = ctx.getResources().getColor(R.color.rc_red);
        for (int i = 0; i < 3; i++) {
            // After the swipe to page index 2, only the third header is drawn in rc_red.
            assertEquals(i == 2, ((TextView) exch.findViewById(tabIds[i])).getCurrentTextColor() == red);
        }
        exch.findViewById(R.id.zqb_btn_back).performClick();
        // Back on the exchange tab returns MainActivity to tab 0.
        AppStart.idleUntil(() -> main.tabHost.getCurrentTab() == 0);
    }

    @Test
    public void offlineTheThreeListsLoadEmpty() throws Exception {
        main = (MainActivity) AppStart.launchToMain();
        // The network is dropped after launch but before the tab switch, so the exchange tab loads
        // offline; each list must end empty once its loading view is gone.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.tabHost.setCurrentTab(2);
        exch = (ExchMoreActivity) main.getCurrentActivity();
        for (int i = 1; i <= 3; i++) {
            View loading = ReflectionHelpers.getField(exch, "loadingView" + i);
            AppStart.idleUntil(() -> loading.getVisibility() == View.GONE);
            assertEquals(0, list(i).getChildCount());
        }
    }

    @Test
    public void exchangeOnTabsOneAndThreeAsksForMissingDataThenLocksThePoints() throws Exception {
        openExchange();
        int before = points();
        tap(1, "游戏点卡");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ExchangeTipDialog);
        assertTrue(dialogText(tip).contains("您兑换商品所需收货地址还没完善！"));
        // With no address on file, confirming the tip opens the profile screen.
        tip.findViewById(R.id.confirm_btn).performClick();
        Intent profile = org.robolectric.Shadows.shadowOf(exch).getNextStartedActivity();
        assertEquals(UserinfoMyselfActivity.class.getName(), profile.getComponent().getClassName());

        session.setAddress("北京市海淀区1号");
        tap(1, "游戏点卡");
        confirm(1);
        // One card at 30 per unit locks 30 and takes 30 off the server balance; the tab 3 item
        // adds 50, so the locked total becomes 80.
        AppStart.idleUntil(() -> label(R.id.zqb_tv_accountlockP).equals("30钱宝币"));
        assertEquals(before - 30, points());

        tap(3, "5角话费");
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("手机号或支付宝账号尚未维护！"));
        session.setAlipay("user@alipay.example");
        session.setMobile("13800000000");
        tap(3, "5角话费");
        confirm(1);
        AppStart.idleUntil(() -> label(R.id.zqb_tv_accountlockP).equals("80钱宝币"));
        assertEquals(before - 80, points());
    }

    @Test
    public void physicalGoodShowsTheServerMessageAndTheTransferSettlesTheOrder() throws Exception {
        openExchange();
        int before = points();
        session.setAddress("北京市海淀区1号");
        tap(2, "钥匙扣");
        confirm(1);
        AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("兑换申请已提交，扣除10钱宝币"));
        assertEquals("10钱宝币", label(R.id.zqb_tv_accountlockP));
        // the transfer turns the locked points into spent ones
        AppStart.idleUntil(() -> lockp().equals("0"));
        assertEquals(before - 10, points());
    }

    @Test
    public void exchangeAboveWhatAnyTabLeftIsRefusedBeforeAnyRequest() throws Exception {
        openExchange();
        int before = points();
        session.setAddress("北京市海淀区1号");
        // The dialog shown before the tap is kept, to prove the refused tap opens no new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(1, "视频会员月卡"); // one unit already costs more than the balance
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getLatestDialog());

        tap(1, "游戏点卡"); // one unit is affordable, the typed quantity is not
        Dialog quantity = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        // Integer division makes this the smallest unaffordable count, e.g. before = 100 gives 4
        // units at 120 > 100.
        confirm(before / 30 + 1);
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        // The quantity dialog stays open and no request is sent, so the balance and the locked
        // points stay unchanged.
        assertTrue(quantity.isShowing());
        assertEquals(quantity, ShadowDialog.getLatestDialog());
        AppStart.idleUntil(() -> true);
        assertEquals(before, points());
        assertEquals("0.0钱宝币", label(R.id.zqb_tv_accountlockP));
        quantity.dismiss();

        session.setAlipay("user@alipay.example");
        session.setMobile("13800000000");
        tap(3, "5角话费");
        confirm(1);
        AppStart.idleUntil(() -> label(R.id.zqb_tv_accountlockP).equals("50钱宝币"));
        tap(1, "游戏点卡"); // tab 1 checks what the exchange on tab 3 left
        ShadowToast.reset();
        // Checks against what is left after the 50 locked on tab 3, e.g. before = 100 leaves 50,
        // and 2 units cost 60 > 50.
        confirm((before - 50) / 30 + 1);
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        AppStart.idleUntil(() -> true);
        assertEquals(before - 50, points());
    }

    @Test
    public void aQuantityTooLargeForANumberAsksForTheQuantityAgainOnEachTab() throws Exception {
        openExchange();
        int before = points();
        session.setAddress("北京市海淀区1号");
        session.setAlipay("user@alipay.example");
        session.setMobile("13800000000");
        String[] items = {"游戏点卡", "钥匙扣", "5角话费"};
        for (int tab = 1; tab <= 3; tab++) {
            tap(tab, items[tab - 1]);
            Dialog quantity = ShadowDialog.getLatestDialog();
            ShadowToast.reset();
            // The value is above the int maximum of 2,147,483,647, and every tab must ask for the
            // quantity again while leaving its dialog open.
            confirm("99999999999");
            assertEquals("请先输入兑换数量！", ShadowToast.getTextOfLatestToast());
            assertTrue(quantity.isShowing());
            quantity.dismiss();
        }
        AppStart.idleUntil(() -> true);
        assertEquals(before, points());
    }

    @Test
    public void exchangeThatTheServerRefusesLeavesTheBalanceShownAsItWas() throws Exception {
        openExchange();
        int before = points();
        String balance = label(R.id.zqb_tv_userbalance);
        session.setAddress("北京市海淀区1号");
        String stock = ((TextView) row(2, "钥匙扣").findViewById(R.id.zqb_msgtext)).getText().toString();
        // Strips every non-digit from the stock text, so any other digits in that text would be
        // joined into the number.
        int left = Integer.parseInt(stock.replaceAll("[^0-9]", ""));
        tap(2, "钥匙扣");
        // Asks for one unit more than the stock shown, so the server refuses and both labels must
        // keep their earlier values.
        confirm(left + 1); // affordable, but more than the stock
        AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("库存不足"));
        assertEquals(balance, label(R.id.zqb_tv_userbalance));
        assertEquals("0.0钱宝币", label(R.id.zqb_tv_accountlockP));
        assertEquals(before, points());
    }
}
