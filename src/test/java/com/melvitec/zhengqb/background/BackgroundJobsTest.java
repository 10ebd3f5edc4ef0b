/*
 * Robolectric tests under AppTestRunner that drive the app's background side from the outside and
 * then check its effects. They fire JPush-style broadcasts, start services and receivers by hand,
 * and feed fake running processes to the watchers. The effects are read back from the shadow
 * NotificationManager, from every broadcast and start the application recorded, and from the
 * tables and points on AppTestRunner.server. Most tests call AppStart.launchToMain first, so that
 * UserSession has a user id whose server rows can be looked up. The tests for the timed watchers
 * clear each singleton's static instance, then sleep real time and drain the main looper, so that
 * earlier tests leave no timers or entries behind.
 */
package com.melvitec.zhengqb.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.jpush.android.api.JPushInterface.*;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.MoreAboutActivity;
import com.melvitec.zhengqb.activity.NewUserDownActivity;
import com.melvitec.zhengqb.activity.NotifyActivity;
import com.melvitec.zhengqb.activity.ViewPagerActivity;
import com.melvitec.zhengqb.activity.YyitemActivity;
import com.melvitec.zhengqb.api.DownloadReporter;
import com.melvitec.zhengqb.api.LogUploader;
import com.melvitec.zhengqb.api.RunLogUploader;
import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.backend.LocalService;
import com.melvitec.zhengqb.backend.NewUserService;
import com.melvitec.zhengqb.backend.TaskWatcher;
import com.melvitec.zhengqb.backend.UsageWatcher;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.UrlConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Push messages, the services, the package receivers, the usage watchers and the logs. */
@RunWith(AppTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Actions of broadcasts that the app itself sends; tests read them back through sent() rather
     * than by registering receivers.
     */
    private static final String OPEN = "com.melvitec.openpushmsgboradcast", CHECK = "com.melvitec.checkboradcast";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A push as the JPush service delivers it: its action, to the app's category, with its extras. */
    private void push(String action, String... extras) {
        // The category is the package name, so receivers filtered on the app's category match as
        // they would for a real delivery.
        Intent push = new Intent(action).addCategory(app.getPackageName());
        // Extras come as key, value pairs, e.g. push(A, "k1", "v1", "k2", "v2") puts two extras;
        // an odd count throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) push.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(push);
        // Runs the receivers queued by sendBroadcast before returning, so a test sees their
        // synchronous effects at once; work they hand off still needs idleUntil.
        ShadowLooper.idleMainLooper();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Filters every broadcast the application has sent so far, in send order; the list grows over
     * the whole test, so callers take the last entry when they want the newest.
     */
    private List<Intent> sent(String action) {
        List<Intent> l = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) l.add(i);
        return l;
    }

    /**
     * Only rows whose userId column equals the given id are kept; a row without that column never
     * matches, because equals(null) is false.
     */
    private static List<Map<String, String>> rows(String kind, String userId) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> r : AppTestRunner.server.table(kind)) if (userId.equals(r.get("userId"))) l.add(r);
        return l;
    }

    /**
     * The real sleep lets timer threads fire, and idling afterwards runs whatever they posted to
     * the main thread.
     */
    private static void sleep(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registrationIdReachesTheServer() throws Exception {
        AppStart.launchToMain();
        String userId = new UserSession(app).getUserId();
        // The registration id is built from the user id, so the pushId found on that user's row
        // can only have come from this push.
        push(ACTION_REGISTRATION_ID, EXTRA_REGISTRATION_ID, "reg" + userId);
        AppStart.idleUntil(() -> ("reg" + userId).equals(rows("user", userId).get(0).get("pushId")));
    }

    @Test
    public void customMessagePostsANotificationWhoseTapOpensTheOffer() throws Exception {
        push(ACTION_MESSAGE_RECEIVED, EXTRA_TITLE, "新应用上线", EXTRA_MESSAGE, "试玩得30钱宝币",
                EXTRA_EXTRA, "{\"type\":\"ads\",\"id\":\"1\",\"icon\":\"images/app1.png\"}");
        // Waits for the first notification before sending the second push, so the two posts cannot
        // race.
        AppStart.idleUntil(() -> notifications().size() == 1);
        push(ACTION_MESSAGE_RECEIVED, EXTRA_TITLE, "礼金到账", EXTRA_MESSAGE, "领取50钱宝币", EXTRA_EXTRA, "{\"type\":\"giftmoney\",\"id\":\"1\"}");
        AppStart.idleUntil(() -> notifications().size() == 2);
        Notification n = notifications().getAllNotifications().get(0);
        // The order of the two notifications is not asserted; whichever one is not the second push
        // is taken as the one under test.
        if (n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("礼金到账")) n = notifications().getAllNotifications().get(1);
        assertEquals("新应用上线", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("试玩得30钱宝币", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.getLargeIcon());

        // Sending the content intent only records a service start; the test builds LocalService
        // from that recorded intent and runs startCommand itself.
        n.contentIntent.send();
        Robolectric.buildService(LocalService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("ads"));
        assertEquals("1", sent(OPEN).get(0).getStringExtra("ads"));
    }

    @Test
    public void pushWithEmptyExtrasPostsNothing() throws Exception {
        push(ACTION_MESSAGE_RECEIVED, EXTRA_TITLE, "t", EXTRA_MESSAGE, "m", EXTRA_EXTRA, "{}");
        sleep(500);
        assertEquals(0, notifications().size());
    }

    @Test
    public void localServiceRoutesEveryPushType() throws Exception {
        // Each case is the extras JSON, then the key and value expected on both the MainActivity
        // start and the OPEN broadcast, e.g. "{}" gives msg=push and giftmoney id 3 gives
        // giftmoney=3.
        String[][] cases = { { "{}", "msg", "push" }, { "{\"type\":\"billmoney\",\"id\":\"7\",\"appId\":\"2\"}", "billid", "7" },
                { "{\"type\":\"giftmoney\",\"id\":\"3\"}", "giftmoney", "3" } };
        for (String[] c : cases) {
            Intent tap = new Intent(app, LocalService.class).putExtra(EXTRA_EXTRA, c[0]);
            Robolectric.buildService(LocalService.class, tap).create().startCommand(0, 1);
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(c[2], main.getStringExtra(c[1]));
            // The OPEN broadcasts pile up over the loop, so the last one belongs to the current
            // case.
            assertEquals(c[2], sent(OPEN).get(sent(OPEN).size() - 1).getStringExtra(c[1]));
        }
    }

    @Test
    public void receivedNotificationIsListedInTheInbox() throws Exception {
        push(ACTION_NOTIFICATION_RECEIVED, EXTRA_PUSH_ID, "m1",
                EXTRA_NOTIFICATION_TITLE, "到账通知", EXTRA_ALERT, "签到奖励5钱宝币已到账");
        // The inbox is opened after the push, so it can only show what was stored when the push
        // was received.
        Activity inbox = AppStart.launch(new Intent(app, NotifyActivity.class));
        assertTrue(AppStart.visibleTexts(inbox.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList("到账通知", "签到奖励5钱宝币已到账")));
    }

    @Test
    public void openedNotificationIsReportedAndOpensItsOfferOnceInTheRunningApp() throws Exception {
        AppStart.launchToMain();
        // The offer list must be loaded before the open push arrives.
        AppStart.idleUntil(() -> !ViewPagerActivity.appList.isEmpty());
        push(ACTION_NOTIFICATION_OPENED, EXTRA_MSG_ID, "m2",
                EXTRA_EXTRA, "{\"type\":\"billmoney\",\"id\":\"7\",\"appId\":\"2\"}");
        // The opened message id is recorded under "opened" in the jpush_stub preferences.
        assertEquals("m2", app.getSharedPreferences("jpush_stub", 0).getString("opened", ""));
        assertEquals("7", sent(OPEN).get(0).getStringExtra("billid"));
        List<Intent> started = new ArrayList<>();
        AppStart.idleUntil(() -> {
            // Each poll drains all starts recorded since the last one, and polling stops once
            // exactly two have been collected.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i);
            return started.size() == 2;
        });
        // the shadow hands out the latest start first, so both may come in either order
        started.sort(java.util.Comparator.comparing(i -> !i.getComponent().getClassName().equals(MainActivity.class.getName())));
        Intent main = started.get(0);
        assertEquals("7", main.getStringExtra("billid"));
        assertEquals("2", main.getStringExtra("appid"));
        // the start reaches the running MainActivity, not a second one whose tab 0 would open the offer again
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        assertEquals(YyitemActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals("7", started.get(1).getStringExtra("billid"));
    }

    private static AppInfo2 offer(String appId, String flag, String pkg, String md5) {
        AppInfo2 a = new AppInfo2();
        a.setAppId(appId);
        a.setAppName("app" + appId);
        a.setStat(flag);
        a.setPkgName(pkg);
        // The md5 argument also names the apk file, e.g. offer("8", "N", "com.example.local",
        // "localpk") points at
        // apk/localpk.apk?pgname=com.example.local&pgmd5=localpk&signtimes=10.
        a.setDownloadUrl(UrlConfig.baseUrl + "apk/" + md5 + ".apk?pgname=" + pkg + "&pgmd5=" + md5 + "&signtimes=10");
        return a;
    }

    @Test
    public void newUserServiceLaunchesInstallsAndDownloadsTheList() throws Exception {
        AppStart.launchToMain();
        String userId = new UserSession(app).getUserId();
        int before = AppTestRunner.server.points(userId);
        ComponentName launcher = new ComponentName("com.example.ledger", "com.example.ledger.Main");
        // Registering a launcher activity for com.example.ledger makes the package look installed
        // and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        File dir = new File(UrlConfig.externalStorageDir + "/.zhengqb/");
        dir.mkdirs();
        // Putting localpk.apk in the app folder beforehand gives the local offer a file to install
        // from.
        assertTrue(new File(dir, "localpk.apk").createNewFile());
        // Four offers: "2" flagged Y, ledger with a launcher, local with its apk on disk, remote
        // with neither; the asserts expect one install of the local file, one launch of ledger and
        // one DownloadManager request.
        ArrayList<AppInfo2> list = new ArrayList<>(Arrays.asList(offer("2", "Y", "com.example.puzzle", "app2"),
                offer("1", "N", "com.example.ledger", "app1"), offer("8", "N", "com.example.local", "localpk"),
                offer("9", "N", "com.example.remote", "remotepk")));

        Activity pack = AppStart.launch(new Intent(app, NewUserDownActivity.class).putExtra("list", list));
        ListView lv = (ListView) pack.findViewById(R.id.zqb_listView);
        ((HeaderViewListAdapter) lv.getAdapter()).getView(0, null, lv).performClick();
        Robolectric.buildService(NewUserService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        assertTrue(shadowOf(app).getNextStartedActivity().getData().getPath().endsWith("/.zhengqb/localpk.apk"));
        assertEquals("com.example.ledger", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The toast is the last step of the reward, and the server must show exactly 30 more
        // points.
        AppStart.idleUntil(() -> "安装奖励30钱宝币已到账".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 30, AppTestRunner.server.points(userId));
    }

    @Test
    public void installedPackageMarksItsDownloadRecord() {
        // Creates a download record for the ledger package's URL, which the PACKAGE_ADDED
        // broadcast then has to mark.
        new AppInstallChecker(app).check(UrlConfig.baseUrl + "apk/app1.apk?pgname=com.example.ledger&pgmd5=app1");
        // Robolectric keeps only a manifest filter's actions: the receiver is named for the package: data.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ledger")).setClass(app, InstallReceiver.class));
        ShadowLooper.idleMainLooper();
        // The record for com.example.ledger must now carry the value "6".
        assertTrue(new AppInstallChecker(app).hasRecord("com.example.ledger", "6"));
    }

    @Test
    public void downloadReceiverLogsTheClickAndOpen() {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_OPEN").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IntegralWall")) logs.add(l.msg);
        // Both log lines are asserted word for word and in send order, under the IntegralWall tag.
        assertEquals(Arrays.asList("DOWNLOAD_NOTIFICATION_CLICKEDnull", "DownloadManager Receiver open for null"), logs);
    }

    private void running(String... processes) {
        List<ActivityManager.RunningAppProcessInfo> l = new ArrayList<>();
        // Each fake process gets pid 1000 plus its position, and setProcesses replaces the whole
        // running list.
        for (String p : processes) l.add(new ActivityManager.RunningAppProcessInfo(p, 1000 + l.size(), null));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(l);
    }

    private List<String> watched() {
        List<String> l = new ArrayList<>();
        // Takes the pgname query parameter from each CHECK broadcast's url extra, so the result
        // lists the watched packages in send order.
        for (Intent i : sent(CHECK)) l.add(Uri.parse(i.getStringExtra("url")).getQueryParameter("pgname"));
        return l;
    }

    @Test
    public void usageWatcherSendsOnceEachAppHasRunItsTime() throws Exception {
        // Clears the singleton, so this test's entries are the only ones the watcher holds.
        ReflectionHelpers.setStaticField(UsageWatcher.class, "instance", null);
        running("com.example.a", "com.example.b", "com.example.c");
        // The signtimes values are 1, 1 and 3. a and b are due by 1.5 s, c is still missing at 2.5
        // s and is present at 3.5 s, and the count is still 3 at 5 s, so each package is sent
        // once.
        for (String[] e : new String[][] { { "a", "1" }, { "b", "1" }, { "c", "3" } })
            UsageWatcher.getInstance(app).addEntry(UrlConfig.baseUrl + "apk/" + e[0] + ".apk?pgname=com.example." + e[0]
                    + "&process_name=com.example." + e[0] + "&signtimes=" + e[1], offer("1", "N", "com.example." + e[0], e[0]));
        sleep(1500);
        assertEquals(Arrays.asList("com.example.a", "com.example.b"), watched());
        // The second CHECK broadcast carries b's AppInfo2 as its "cate" extra.
        assertEquals("com.example.b", ((AppInfo2) sent(CHECK).get(1).getSerializableExtra("cate")).getPackageName());
        sleep(1000);
        assertEquals("not before its time", 2, watched().size());
        sleep(1000);
        assertEquals("com.example.c", watched().get(2));
        sleep(1500);
        assertEquals("once", 3, watched().size());
    }

    @Test
    public void taskWatcherSendsAfterTenSeconds() throws Exception {
        ReflectionHelpers.setStaticField(TaskWatcher.class, "instance", null);
        running("com.example.weather");
        AppInfo wall = new AppInfo();
        wall.setAppPackage("com.example.weather");
        wall.setDownloadUrl(UrlConfig.baseUrl + "wallReport?app_key=w1");
        TaskWatcher.getInstance(app).addEntry(wall);
        // Nothing has been sent at 9.5 s and one broadcast has gone out by 10.7 s, which brackets
        // the ten-second wait.
        sleep(9500);
        assertTrue(sent("com.melvitec.baitongboradcast").isEmpty());
        sleep(1200);
        assertEquals("com.example.weather", ((AppInfo) sent("com.melvitec.baitongboradcast").get(0).getSerializableExtra("cate")).getPackageName());
    }

    @Test
    public void clickDownloadAndWallReportsReachTheServer() throws Exception {
        AppStart.launchToMain();
        String userId = new UserSession(app).getUserId();
        int before = AppTestRunner.server.points(userId);
        // Sets the active network's type name to WIFI by reflection, for code that reads the type
        // name.
        ReflectionHelpers.setField(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(), "mTypeName", "WIFI");
        // Each uploaded line ends in CRLF; the server rows hold the line without it, under the
        // appAct or runAct path.
        assertTrue(new LogUploader(app).upload("appId=1&act=click\r\n"));
        assertTrue(new RunLogUploader(app).uploadRunLogs("appId=6&act=web\r\n"));
        List<Map<String, String>> acts = rows("actlog", userId);
        assertEquals("appAct appId=1&act=click", acts.get(0).get("path") + " " + acts.get(0).get("line"));
        assertEquals("runAct appId=6&act=web", acts.get(1).get("path") + " " + acts.get(1).get("line"));

        AppInfo wall = new AppInfo();
        wall.setAppKey("w1");
        wall.setDownloadUrl(UrlConfig.baseUrl + "wallReport?app_key=w1");
        assertNotNull(new DownloadReporter(app, wall).reportDownloadList("2"));
        // The wall download report credits exactly 15 points.
        assertEquals(before + 15, AppTestRunner.server.points(userId));
    }

    @Test
    public void statsAgentHearsResumePauseAndKill() throws Exception {
        Activity main = AppStart.launchToMain();
        // A second activity resumed and paused pushes the resume count above 1 and the pause count
        // above 0.
        Robolectric.buildActivity(MoreAboutActivity.class).setup().pause();
        SharedPreferences stats = app.getSharedPreferences("stats_stub", 0);
        assertTrue(stats.getInt("resume", 0) > 1);
        assertTrue(stats.getInt("pause", 0) > 0);
        Activity tab0 = ((MainActivity) main).getCurrentActivity();
        tab0.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on tab 0 opens a confirm dialog; confirming it counts one kill and kills the app's
        // own process.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.zqb_btnTag).performClick();
        assertEquals(1, stats.getInt("kill", 0));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
