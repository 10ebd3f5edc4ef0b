/*
 * Robolectric tests for the settings tab and for the screens reached from tab 0: find-task, the
 * download centre, the ad wall, seat booking, the app manager and share-to-earn. Most tests start
 * the app with main(), switch tabs with tab(), and open screens with open(), which clicks a view
 * and launches the activity that click started. State outlives a single screen. Points and seats
 * live on AppTestRunner.server, offers sit in the static ViewPagerActivity.categoryList, and
 * downloads sit under the .zhengqb folder in external storage, which is why some tests clear that
 * folder first. findTask() builds the find-task screen directly after registering and renaming the
 * network type.
 */
package com.melvitec.zhengqb.settings;

import static org.junit.Assert.*;
import static com.melvitec.zhengqb.AppStart.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;
import com.melvitec.zhengqb.*;
import com.melvitec.zhengqb.activity.*;
import com.melvitec.zhengqb.api.*;
import com.melvitec.zhengqb.model.*;
import com.melvitec.zhengqb.utils.*;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 52 to 62: the settings tab and the other screens. */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {
    /**
     * Application context used for the session, services and request classes outside any activity.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static MainActivity main() throws Exception {
        return (MainActivity) launchToMain();
    }

    private static Activity tab(MainActivity main, int i) {
        // In these tests tab 0 holds the offers pager, which the share test casts to
        // ViewPagerActivity, and tab 3 holds the settings page with the push toggle.
        main.tabHost.setCurrentTab(i);
        idleUntil(() -> true);
        return main.getCurrentActivity();
    }

    private static Activity open(Activity from, int id) throws Exception {
        // Works only when the click starts an activity; next(from) then supplies the intent that
        // launch builds.
        from.findViewById(id).performClick();
        return launch(next(from));
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row with no convert view and no attachment to the list. A click on it
        // runs the row's own listeners, not the list's item click, which is why the share test
        // uses performItemClick.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        // Collects the visible texts of the latest dialog, so it must follow the click that opened
        // the dialog.
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void settingsBackPushAboutFeedbackAndExit() throws Exception {
        MainActivity main = main();
        Activity more = tab(main, 3);
        ToggleButton push = (ToggleButton) more.findViewById(R.id.zqb_button_push);
        push.performClick();
        // Turning push off is saved in UserSession, and a newly built settings screen reads it
        // back as unchecked.
        assertFalse(new UserSession(ctx).isPushEnabled());
        assertFalse(((ToggleButton) Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.zqb_button_push)).isChecked());

        Activity about = open(more, R.id.zqb_more_about);
        idleUntil(() -> text(about, R.id.zqb_tv_01).contains("客服邮箱"));
        // The about text is shown as rendered HTML, so it begins with the app name rather than a
        // tag.
        assertTrue("the HTML body, shown as HTML", text(about, R.id.zqb_tv_01).startsWith("挣钱宝"));

        Activity feedback = open(more, R.id.zqb_more_feedback);
        idleUntil(() -> text(feedback, R.id.zqb_tv_01).contains("客服邮箱"));

        more.findViewById(R.id.exitBtn0).performClick();
        assertTrue(dialogTexts().contains("确定要离开吗？"));
        // After the exit confirmation appears, the back button returns main to tab 0.
        more.findViewById(R.id.zqb_button_back).performClick();
        idleUntil(() -> main.tabHost.getCurrentTab() == 0);
    }

    @Test
    public void newsShowsTheAnnouncementAndRefreshLoadsItAgain() throws Exception {
        Activity news = open(tab(main(), 3), R.id.zqb_more_news);
        idleUntil(() -> text(news, R.id.zqb_toptv_title).equals("端午节兑换安排"));
        assertEquals("2024-06-01", text(news, R.id.zqb_msgdate));
        ((TextView) news.findViewById(R.id.zqb_toptv_title)).setText("");
        news.findViewById(R.id.zqb_btn_refresh).performClick();
        idleUntil(() -> text(news, R.id.zqb_toptv_title).equals("端午节兑换安排"));
    }

    @Test
    public void staticPagesOpenAndGoBack() throws Exception {
        Activity more = tab(main(), 3);
        for (int id : new int[] {R.id.zqb_more_help, R.id.zqb_more_free, R.id.zqb_more_bask, R.id.zqb_more_ranklist}) {
            Activity page = open(more, id);
            View back = page.findViewById(R.id.zqb_button_back);
            (back != null ? back : page.findViewById(R.id.zqb_btn_back)).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /** The find-task menu of a registered device alone, on a network named as on a device. */
    private Activity findTask() {
        // Registers again so the requests below run for a registered device.
        new RegisterRequest(ctx).register("");
        // The active NetworkInfo's mTypeName is set to "WIFI" through reflection, so code that
        // reads the network type name sees that value.
        setField(((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(), "mTypeName", "WIFI");
        // Built outside the tabs, so this screen runs alone.
        return Robolectric.buildActivity(FindTaskActivity.class).setup().get();
    }

    @Test
    public void findTaskOpensTheGameCentreAndTheAdWall() throws Exception {
        Activity find = open(tab(main(), 0), R.id.zqb_btn_find_task);
        find.findViewById(R.id.zqb_btn_send).performClick();
        Intent games = next(find);
        // The game centre is DownAppActivity started with act=game, and findtask_3 opens
        // BauTongAppActivity.
        assertEquals(DownAppActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("game", games.getStringExtra("act"));
        find.findViewById(R.id.zqb_findtask_3).performClick();
        assertEquals(BauTongAppActivity.class.getName(), next(find).getComponent().getClassName());
    }

    @Test
    public void downloadCentreListsGamesWithBadgeAndItsReceiversRefresh() throws Exception {
        // Called only for its registration and network setup; the screen it builds is not used.
        findTask();
        Activity find = open(tab(main(), 0), R.id.zqb_btn_find_task); // tab 0 hears each broadcast first
        DownAppActivity down = (DownAppActivity) open(find, R.id.zqb_btn_send);
        // Both the offer list and the task list load separately, so the test waits for both.
        idleUntil(() -> !down.items.isEmpty() && !down.taskItems.isEmpty());
        assertEquals("消消乐", ((AppInfo2) down.items.get(0)).getName());
        assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());
        // The badge shows the number of task items as text.
        assertEquals(down.taskItems.size() + "", ((TextView) getField(down, "taskBadge")).getText().toString());

        int[] changes = {0};
        ((ListView) getField(down, "bodyList")).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        down.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        idleUntil(() -> changes[0] > 0);
        int seen = changes[0];
        down.sendBroadcast(new Intent("com.melvitec.installboradcast"));
        idleUntil(() -> changes[0] > seen);
        // The install broadcast must add one change (seen + 1), not two, so a single broadcast
        // refreshes the list once.
        assertEquals("one refresh per broadcast", seen + 1, changes[0]);

        AppInfo2 game = (AppInfo2) down.items.get(0);
        // The check broadcast for the first game removes it from the list and shows the install
        // congratulation.
        down.sendBroadcast(new Intent("com.melvitec.checkboradcast").putExtra("cate", game).putExtra("url", game.getUrl()));
        idleUntil(() -> down.items.isEmpty());
        assertEquals("恭喜！[消消乐]安装成功，稍后我们将通知您的到账情况", ShadowToast.getTextOfLatestToast());
        pushOfAnUnlistedOfferOpensNothing(down);
    }

    /** The push of an offer the server no longer lists. */
    private static void pushOfAnUnlistedOfferOpensNothing(Activity a) {
        // Push for offer id 999, which the server does not list.
        a.sendBroadcast(new Intent("com.melvitec.openpushmsgboradcast").putExtra("ads", "999"));
        // Waits 1.5 seconds of wall time (end = now + 1500 ms) so that any late start would have
        // happened, then requires that nothing was started.
        long end = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void adWallDownloadsInstallsAndRewardsTheTrial() throws Exception {
        Activity find = findTask();
        BauTongAppActivity wall = (BauTongAppActivity) open(find, R.id.zqb_findtask_3);
        // The wall is ready once its two offers are loaded.
        idleUntil(() -> wall.items.size() == 2);
        ListView list = getField(wall, "bodyList");
        TextView button = (TextView) row(list, 0).findViewById(R.id.zqb_btn);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        idleUntil(() -> button.getText().toString().equals("安装赚钱"));
        // The downloaded file is named after the package, and the wall also sends the install
        // broadcast.
        Intent install = next(wall);
        assertEquals("com.example.weather.apk", new File(install.getData().getPath()).getName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.melvitec.installboradcast".equals(i.getAction())));
        // 安装赚钱 installs the very file that was downloaded
        row(list, 0).findViewById(R.id.zqb_btn).performClick();
        // A second click starts the installer on the same file URI.
        assertEquals(install.getData(), next(wall).getData());

        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.weather";
        shadowOf(ctx.getPackageManager()).installPackage(pkg);
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo();
        proc.processName = pkg.packageName;
        // Faking a running process with the package name, together with the installed package,
        // makes the next click start the trial timer instead of the installer.
        shadowOf((ActivityManager) wall.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(proc));
        String user = new UserSession(ctx).getUserId();
        int before = AppTestRunner.server.points(user);
        row(list, 0).findViewById(R.id.zqb_btn).performClick();
        assertEquals("[天气通]体验10秒后获得奖励", ShadowToast.getTextOfLatestToast());
        // The trial earns exactly 15. The toast count is taken after that, and the offer then
        // leaves the list with exactly one congratulation toast.
        idleUntil(() -> AppTestRunner.server.points(user) == before + 15);
        int toasts = ShadowToast.shownToastCount();
        idleUntil(() -> wall.items.size() == 1);
        assertEquals("恭喜！[天气通]安装成功，稍后我们将通知您的到账情况", ShadowToast.getTextOfLatestToast());
        assertEquals("one notice per broadcast", toasts + 1, ShadowToast.shownToastCount());
        pushOfAnUnlistedOfferOpensNothing(wall);
    }

    private static Activity pick(ReserveSeatActivity reserve, int id, int code) throws Exception {
        reserve.findViewById(id).performClick();
        IntentForResult[] req = new IntentForResult[1];
        // Reserve may start other for-result activities, so intents are taken until one carries
        // the expected request code: 100 station, 200 school, 300 time.
        idleUntil(() -> (req[0] = shadowOf(reserve).getNextStartedActivityForResult()) != null && req[0].requestCode == code);
        return launch(req[0].intent);
    }

    private static void answer(ReserveSeatActivity reserve, Activity picker, View choice) {
        choice.performClick();
        assertTrue(picker.isFinishing());
        // The picker must finish on its own click, and its result code and intent are then handed
        // back to the reserve screen.
        shadowOf(reserve).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void seatIsBookedFromPickedStationSchoolAndTime() throws Exception {
        ReserveSeatActivity reserve = (ReserveSeatActivity) open(tab(main(), 0), R.id.zqb_btn_reserve_seat);
        Activity stations = pick(reserve, R.id.zqb_reserve_station, 100); // the row's text opens it too
        ListView sl = (ListView) stations.findViewById(R.id.zqb_listView);
        answer(reserve, stations, row(sl, 0));
        assertEquals("火车站", text(reserve, R.id.zqb_reserve_station));

        Activity schools = pick(reserve, R.id.zqb_reserve_school_ll, 200);
        ((TextView) schools.findViewById(R.id.filter_edit)).setText("shiyan");
        ListView schoolList = (ListView) schools.findViewById(R.id.zqb_lv_body);
        assertEquals("the school search matches by pinyin", 1, schoolList.getAdapter().getCount());
        answer(reserve, schools, row(schoolList, 0));
        assertEquals("实验学校", text(reserve, R.id.zqb_reserve_school));

        Activity times = pick(reserve, R.id.zqb_reserve_datetime, 300);
        // The time picker is given only routes whose station id is "1", the station picked above.
        for (RouteRecord r : (List<RouteRecord>) times.getIntent().getSerializableExtra("list"))
            assertEquals("only the station's times", "1", r.getStationId());
        ListView dates = (ListView) times.findViewById(R.id.zqb_lv_body);
        assertEquals(1, dates.getAdapter().getCount());
        GridView grid = (GridView) row(dates, 0).findViewById(R.id.zqb_main_grid);
        answer(reserve, times, grid.getAdapter().getView(0, null, grid));
        assertTrue(text(reserve, R.id.zqb_reserve_datetime).startsWith("07月01日 08:00"));

        // Without a mobile number the booking stops at a dialog. With one set it returns success
        // or full, because seats on the server are shared with other tests.
        reserve.findViewById(R.id.zqb_price_submit).performClick();
        assertTrue(dialogTexts().contains("手机号尚未维护！"));
        new UserSession(ctx).setMobile("13800000001");
        reserve.findViewById(R.id.zqb_price_submit).performClick();
        idleUntil(() -> dialogTexts().stream().anyMatch(t -> t.startsWith("预订成功") || t.equals("座位已满")));
    }

    @Test
    public void timetableLeavesOutATimeItCannotReadAndAReusedCellReturnsItsOwnTime() throws Exception {
        ArrayList<RouteRecord> routes = new ArrayList<>();
        // Only the first two times match the yyyy-MM-dd HH:mm:ss form, so the third is left out:
        // one date row and two time cells.
        for (String t : new String[] {"2024-07-01 08:00:00", "2024-07-01 10:30:00", "7月1日 12:00"}) {
            RouteRecord r = new RouteRecord();
            r.setRideTime(t);
            routes.add(r);
        }
        Activity times = launch(new Intent(ctx, SchedulesActivity.class).putExtra("list", routes));
        ListView dates = (ListView) times.findViewById(R.id.zqb_lv_body);
        assertEquals(1, dates.getAdapter().getCount());
        GridView grid = (GridView) row(dates, 0).findViewById(R.id.zqb_main_grid);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // Cell 0 is reused as the convert view for position 1. Its click must return route 1's
        // time, so the cell's listener follows the rebinding.
        grid.getAdapter().getView(1, cell, grid).performClick();
        assertEquals(routes.get(1).getTime(), ((RouteRecord) shadowOf(times).getResultIntent().getSerializableExtra("schedules")).getTime());
    }

    @Test
    public void aFullTimetableRefusesTheBooking() throws Exception {
        new RegisterRequest(ctx).register("");
        // Takes the first station and school, then the last route at that station.
        Station station = (Station) ResponseParser.parseStations("", "data", new ItemDetailFetcher(ctx).fetchItemDetail()).get(0);
        School school = (School) ResponseParser.parseSchools("", "data", new UserInfoFetcher(ctx).fetchUserInfo()).get(0);
        RouteRecord route = null;
        for (Object r : ResponseParser.parseRoutes("", "data", new UserDetailFetcher(ctx).fetchUserDetail()))
            if (((RouteRecord) r).getStationId().equals(station.getId())) route = (RouteRecord) r;
        String reply = "";
        // Registers again before each request and books up to five times, stopping at the first
        // "座位已满". Every reply must be a success or full, and the last one must be full.
        for (int i = 0; i < 5 && !reply.equals("座位已满"); i++) {
            new RegisterRequest(ctx).register("");
            reply = new TicketOrderRequest(ctx).requestTicket(station, school, route);
            assertTrue(reply, reply.startsWith("预订成功") || reply.equals("座位已满"));
        }
        assertEquals("座位已满", reply);
    }

    @Test
    public void appManagerSplitsTheOffersOfTab0ByTheirState() throws Exception {
        File[] apks = new File(UrlConfig.externalStorageDir, ".zhengqb").listFiles();
        // Removes earlier downloads so both offers start in the undownloaded tab; a missing folder
        // is skipped.
        for (int i = 0; apks != null && i < apks.length; i++) apks[i].delete();
        Activity vp = tab(main(), 0);
        // The offers are read from the static categoryList, so the test waits for it to fill.
        idleUntil(() -> ViewPagerActivity.categoryList.size() > 2);
        assertEquals(List.of(List.of("随手记账", "消消乐"), List.of(), List.of()), manage(vp));

        ListView offers = getField(vp, "appListView");
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            View row = row(offers, i);
            TextView name = row.findViewById(R.id.zqb_yyName), button = row.findViewById(R.id.zqb_btn);
            if (name == null || !List.of("随手记账", "消消乐").contains(name.getText().toString())) continue;
            button.performClick();
            // Each of the two offers is downloaded until its button shows the install label.
            idleUntil(() -> button.getText().toString().equals("安装赚钱"));
        }
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.ledger";
        shadowOf(ctx.getPackageManager()).installPackage(pkg);
        // After the ledger package is installed, the puzzle is downloaded but not installed and
        // the ledger is installed.
        assertEquals(List.of(List.of(), List.of("消消乐"), List.of("随手记账")), manage(vp));
    }

    /** Opens the app manager from tab 0's button: the names under 未下载, 已下载未安装 and 已安装. */
    private static List<List<String>> manage(Activity vp) throws Exception {
        Activity manage = open(vp, R.id.zqb_btn_app_manage);
        // The manager must open on its first page.
        assertEquals(0, ((ViewPager) manage.findViewById(R.id.zqb_viewPager)).getCurrentItem());
        List<List<String>> tabs = new ArrayList<>();
        // Pages are read from the pageViews field in order, and each list gives the names of its
        // rows.
        for (View page : (List<View>) getField(manage, "pageViews")) {
            ListView list = (ListView) page.findViewById(R.id.zqb_listView);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                names.add(((TextView) row(list, i).findViewById(R.id.zqb_yyName)).getText().toString());
            tabs.add(names);
        }
        return tabs;
    }

    @Test
    public void shareToEarnListsPlatformsAndReportsAShare() throws Exception {
        ViewPagerActivity vp = (ViewPagerActivity) tab(main(), 0);
        idleUntil(() -> !ViewPagerActivity.categoryList.isEmpty());
        ListView offers = getField(vp, "appListView");
        int i = 0;
        while (!"app".equals(((AppInfo2) ViewPagerActivity.categoryList.get(i)).getType())) i++;
        // Clicks a fresh row, so the row's own listener starts the detail screen.
        row(offers, i).performClick();
        Activity detail = launch(next(vp));
        ShareActivity share = (ShareActivity) open(detail, R.id.zqb_btn_share_earn);
        ListView platforms = (ListView) share.findViewById(R.id.zqb_lv_body);
        // Share-to-earn lists four platforms once loaded.
        idleUntil(() -> platforms.getAdapter().getCount() == 4);
        String user = new UserSession(ctx).getUserId();
        int before = AppTestRunner.server.points(user);
        // An item click on the first platform reports the share. The list drops to three and the
        // account gains 10.
        platforms.performItemClick(row(platforms, 0), 0, 0);
        idleUntil(() -> "分享成功，稍后请查看到账消息！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, platforms.getAdapter().getCount());
        assertEquals(before + 10, AppTestRunner.server.points(user));
    }
}
