/*
 * Robolectric tests that drive the lottery screens end to end against the fake server in
 * AppTestRunner.server. Each test reaches the lottery home through the main screen's offer list.
 * It then opens the picker, history or my-bets screen by launching the intent the home started.
 * Bets are checked by reading the server's points before and after. The helpers act as a user
 * would: tap sends a down and an up touch at a cell's centre, drag sends a down, six moves and an
 * up, and shake feeds two accelerometer readings. The userId field is filled only by home(), so a
 * test that reads it must call home() first.
 */
package com.melvitec.zhengqb.lottery;

import static com.melvitec.zhengqb.AppStart.all;
import static com.melvitec.zhengqb.AppStart.idleUntil;
import static com.melvitec.zhengqb.AppStart.launch;
import static com.melvitec.zhengqb.AppStart.next;
import static com.melvitec.zhengqb.AppStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.LotteryActivity;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.MoreLotteryActivity;
import com.melvitec.zhengqb.api.BetRequest;
import com.melvitec.zhengqb.model.BetInfo;
import com.melvitec.zhengqb.model.UserSession;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25 to 28: the lottery home, picking and betting, draw history and winners, my bets. */
@RunWith(AppTestRunner.class)
public class LotteryJobsTest {
    /**
     * Set by home() from the logged-in session and used to query the server's balance and to find
     * the user among the winners; it stays null in a test that never calls home().
     */
    String userId;

    /** Starts the app and opens the lottery home from the make-money tab's draw row. */
    MoreLotteryActivity home() throws Exception {
        MainActivity main = (MainActivity) AppStart.launchToMain();
        userId = new UserSession(main).getUserId();
        Activity offers = main.getCurrentActivity();
        // The draw row may lie below the visible rows, so scrollTo walks every list until the row
        // shows, and idleUntil keeps the looper running until the offers have loaded.
        idleUntil(() -> scrollTo(offers, "幸运抽奖") != null);
        row(find(offers, "幸运抽奖")).performClick();
        MoreLotteryActivity home = (MoreLotteryActivity) launch(next(offers));
        // Waits until the button leaves its loading label, so the caller sees either the
        // open-issue label or the stop label and never a half-loaded home.
        idleUntil(() -> !"正在加载...".equals(text(home, R.id.zqb_btn_sign)));
        return home;
    }

    /**
     * Requires a home with an open issue, as the label check asserts. The click starts
     * LotteryActivity for a result, and the recorded intent is launched as the picker screen.
     */
    LotteryActivity picker(MoreLotteryActivity home) throws Exception {
        assertEquals("进入抽奖", text(home, R.id.zqb_btn_sign));
        home.findViewById(R.id.zqb_btn_sign).performClick();
        return (LotteryActivity) launch(shadowOf(home).getNextStartedActivityForResult().intent);
    }

    @Test
    public void homeShowsTheOpenIssueAndBalanceAndReloadsOnReturn() throws Exception {
        MoreLotteryActivity home = home();
        home.findViewById(R.id.zqb_btn_sign).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LotteryActivity.class.getName(), pick.getComponent().getClassName());
        // The "bet" extra is how the home hands the picker the issue step, the balance and the bet
        // id, so the balance must equal the server's points for this user.
        BetInfo bet = (BetInfo) pick.getSerializableExtra("bet");
        assertEquals(AppTestRunner.server.points(userId), (int) bet.getBalance());
        LotteryActivity picker = (LotteryActivity) launch(pick);
        assertTrue(text(picker, R.id.zqb_invite_title).contains("第" + bet.getStep() + "期"));

        // Drawing closes the issue that was just opened, so the home's reload has to fetch a new
        // issue rather than show the old one.
        AppTestRunner.server.drawLottery("01 02 03 04 05 06", "07");
        // Handing the home a cancelled result is what triggers its reload; the label wait then
        // covers the round trip to the server.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idleUntil(() -> "进入抽奖".equals(text(home, R.id.zqb_btn_sign)));
        home.findViewById(R.id.zqb_btn_sign).performClick();
        BetInfo reloaded = (BetInfo) shadowOf(home).getNextStartedActivityForResult().intent.getSerializableExtra("bet");
        // Steps are numeric strings, and the next issue's step is one more than the closed one.
        assertEquals(Long.parseLong(bet.getStep()) + 1, Long.parseLong(reloaded.getStep()));
    }

    @Test
    public void homeWithoutAnIssueReadsStopAndOpensNothing() throws Exception {
        MainActivity main = (MainActivity) AppStart.launchToMain();
        Activity offers = main.getCurrentActivity();
        idleUntil(() -> scrollTo(offers, "幸运抽奖") != null);
        // The sid is spoiled before the home opens, so its load fails and the button must show the
        // stop label with no click listener.
        new UserSession(main).setSid("expired");
        row(find(offers, "幸运抽奖")).performClick();
        MoreLotteryActivity home = (MoreLotteryActivity) launch(next(offers));
        idleUntil(() -> "停止投注".equals(text(home, R.id.zqb_btn_sign)));
        assertFalse(home.findViewById(R.id.zqb_btn_sign).hasOnClickListeners());
    }

    @Test
    public void ballsToggleAndEveryPickControlWorks() throws Exception {
        LotteryActivity p = picker(home());
        GridView red = (GridView) p.findViewById(R.id.ii_ssq_red_number_container);
        // Positions are child indexes in the visible grid. Two reds picked leave four to go, and
        // tapping 9 again unpicks it, so the count goes back up to five.
        tap(red, 4);
        tap(red, 9);
        assertEquals("您还需要选择4个红球", notice(p));
        tap(red, 9);
        assertEquals("您还需要选择5个红球", notice(p));
        // The random-red button fills the remaining reds up to six, so only the blue is still
        // missing.
        p.findViewById(R.id.ii_ssq_random_red).performClick();
        assertEquals("您还需要选择1个蓝球", notice(p));
        p.findViewById(R.id.ii_ssq_random_blue).performClick();
        // One bet at 0 coins because this first bet is covered by the free bet.
        assertEquals("共 1 注 0钱宝币", notice(p));
        p.findViewById(R.id.zqb_btn_delete).performClick();
        assertEquals("您还需要选择6个红球", notice(p));
        // After a clear, this button leaves a complete single bet, as the notice shows, and a
        // shake has the same effect below.
        p.findViewById(R.id.zqb_text_button_close).performClick();
        assertTrue(notice(p).startsWith("共 1 注"));
        p.findViewById(R.id.zqb_btn_delete).performClick();
        shake(p);
        assertTrue(notice(p).startsWith("共 1 注"));
        p.findViewById(R.id.zqb_btn_delete).performClick();
        // With nothing picked, confirming is refused with a toast instead of a dialog.
        p.findViewById(R.id.zqb_text_button_edit).performClick();
        assertEquals("需要选择一注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w600dp") // balls are a tenth of the width, so on a wide screen the grid scrolls
    public void aBallTappedInTheScrolledGridIsTheOnePicked() throws Exception {
        LotteryActivity p = picker(home());
        GridView red = (GridView) p.findViewById(R.id.ii_ssq_red_number_container);
        // The wide-screen qualifier makes the red grid scroll. Selecting 32 moves it, so child
        // indexes no longer match adapter positions, and the tap must still pick the ball under
        // the finger.
        red.setSelection(32);
        ShadowLooper.idleMainLooper();
        assertTrue(red.getFirstVisiblePosition() > 0);
        int last = red.getChildCount() - 1;
        tap(red, last);
        // White text marks a picked ball.
        assertEquals(Color.WHITE, ((TextView) red.getChildAt(last)).getCurrentTextColor());
        assertEquals("您还需要选择5个红球", notice(p));
    }

    @Test
    public void confirmedBetTakesTheStakeWhichIsCombinationsTimesBluesLessTheFreeBet() throws Exception {
        LotteryActivity p = picker(home());
        int before = AppTestRunner.server.points(userId);
        // Seven reds and two blues give C(7,6) = 7 times 2 = 14 bets. At 2 coins each that is 28,
        // less one free bet of 2, which makes 26.
        pick(p, 7, 2);
        assertEquals("共 14 注 26钱宝币", notice(p));
        confirm(p);
        idleUntil(() -> "投注成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 26, AppTestRunner.server.points(userId));
        p.findViewById(R.id.zqb_btn_delete).performClick();
        pick(p, 6, 1);
        // With the free bet spent, a single bet costs the full 2 coins.
        assertEquals("the free bet is used up", "共 1 注 2钱宝币", notice(p));
    }

    @Test
    public void betBeyondThePointsIsRefusedAndLeavesTheBalance() throws Exception {
        LotteryActivity p = picker(home());
        int before = AppTestRunner.server.points(userId);
        pick(p, 21, 1);
        // 54264 bets at 2 coins is 108528, less the free bet's 2, which makes 108526.
        assertEquals("C(21,6) bets", "共 54264 注 108526钱宝币", notice(p));
        p.findViewById(R.id.zqb_btn_delete).performClick();
        // Nine reds give C(9,6) = 84 bets, or 166 coins, which exceeds the balance. The picker
        // refuses before any confirmation dialog opens.
        pick(p, 9, 1);
        p.findViewById(R.id.zqb_text_button_edit).performClick();
        assertEquals("余额不足,请减少注数!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        BetInfo bet = (BetInfo) p.getIntent().getSerializableExtra("bet");
        // The same 84-bet, 166-coin order sent straight to the server comes back as an empty map,
        // so the server refuses it too and the balance stays as it was.
        assertTrue(new BetRequest(p).placeBet("01 02 03 04 05 06 07 08 09", "01", 84, 166, bet.getStep(), bet.getBetId()).isEmpty());
        assertEquals(before, AppTestRunner.server.points(userId));
    }

    @Test
    public void betSendsTheIssuesOwnStepAndBetIdSoAClosedIssueIsRefused() throws Exception {
        MoreLotteryActivity home = home();
        LotteryActivity p = picker(home);
        int before = AppTestRunner.server.points(userId);
        // The draw closes the issue whose step and bet id the picker already holds. A bet sent
        // afterwards must fail and cost nothing.
        AppTestRunner.server.drawLottery("01 02 03 04 05 06", "07");
        pick(p, 6, 1);
        confirm(p);
        idleUntil(() -> "投注失败，请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, AppTestRunner.server.points(userId));
    }

    @Test
    public void historyListsDrawsAndARowShowsItsWinners() throws Exception {
        MoreLotteryActivity home = home();
        LotteryActivity p = picker(home);
        pick(p, 6, 1);
        confirm(p);
        idleUntil(() -> "投注成功!".equals(ShadowToast.getTextOfLatestToast()));
        String step = ((BetInfo) p.getIntent().getSerializableExtra("bet")).getStep();
        // The draw comes after the bet is placed, so the issue of that step gains a winners list
        // that includes this user.
        AppTestRunner.server.drawLottery("01 02 03 04 05 06", "01");

        // This button opens the draw history.
        home.findViewById(R.id.zqb_btn_send).performClick();
        Activity history = launch(shadowOf(home).getNextStartedActivity());
        idleUntil(() -> find(history, "第" + step + "期") != null);
        ListView list = (ListView) history.findViewById(R.id.zqb_notify_list);
        int rows = list.getAdapter().getCount();
        // A second draw adds one newer issue. If the refresh appended to the rows instead of
        // replacing them, the count would not be exactly one more.
        AppTestRunner.server.drawLottery("01 02 03 04 05 07", "02");
        history.findViewById(R.id.zqb_btn_refresh).performClick();
        idleUntil(() -> find(history, "第" + (Long.parseLong(step) + 1) + "期") != null);
        assertEquals("a refresh replaces the rows", rows + 1, list.getAdapter().getCount());

        // Tapping the older issue opens its winners screen, titled with the step. The user's bet
        // from above must appear there.
        row(find(history, "第" + step + "期")).performClick();
        Activity luck = launch(next(history));
        assertEquals("第" + step + "期中奖名单", text(luck, R.id.zqb_toptv_title));
        idleUntil(() -> find(luck, "挣钱号：" + userId) != null);
    }

    @Test
    public void myBetsListsPagesAndPullsReloadAndLoadMore() throws Exception {
        MoreLotteryActivity home = home();
        BetInfo bet = (BetInfo) picker(home).getIntent().getSerializableExtra("bet");
        // Twenty-one one-bet, zero-stake orders are placed directly through BetRequest. The first
        // twenty match the draw below and the last does not.
        for (int i = 0; i < 21; i++) {
            boolean last = i == 20; // listed first, and the one that loses
            assertEquals("200", new BetRequest(home).placeBet(last ? "07 08 09 10 11 12" : "01 02 03 04 05 06", last ? "02" : "01", 1, 0,
                    bet.getStep(), bet.getBetId()).get("status"));
        }
        AppTestRunner.server.drawLottery("01 02 03 04 05 06", "01"); // each other bet wins the first prize
        home.findViewById(R.id.zqb_ssq_myluck).performClick();
        Activity mine = launch(shadowOf(home).getNextStartedActivity());
        ListView list = (ListView) mine.findViewById(R.id.zqb_notify_list);
        // The first page holds 20 rows, so the 21st bet waits for a load-more.
        idleUntil(() -> list.getAdapter().getCount() == 20);
        assertTrue(find(mine, "第" + bet.getStep() + "期") != null);
        assertEquals("中奖5000钱宝币", find(mine, "中奖").getText().toString());
        // A winning row's view is passed back as convertView for row 0, the losing bet. Binding
        // must hide the win line, not leave it from the reuse.
        View won = list.getAdapter().getView(1, null, list);
        assertEquals("a reused row drops the win line", View.GONE, list.getAdapter().getView(0, won, list).findViewById(R.id.zqb_msgdate).getVisibility());
        View pull = mine.findViewById(R.id.zqb_main_pull_refresh_view);
        list.setSelectionFromTop(10, list.getHeight() - list.getChildAt(1).getHeight()); // row 10 ends at the bottom
        drag(pull, -600); // mid-list drags scroll the list and pull nothing
        assertFalse(AppStart.visibleTexts(pull, new ArrayList<>()).contains(mine.getString(R.string.pull_to_refresh_footer_refreshing_label)));
        // At row 5 the list can still scroll up, so a downward drag scrolls it and must not start
        // a refresh.
        drag(pull, list, 5, 600);
        assertFalse(AppStart.visibleTexts(pull, new ArrayList<>()).contains(mine.getString(R.string.pull_to_refresh_refreshing_label)));
        // At row 19 the list is at its end, so an upward drag loads the next page and brings in
        // the 21st bet.
        drag(pull, list, 19, -600);
        idleUntil(() -> list.getAdapter().getCount() == 21);
        // At the top, a downward pull reloads only the first page, so the count drops back to 20.
        drag(pull, list, 0, 600);
        idleUntil(() -> list.getAdapter().getCount() == 20);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The notice's last line (a first line tells of a free bet). */
    static String notice(LotteryActivity p) {
        String s = text(p, R.id.zqb_ssq_bottom_notice);
        // When there is no newline, lastIndexOf returns -1 and the whole text is kept.
        return s.substring(s.lastIndexOf('\n') + 1);
    }

    /** Taps reds and blues one by one, as a user picks them. */
    static void pick(LotteryActivity p, int reds, int blues) {
        GridView red = (GridView) p.findViewById(R.id.ii_ssq_red_number_container);
        GridView blue = (GridView) p.findViewById(R.id.ii_ssq_blue_number_container);
        // Reds are tapped by child index, which assumes the first cells are visible without
        // scrolling. Blues go through performItemClick, with the position and id both equal to the
        // index.
        for (int i = 0; i < reds; i++) tap(red, i);
        for (int i = 0; i < blues; i++) blue.performItemClick(blue.getChildAt(i), i, i);
    }

    static void confirm(LotteryActivity p) {
        p.findViewById(R.id.zqb_text_button_edit).performClick();
        // Only call this when a confirmation is expected: if the bet is refused there is no
        // dialog, and this line fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.zqb_btnTag).performClick();
    }

    static void tap(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        // getLeft and getTop are relative to the grid, so this is the cell's centre in the grid's
        // own coordinates, which is what dispatchTouchEvent expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
    }

    /** Scrolls the list to the row, then drags the pull view by dy and lets go. */
    static void drag(View v, ListView list, int row, int dy) {
        list.setSelection(row);
        drag(v, dy);
    }

    static void drag(View v, int dy) {
        // Idles first so that a preceding setSelection has been laid out before the touch starts.
        ShadowLooper.idleMainLooper();
        // A downward drag starts 10 px below the top and an upward one 10 px above the bottom, so
        // the full dy stays inside the view.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six equal moves: dy = 600 gives steps of 100 px, ending at y + 600 where the up event
        // lands.
        for (int i = 1; i <= 6; i++) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + dy * i / 6f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Two accelerometer readings 80 ms apart with a hard jolt between them. */
    static void shake(Activity a) throws InterruptedException {
        ShadowSensorManager sensors = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0, 0, 0}).build());
        // The gap is taken in real time by sleeping the test thread, not by advancing the
        // Robolectric clock.
        Thread.sleep(80);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {30, 30, 30}).build());
    }

    /** The shown TextView whose text starts with the prefix, or null. */
    static TextView find(Activity a, String prefix) {
        // all() gathers the decor view's descendants. The first shown TextView in that order wins,
        // and hidden views are skipped by isShown.
        for (View v : all(a.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        }
        return null;
    }

    /** Scrolls each list of the screen row by row until a row starting with the prefix shows. */
    static TextView scrollTo(Activity a, String prefix) {
        for (View v : all(a.getWindow().getDecorView(), new ArrayList<View>())) {
            if (!(v instanceof ListView)) continue;
            // Stops scrolling as soon as the prefix shows. Each selection is idled so the newly
            // visible rows are bound before the next check.
            for (int i = 0; i < ((ListView) v).getCount() && find(a, prefix) == null; i++) {
                ((ListView) v).setSelection(i);
                ShadowLooper.idleMainLooper();
            }
        }
        return find(a, prefix);
    }
}
