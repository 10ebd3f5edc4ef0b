/*
 * Drives the app through AppStart and checks startup behaviour against the fake server held by
 * AppTestRunner: registration on the first run, a fresh login on later runs, the four-tab shell
 * and its broadcasts, the back-key exit question and the self-update dialog. Each test launches
 * the app, waits with idleUntil for background work, and then asserts. Where a screen exposes no
 * state, the tests read private fields of MainActivity by reflection. The server's published
 * release is static and shared, so it is reset after every test.
 */
package com.melvitec.zhengqb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.ExchMoreActivity;
import com.melvitec.zhengqb.activity.FirstHelpActivity;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.MoreActivity;
import com.melvitec.zhengqb.activity.UserinfoActivity;
import com.melvitec.zhengqb.activity.ViewPagerActivity;
import com.melvitec.zhengqb.api.LoginRequest;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.UrlConfig;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 6: process start, first and later runs, the tab shell, back and exit, self-update. */
@RunWith(AppTestRunner.class)
public class StartupJobsTest {
    /**
     * This is the application context. UserSession objects built on it read the same stored
     * session that the app writes, which is how the tests observe registration and logins.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void sameVersionAgain() {
        // Puts back the plain release (version 1.0, not mandatory), so that an update published by
        // one test does not raise an update dialog in the next.
        AppTestRunner.server.release("1.0", "0");
    }

    @Test
    public void firstRunRegistersAndShowsTheGuideThenTheNextRunLogsInStraightToMain() throws Exception {
        // The first launch has no stored user, so reaching the main screen means a registration
        // happened. The id, sid and password must then all be non-empty.
        AppStart.launchToMain();
        UserSession session = new UserSession(ctx);
        String userId = session.getUserId();
        String sid = session.getSid();
        assertFalse(userId.isEmpty());
        assertFalse(sid.isEmpty());
        assertFalse(session.getPassword().isEmpty());

        // A second run starts from the launcher intent, as tapping the icon would. The same user
        // must carry over, but with a new sid.
        Activity splash = AppStart.launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        Intent next = AppStart.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no second registration", userId, session.getUserId());
        assertNotEquals("a fresh login", sid, session.getSid());
    }

    @Test
    public void aFirstRunWithoutANetworkStillLeavesTheSplash() throws Exception {
        // With no active network, the splash must still move on to the first-run help screen. No
        // user id is stored, because registration could not run.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        assertEquals(FirstHelpActivity.class.getName(), AppStart.next(splash).getComponent().getClassName());
        assertTrue(new UserSession(ctx).getUserId().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndLeavesTheSession() throws Exception {
        AppStart.launchToMain();
        UserSession session = new UserSession(ctx);
        String sid = session.getSid();
        // Only the stored password is changed. Calling login("") with it must answer "0" and leave
        // both the sid and the wrong password in place.
        session.setPassword("wrong!");
        assertEquals("0", new LoginRequest(ctx).login(""));
        assertEquals(sid, session.getSid());
        assertEquals("wrong!", session.getPassword());
    }

    @Test
    public void fourTabsOpenTheirScreensAndTheBroadcastsSwitchTabs() throws Exception {
        MainActivity main = (MainActivity) AppStart.launchToMain();
        TabHost tabs = main.tabHost;
        assertEquals(4, tabs.getTabWidget().getTabCount());
        Class<?>[] screens = {ViewPagerActivity.class, UserinfoActivity.class, ExchMoreActivity.class, MoreActivity.class};
        String[] labels = {"挣钱中心", "用户中心", "兑换中心", "系统设置"};
        // Counting down ends the loop on tab 0. The push broadcast below must then visibly move
        // the shell to tab 3, rather than find it already there.
        for (int i = 3; i >= 0; i--) {
            tabs.setCurrentTab(i);
            // The condition is already true. The call is used only for the idling AppStart does,
            // so that the newly selected tab's activity exists when it is asserted.
            AppStart.idleUntil(() -> true);
            assertEquals(screens[i], main.getCurrentActivity().getClass());
            assertEquals(labels[i], ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.zqb_txt_indicator)).getText());
        }
        // The push-message broadcast with msg "1" must select tab 3, the MoreActivity screen.
        main.sendBroadcast(new Intent("com.melvitec.openpushmsgboradcast").putExtra("msg", "1"));
        AppStart.idleUntil(() -> tabs.getCurrentTab() == 3);
        // back on a tab root sends the exit broadcast, which returns to tab 0
        main.getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.idleUntil(() -> tabs.getCurrentTab() == 0);
        // A separate shell is set up and then destroyed. Its private receiver fields are compared
        // by identity against every receiver the application still holds, and neither may remain.
        MainActivity left = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertTrue("a destroyed shell hears no broadcast", shadowOf(left.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == ReflectionHelpers.getField(left, "pushReceiver")
                        || w.broadcastReceiver == ReflectionHelpers.getField(left, "exitReceiver")));
    }

    @Test
    public void backOnTheFirstTabAsksBeforeLeaving() throws Exception {
        // listFiles gives null when the directory does not exist, and the loop below turns that
        // into an empty array.
        File[] downloads = new File(UrlConfig.externalStorageDir + "/.zhengqb/").listFiles();
        for (File f : downloads == null ? new File[0] : downloads) f.delete(); // no app waits to be installed
        MainActivity main = (MainActivity) AppStart.launchToMain();
        // Waits for ViewPagerActivity's static category list to fill before pressing back, so that
        // the key reaches a loaded first tab.
        AppStart.idleUntil(() -> !ViewPagerActivity.categoryList.isEmpty());
        main.getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit question must appear among the visible texts of the newest dialog.
        assertTrue(AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>())
                .contains("确定要离开吗？"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndInstallsIt() throws Exception {
        // Publishes a version above 1.0 that is not mandatory. The launch must then raise the
        // update dialog with its cancel button shown.
        AppTestRunner.server.release("1.10", "0");
        MainActivity main = (MainActivity) AppStart.launchToMain();
        Dialog dialog = updateDialog(main);
        assertEquals("发现新版本(V1.10)", ((TextView) dialog.findViewById(R.id.zqb_dl_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.zqb_cancel).getVisibility());
        Button confirm = (Button) dialog.findViewById(R.id.zqb_confirm);
        // updateBundle holds the version check's reply. Editing it in place changes the URL that
        // the confirm button downloads from.
        Bundle update = ReflectionHelpers.getField(main, "updateBundle");
        String url = update.getString("updateUrl");
        update.putString("updateUrl", url.replace("/apk/", "/files/")); // no such file: the failed download is offered again
        confirm.performClick();
        // The button text is the only sign of the download state: first failed, then ready to
        // install after the second try.
        AppStart.idleUntil(() -> confirm.getText().toString().equals("下载失败"));
        update.putString("updateUrl", url);
        confirm.performClick();
        AppStart.idleUntil(() -> confirm.getText().toString().equals("现在安装"));
        confirm.performClick();
        // The third click starts the installer. Its data must point at the downloaded file, and
        // that file must not be empty.
        Intent install = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void aMandatoryUpdateCannotBeCancelledAndTheSameVersionAsksNothing() throws Exception {
        // With mandatory flag "1", the dialog must hide cancel and refuse to be dismissed.
        AppTestRunner.server.release("2.0", "1");
        Dialog dialog = updateDialog((MainActivity) AppStart.launchToMain());
        assertEquals(View.GONE, dialog.findViewById(R.id.zqb_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        // Back to the same version. Waiting for updateBundle proves the check has answered, so a
        // null updateDialog means no dialog rather than a reply that has not arrived yet.
        AppTestRunner.server.release("1.0", "0");
        MainActivity main = (MainActivity) AppStart.launchToMain();
        AppStart.idleUntil(() -> ReflectionHelpers.getField(main, "updateBundle") != null);
        assertNull(ReflectionHelpers.getField(main, "updateDialog"));
    }

    /**
     * Polls the private field until the version check has opened its dialog, then returns it. How
     * long to wait is left to idleUntil.
     */
    private static Dialog updateDialog(MainActivity main) {
        AppStart.idleUntil(() -> ReflectionHelpers.getField(main, "updateDialog") != null);
        return ReflectionHelpers.getField(main, "updateDialog");
    }
}
