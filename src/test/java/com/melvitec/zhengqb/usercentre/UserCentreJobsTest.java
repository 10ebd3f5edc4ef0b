/*
 * Checks the user centre on tab 1 of the main shell against the fake server: balance and locked
 * points, the account-detail rows and the earnings screens they open, orders with paging and
 * search, payment records and the profile screen. Helpers open tab 1 for a new registration,
 * follow a click to the activity it starts, and wait until a screen's list is shown before reading
 * its visible texts. State is put on the server first, through the app's own request classes or
 * the server hooks drawLottery and points. That way every figure checked on screen has a known
 * source.
 */
package com.melvitec.zhengqb.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.*;
import com.melvitec.zhengqb.api.BalanceClient;
import com.melvitec.zhengqb.api.BetInfoClient;
import com.melvitec.zhengqb.api.BetRequest;
import com.melvitec.zhengqb.api.ExchangeService;
import com.melvitec.zhengqb.api.OrderQueryRequest;
import com.melvitec.zhengqb.api.SignClient;
import com.melvitec.zhengqb.api.TypeInfoQuery;
import com.melvitec.zhengqb.model.AccountInfo;
import com.melvitec.zhengqb.model.AdItem;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.model.EarnSignRecord;
import com.melvitec.zhengqb.model.UserSession;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 32 to 38: the user centre (tab 1), account detail, earnings lists, orders, payments, my profile. */
@RunWith(AppTestRunner.class)
public class UserCentreJobsTest {
    /**
     * This is the application context. Request classes and UserSession built on it act as the user
     * registered by the current test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Tab 1 of MainActivity, for a fresh registration. */
    private UserinfoActivity userTab() throws Exception {
        // Starts the app and selects tab 1. The always-true wait lets the tab's activity be
        // created before the shell is asked for it.
        MainActivity main = (MainActivity) AppStart.launchToMain();
        main.tabHost.setCurrentTab(1);
        AppStart.idleUntil(() -> true);
        return (UserinfoActivity) main.getCurrentActivity();
    }

    /**
     * Clicks the view, takes the intent that the click started through AppStart.next, and launches
     * it, returning the new screen.
     */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppStart.launch(AppStart.next(from));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gathers every visible text under the view into a fresh list, so that lists are checked by
     * content rather than by position.
     */
    private static List<String> texts(View v) {
        return AppStart.visibleTexts(v, new ArrayList<>());
    }

    /** Opens the account-detail row of this type. */
    private static Activity openRow(Activity detail, String type) throws Exception {
        // Each row carries its AccountInfo as the tag of its balance view. The first row whose
        // type matches is clicked, and the activity it starts is launched.
        ViewGroup list = (ViewGroup) detail.findViewById(R.id.zqb_userinfo_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.zqb_userinfo_recommendbalance);
            if (((AccountInfo) row.getTag()).getType().equals(type)) {
                row.performClick();
                return AppStart.launch(AppStart.next(detail));
            }
        }
        // No matching row fails the test with the type it looked for.
        throw new AssertionError("no row " + type);
    }

    private static void loaded(Activity a, int list) {
        // Waits until the list is shown, which the tests take to mean the screen has loaded its
        // data.
        AppStart.idleUntil(() -> a.findViewById(list).isShown());
    }

    /** A bet on the open issue (paid once the free one is used), then that issue drawn with these numbers: the first prize. */
    private String betAndWin(int bets) {
        // Each bet must answer status 200. The returned step lets callers find the matching win
        // record.
        BetInfo issue = new BetInfoClient(ctx).fetchBetInfo();
        for (int i = 0; i < bets; i++)
            assertEquals("200", new BetRequest(ctx).placeBet("01 02 03 04 05 06", "07", 1, 2, issue.getStep(), issue.getBetId()).get("status"));
        AppTestRunner.server.drawLottery("01 02 03 04 05 06", "07");
        return issue.getStep();
    }

    private String balance() {
        // The server's own point count for the current user, with the unit suffix that the screens
        // append.
        return AppTestRunner.server.points(new UserSession(ctx).getUserId()) + "钱宝币";
    }

    @Test
    public void userCentreShowsBalanceAndLockedPoints() throws Exception {
        UserinfoActivity user = userTab();
        // The locked-points text ends in the unit only once the centre has loaded, so this wait
        // guards both reads below.
        AppStart.idleUntil(() -> text(user, R.id.zqb_tv_accountlockP).endsWith("钱宝币"));
        assertEquals(balance(), text(user, R.id.zqb_tv_userbalance));
        assertEquals("0钱宝币", text(user, R.id.zqb_tv_accountlockP));
    }

    @Test
    public void lockedPointsReadTheSameFromTheExchangeReplyAndTheUserCentre() throws Exception {
        UserinfoActivity user = userTab();
        betAndWin(1);
        // The exchange line asks for a bonus worth 1000 points. The reply's lockp of 1000 is the
        // figure both screens must then show.
        HashMap reply = new BalanceClient(ctx).queryBalance("bounsId=1&bonusName=10元话费&bonusPoints=1000&exchCount=1\r\n");
        assertEquals("1000", reply.get("lockp"));
        // onResume is called directly, so the centre reloads without leaving the tab.
        user.onResume();
        AppStart.idleUntil(() -> text(user, R.id.zqb_tv_accountlockP).equals("1000钱宝币"));
        assertEquals(reply.get("balance") + "钱宝币", text(user, R.id.zqb_tv_userbalance));
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        AppStart.idleUntil(() -> text(detail, R.id.zqb_tv_accountlockP).equals("1000钱宝币"));
    }

    @Test
    public void accountDetailListsEarningsBySourceAndEachRowOpensItsScreen() throws Exception {
        UserinfoActivity user = userTab();
        AppStart.idleUntil(() -> !ViewPagerActivity.categoryList.isEmpty());
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        loaded(detail, R.id.zqb_LinearLayout_1);
        List<String> shown = texts(detail.findViewById(R.id.zqb_userinfo_list));
        // A fresh user already shows a new-user task reward of +100.0 and a sign-in row.
        assertTrue(shown.toString(), shown.contains("新手任务") && shown.contains("+100.0") && shown.contains("每日签到"));

        // Asks the server for type 0. After this, a refresh must show a +20.0 earning, and the
        // sign-week test below sums to the same 20.
        new TypeInfoQuery(ctx).getTypeInfo(0);
        detail.findViewById(R.id.zqb_btn_refresh).performClick();
        AppStart.idleUntil(() -> texts(detail.findViewById(R.id.zqb_userinfo_list)).contains("+20.0"));

        // types and screens run in parallel: the row for types[i] must open screens[i].
        String[] types = {"testP", "ebuyP", "giftP", "inviteP", "drawP", "signP", "newTaskP"};
        Class<?>[] screens = {EarningsIstallActivity.class, EarningsDiscountActivity.class, EarningsGiftActivity.class,
                EarningsInviteActivity.class, EarningsLotteryActivity.class, EarningsSignActivity.class, EarningsTaskActivity.class};
        for (int i = 0; i < types.length; i++) {
            Activity screen = openRow(detail, types[i]);
            assertEquals(screens[i], screen.getClass());
            // The first six screens receive the row's AccountInfo, whose runId equals the type.
            // The task screen instead receives an AppInfo2 with category code task.
            if (i < 6) assertEquals(types[i], ((AccountInfo) screen.getIntent().getSerializableExtra("accInfo")).getRunId());
            else assertEquals("task", ((AppInfo2) screen.getIntent().getSerializableExtra("cate")).getCategoryCode());
        }
        detail.findViewById(R.id.zqb_btn_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void earningsListsShowTheAccountsRecords() throws Exception {
        UserinfoActivity user = userTab();
        SignClient signs = new SignClient(ctx);
        // Two app sign-ins, one winning bet and one exchange give the install, lottery and gift
        // lists records to show.
        for (String id : new String[] {"1", "2"}) {
            AppInfo2 app = new AppInfo2();
            app.setAppId(id);
            assertTrue(signs.signApp(app, "2024-06-01 10:00:00", "2024-06-01 10:00:30"));
        }
        String step = betAndWin(1);
        assertEquals("200", new ExchangeService(ctx).exchange("1").getCode());
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        loaded(detail, R.id.zqb_LinearLayout_1);

        EarningsIstallActivity install = (EarningsIstallActivity) openRow(detail, "testP");
        // The wait is on the item list, but the body list below must also hold exactly one entry.
        AppStart.idleUntil(() -> ((ListView) install.findViewById(R.id.zqb_yyitem_list)).getAdapter().getCount() == 1);
        ListView apps = (ListView) install.findViewById(R.id.zqb_lv_body);
        assertEquals(1, apps.getAdapter().getCount());
        assertTrue(texts(apps).toString(), texts(apps).contains("成功获得3钱宝币"));
        assertTrue(texts(apps).toString(), texts(apps).stream().anyMatch(t -> t.startsWith("名称：随手记账   安装时间：")));
        install.findViewById(R.id.zqb_btn_back).performClick();
        assertTrue(install.isFinishing());

        Activity lottery = openRow(detail, "drawP");
        loaded(lottery, R.id.zqb_lv_body);
        ListView wins = (ListView) lottery.findViewById(R.id.zqb_lv_body);
        assertEquals(1, wins.getAdapter().getCount());
        // The win record must name the issue step that betAndWin returned.
        assertTrue(texts(wins).toString(), texts(wins).contains("第" + step + "期中奖"));

        Activity gift = openRow(detail, "giftP");
        loaded(gift, R.id.zqb_lv_body);
        assertTrue(texts(gift.findViewById(R.id.zqb_lv_body)).contains("领取礼金50钱宝币"));
    }

    @Test
    public void theSignWeekRunsMondayToSundayAndItsRowsSumToTheTotal() throws Exception {
        UserinfoActivity user = userTab();
        new TypeInfoQuery(ctx).getTypeInfo(0);
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        loaded(detail, R.id.zqb_LinearLayout_1);
        EarningsSignActivity sign = (EarningsSignActivity) openRow(detail, "signP");
        ListView rows = (ListView) sign.findViewById(R.id.zqb_lv_body);
        // Eight rows are expected: row 0 holds the week's total and rows 1 to 7 hold the days.
        AppStart.idleUntil(() -> rows.getAdapter().getCount() == 8);
        assertFalse("no spinner over the loaded week", sign.findViewById(R.id.zqb_ll_progress).isShown());
        List<String> dates = new ArrayList<>();
        float sum = 0;
        List<EarnSignRecord> items = ReflectionHelpers.getField(sign, "items");
        for (int i = 1; i < 8; i++) {
            // Inserting at index 0 reverses the order, so dates runs from Monday: row 7 becomes
            // dates[0] and row 1 becomes dates[6].
            dates.add(0, items.get(i).getDate());
            sum += items.get(i).getReward();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(Calendar.MONDAY, dateOf(day, dates.get(0)).get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, dateOf(day, dates.get(6)).get(Calendar.DAY_OF_WEEK));
        assertTrue(dates.contains(day.format(new Date())));
        // The seven day rewards must add up to the 20 earned through getTypeInfo(0), and row 0
        // must show that same sum.
        assertEquals(20f, sum, 0);
        assertEquals(sum, items.get(0).getReward(), 0);
        // Date index d maps back to row 7 - d. For example, if today is Wednesday, its index is 2
        // and its row is 5.
        View today = rows.getAdapter().getView(7 - dates.indexOf(day.format(new Date())), null, rows);
        assertEquals("恭喜您今日签到成功", ((TextView) today.findViewById(R.id.zqb_yyName)).getText().toString());
        int unsigned = 1; // a day without a reward, bound fresh and into today's row
        while (items.get(unsigned).getReward() != 0) unsigned++;
        TextView fresh = (TextView) rows.getAdapter().getView(unsigned, null, rows).findViewById(R.id.zqb_yyName);
        TextView reused = (TextView) rows.getAdapter().getView(unsigned, today, rows).findViewById(R.id.zqb_yyName);
        // Equal text and colour show that binding an unsigned day resets what today's row styled,
        // so nothing carries over through the recycled view.
        assertEquals(fresh.getText().toString(), reused.getText().toString());
        assertEquals(fresh.getCurrentTextColor(), reused.getCurrentTextColor());

        // a Sunday belongs to the week that ends on it
        Calendar sunday = dateOf(day, "2024-06-02");
        // buildWeekDates is private and is called by reflection with a Sunday. The list must run
        // from the Monday six days earlier, at index 0, to that Sunday, at index 6.
        List<?> week = ReflectionHelpers.callInstanceMethod(sign, "buildWeekDates", ReflectionHelpers.ClassParameter.from(Date.class, sunday.getTime()));
        assertEquals("2024-05-27", day.format(week.get(0)));
        assertEquals("2024-06-02", day.format(week.get(6)));
    }

    /**
     * Parses a day and moves it to noon, so that a clock shift of an hour either way cannot change
     * which day the Calendar reports.
     */
    private static Calendar dateOf(SimpleDateFormat f, String s) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(s));
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    @Test
    public void aShareTaskIsSharedAndReportedAndOtherTasksOpenMyProfile() throws Exception {
        UserinfoActivity user = userTab();
        AppStart.idleUntil(() -> !ViewPagerActivity.categoryList.isEmpty());
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        loaded(detail, R.id.zqb_LinearLayout_1);
        EarningsTaskActivity tasks = (EarningsTaskActivity) openRow(detail, "newTaskP");
        ListView list = (ListView) tasks.findViewById(R.id.zqb_lv_body);
        loaded(tasks, R.id.zqb_lv_body);
        int before = AppTestRunner.server.points(new UserSession(ctx).getUserId());
        int share = -1, profile = -1;
        // The task list is read from the private field to find the share task and the profile task
        // by their system names.
        List<?> items = ReflectionHelpers.getField(tasks, "taskList");
        for (int i = 0; i < items.size(); i++) {
            String type = ((AdItem) items.get(i)).getSysName();
            if (type.equals("share_weixin")) share = i;
            if (type.equals("grxx")) profile = i;
        }
        // The click passes no view. Position and id are both the index found above.
        list.performItemClick(null, share, share);
        AppStart.idleUntil(() -> "分享成功，稍后请查看到账消息！".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing must credit exactly 10 points on the server.
        assertEquals(before + 10, AppTestRunner.server.points(new UserSession(ctx).getUserId()));

        list.performItemClick(null, profile, profile);
        // The profile task starts its screen for a result, carrying the clicked AdItem as myshare.
        Intent next = shadowOf(tasks).getNextStartedActivityForResult().intent;
        assertEquals(UserinfoMyselfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("grxx", ((AdItem) next.getSerializableExtra("myshare")).getSysName());
    }

    @Test
    public void myOrdersListSearchRefreshAndPageUntilAShortPage() throws Exception {
        UserinfoActivity user = userTab();
        // The prefix from nanoTime keeps these order numbers apart from any other order on the
        // server, which the later search relies on.
        String prefix = "N" + System.nanoTime();
        // Twelve queries leave twelve orders, two more than the first page of ten that the list
        // shows.
        for (int i = 0; i < 12; i++) new OrderQueryRequest(ctx).queryOrder(prefix + "-" + (char) ('a' + i));
        UserinfoOrderActivity orders = (UserinfoOrderActivity) open(user, R.id.zqb_userinfo_order);
        ListView list = (ListView) orders.findViewById(R.id.zqb_lv_body);
        loaded(orders, R.id.zqb_lv_body);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue("a pending order", texts(list).contains("您即将获得返利，请及时查收！！"));

        // The list's private scroll listener is fetched, so the test can report an idle scroll at
        // the end by hand.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        list.setSelection(list.getCount() - 1);
        AppStart.idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings the last two orders. Being shorter than ten, it must remove the
        // loading footer and raise the no-more-data toast.
        AppStart.idleUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());
        // A further idle scroll at the end must not fetch again.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("a short page ends the paging", 12, list.getAdapter().getCount());

        ((TextView) orders.findViewById(R.id.zqb_order_keyword)).setText(prefix + "-c");
        orders.findViewById(R.id.zqb_btn_refresh).performClick();
        AppStart.idleUntil(() -> list.isShown() && list.getAdapter().getCount() == 1);
        assertTrue(texts(list).contains("订单号：" + prefix + "-c"));
        orders.findViewById(R.id.zqb_btn_back).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void theSeedsBoundAccountListsItsRebatesInvitesAndOrders() throws Exception {
        UserinfoActivity user = userTab();
        Activity login = open(user, R.id.zqb_userinfo_login);
        // The login form sits on the first page of the login screen's pager. Signing in as demo
        // binds that account.
        View page = ((List<View>) ReflectionHelpers.getField(login, "pageViews")).get(0);
        ((TextView) page.findViewById(R.id.zqb_price_username)).setText("demo");
        ((TextView) page.findViewById(R.id.zqb_price_pwd)).setText("demo123");
        page.findViewById(R.id.zqb_price_submit).performClick();
        AppStart.idleUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity detail = open(user, R.id.zqb_userinfo_detail);
        loaded(detail, R.id.zqb_LinearLayout_1);

        // After the bind, the rebate and invite lists must show that account's seeded records, and
        // the order list must mix a paid order with a pending one.
        Activity rebates = openRow(detail, "ebuyP");
        loaded(rebates, R.id.zqb_lv_body);
        assertTrue(texts(rebates.findViewById(R.id.zqb_lv_body)).containsAll(List.of("获得返利12钱宝币", "订单号：TB202406020001", "2024-06-05",
                "获得返利8钱宝币", "订单号：JD202406040002")));
        Activity invites = openRow(detail, "inviteP");
        loaded(invites, R.id.zqb_lv_body);
        assertTrue(texts(invites.findViewById(R.id.zqb_lv_body)).containsAll(List.of("好友139****0001", "您已获得100钱宝币奖励", "好友137****0002")));

        Activity orders = open(user, R.id.zqb_userinfo_order);
        loaded(orders, R.id.zqb_lv_body);
        assertTrue(texts(orders.findViewById(R.id.zqb_lv_body)).containsAll(List.of("订单号：TB202406020001", "获得返利12钱宝币",
                "订单号：TB202406090003", "您即将获得返利，请及时查收！！")));
    }

    @Test
    public void paymentRecordsShowBalancePaidOutAndRecords() throws Exception {
        UserinfoActivity user = userTab();
        // Two bets must leave a single payment record and a paid-out figure of 2, with no paging
        // footer.
        betAndWin(2);
        Activity pay = open(user, R.id.zqb_userinfo_pay);
        ListView list = (ListView) pay.findViewById(R.id.zqb_lv_body);
        loaded(pay, R.id.zqb_lv_body);
        // This screen shows the balance without the unit suffix.
        assertEquals(balance().replace("钱宝币", ""), text(pay, R.id.zqb_tv_userbalance));
        assertEquals("2", text(pay, R.id.zqb_tv_outP));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, list.getFooterViewsCount());
        pay.findViewById(R.id.zqb_btn_back).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void myProfileShowsTheBalanceLeadsToTheAccountScreensAndReturnsOk() throws Exception {
        UserinfoActivity user = userTab();
        Activity myself = open(user, R.id.zqb_userinfo_myself);
        // Waits until the profile screen shows the server's balance before following its password
        // button.
        AppStart.idleUntil(() -> text(myself, R.id.zqb_tv_userbalance).equals(balance()));
        assertEquals(MoreSetpasswordActivity.class, open(myself, R.id.zqb_myself_password).getClass());

        AdItem task = new AdItem();
        // Launched directly with a task in myshare, as the task list does. An empty AdItem is
        // enough here.
        Activity forTask = AppStart.launch(new Intent(ctx, UserinfoMyselfActivity.class).putExtra("myshare", task));
        forTask.findViewById(R.id.zqb_myself_profile_edit).performClick();
        Intent edit = shadowOf(forTask).getNextStartedActivityForResult().intent;
        assertEquals(MoreProfileActivity.class.getName(), edit.getComponent().getClassName());
        // Feeding RESULT_OK back from the edit screen must make this screen return RESULT_OK
        // itself and finish.
        shadowOf(forTask).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(forTask).getResultCode());
        assertTrue(forTask.isFinishing());
    }
}
