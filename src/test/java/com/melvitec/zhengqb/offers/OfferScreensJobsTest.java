/*
 * Robolectric tests that open the make-money tab of a newly registered account, follow its offer
 * and survey rows into the screens they start, and check both the views and the point balance that
 * the test server keeps for that user. Every test first calls offers(), directly or through
 * survey, tasks or pack, because that call sets userId and points() reads the balance for that id.
 * Screens are reached through tap(), which scrolls the shown lists until a row with the wanted
 * text appears, clicks it and launches the activity the click started. Toasts, dialogs and server
 * balances are polled with idleUntil instead of being asserted straight after a click.
 */
package com.melvitec.zhengqb.offers;

import static com.melvitec.zhengqb.AppStart.all;
import static com.melvitec.zhengqb.AppStart.idleUntil;
import static com.melvitec.zhengqb.AppStart.launch;
import static com.melvitec.zhengqb.AppStart.next;
import static com.melvitec.zhengqb.AppStart.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.YyitemNewUserActivity;
import com.melvitec.zhengqb.bitmap.display.ShareListDialog;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.UserSession;
import com.melvitec.zhengqb.utils.HttpUtils;
import com.melvitec.zhengqb.utils.UrlConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 18 to 24 and 29 to 31: the screens that the make-money tab's offer and survey rows open. */
@RunWith(AppTestRunner.class)
public class OfferScreensJobsTest {
    /**
     * Stays null until offers() runs; points() and the web survey URL check both read it.
     */
    String userId;

    /** Starts the app (a new account) and returns the make-money tab. */
    Activity offers() throws Exception {
        // Each call starts the app with a fresh account, so balances and sign-in totals start from
        // that account's values.
        MainActivity main = (MainActivity) AppStart.launchToMain();
        // Captured from the session so that server lookups in points() use the same user the
        // screens act for.
        userId = new UserSession(main).getUserId();
        // The tab activity hosted inside MainActivity is returned, because the rows that tap()
        // searches live in that activity's window.
        return main.getCurrentActivity();
    }

    /** Scrolls to the row that shows this text, taps it and returns the screen it starts. */
    static Activity tap(Activity a, String text) throws Exception {
        // The predicate walks every view, scrolls each shown ListView one position at a time and
        // idles the main looper after each step so that the row at that position gets bound. It
        // stops scrolling as soon as find sees the text and reports whether the row is now shown.
        idleUntil(() -> {
            // For views that are not a ListView the inner loop condition fails at once, so only
            // lists are scrolled.
            for (View v : all(a.getWindow().getDecorView(), new ArrayList<View>()))
                for (int i = 0; v instanceof ListView && v.isShown() && i < ((ListView) v).getCount() && find(a, text) == null; i++) {
                    ((ListView) v).setSelection(i);
                    ShadowLooper.idleMainLooper();
                }
            return find(a, text) != null;
        });
        // The click goes to the row built around the matched text view rather than to the text
        // view itself.
        row(find(a, text)).performClick();
        // next(a) yields the intent the click started, and launch builds that screen so the caller
        // can drive it.
        return launch(next(a));
    }

    Activity survey(String title) throws Exception {
        Activity offers = offers();
        // The survey rows appear only after this toggle is clicked, so the title lookup must come
        // after it.
        offers.findViewById(R.id.zqb_tv_survey).performClick();
        return tap(offers, title);
    }

    Activity tasks() throws Exception {
        Activity t = tap(offers(), "新手任务");
        // The task list is filled after the screen opens, so callers wait for at least one item
        // before counting or tapping.
        idleUntil(() -> list(t).getCount() > 0);
        return t;
    }

    static ListView list(Activity t) {
        return (ListView) t.findViewById(R.id.zqb_lv_body);
    }

    static void tapTask(Activity t, String title) {
        // The adapter position is found from the task's title view. The same value is passed as
        // the child index, the position and the id, which matches while the list shows from its
        // first item.
        int pos = list(t).getPositionForView(find(t, title));
        list(t).performItemClick(list(t).getChildAt(pos), pos, pos);
    }

    int points() {
        // Reads the live balance from the test server, so a later call reflects any reward granted
        // in between.
        return AppTestRunner.server.points(userId);
    }

    static void awaitToast(String text) {
        // showedToast looks at every toast shown so far, not only the latest, so a later toast
        // does not hide the match.
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void taskOfferListsTheTasks() throws Exception {
        Activity t = tasks();
        // A new account sees six tasks, and each title is shown next to its reward.
        assertEquals(6, list(t).getCount());
        assertFalse("no empty text over the tasks", t.findViewById(R.id.zqb_tv_empty).isShown());
        assertTrue(AppStart.visibleTexts(list(t), new ArrayList<>()).containsAll(List.of("完善个人资料", "20钱宝币", "分享到微信", "10钱宝币")));
    }

    @Test
    public void shareCountsOnceAndLeavesTheList() throws Exception {
        Activity t = tasks();
        int before = points();
        tapTask(t, "分享到微信");
        awaitToast("分享成功，稍后请查看到账消息！");
        // After a share the task leaves the list (six down to five) and the balance grows by
        // exactly 10.
        assertEquals(5, list(t).getCount());
        assertEquals(before + 10, points());

        // Relaunching with the same intent gives a fresh task screen in which the shared task is
        // listed again with its done marker.
        Activity again = launch(t.getIntent());
        idleUntil(() -> find(again, "分享到微信") != null);
        assertTrue("the shared task reads as done", ((View) find(again, "分享到微信").getParent()).findViewById(R.id.zqb_ImageView_one).isShown());
        // Only the number of toasts is compared because the refusal text is not asserted. An
        // unchanged balance shows that the second tap earned nothing.
        int toasts = ShadowToast.shownToastCount();
        tapTask(again, "分享到微信");
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(before + 10, points());
    }

    Activity pack() throws Exception {
        Activity t = tasks();
        // The download task starts the app pack screen instead of a toast, so next(t) yields that
        // screen's intent.
        tapTask(t, "下载新手应用");
        return launch(next(t));
    }

    static void install(Activity a, String pkg) {
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        // Registering the package lets package lookups find it. The broadcast then announces it
        // the way an install would, for any receiver that listens.
        shadowOf(a.getPackageManager()).installPackage(app);
        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void downRowOpensThePackAndAnAppDetail() throws Exception {
        Activity d = tap(pack(), "随手记账");
        assertEquals("随手记账", text(d, R.id.zqb_invite_title));
        assertEquals("共+30钱宝币", text(d, R.id.zqb_cate_fee));
        // The app record travels in the "cate" extra, so reading it shows exactly what the detail
        // screen was given.
        AppInfo2 app = (AppInfo2) d.getIntent().getSerializableExtra("cate");
        // The record gets four screenshot entries joined with "|".
        app.setInsPic(String.join("|", Collections.nCopies(4, app.getImages())));
        // The screenshot screen is built from the detail's own intent and taken through setup, so
        // it opens on the same app.
        ActivityController<YyitemNewUserActivity> shots = Robolectric.buildActivity(YyitemNewUserActivity.class, d.getIntent()).setup();
        ViewPager pager = (ViewPager) shots.get().findViewById(R.id.view_pager);
        // Pages 1 to 7 are visited in turn with a looper idle after each. The final check of item
        // 7 shows the pager holds at least eight pages.
        for (int i = 1; i < 8; i++) {
            pager.setCurrentItem(i); // the pager drops the pages left behind
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, pager.getCurrentItem());
        shots.destroy();
        // After destroy, no registered receiver may be the activity's installReceiver field, which
        // means destroying it unregisters that receiver.
        assertTrue("a closed detail hears no install", shadowOf(d.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver == ReflectionHelpers.getField(shots.get(), "installReceiver")));
    }

    @Test
    public void appDetailOpensDownloadsInstallsShares() throws Exception {
        // Deleting the downloaded files makes the second app start undownloaded, so its button has
        // to download first.
        for (File f : new File(UrlConfig.externalStorageDir, ".zhengqb").listFiles()) f.delete();
        Activity pack = pack();
        // The ledger app is installed before its detail opens, so the button reads 打开 and a click
        // claims the install reward.
        install(pack, "com.example.ledger");
        Activity opened = tap(pack, "随手记账");
        View open = opened.findViewById(R.id.zqb_btn_down);
        assertEquals("打开", text(opened, R.id.zqb_btn_down));
        int before = points();
        open.performClick();
        awaitToast("安装奖励30钱宝币已到账");
        assertEquals(before + 30, points());
        // A second open is refused with the already-claimed toast, and the balance stays at before
        // + 30.
        open.performClick();
        awaitToast("该应用的奖励已领取过");
        assertEquals(before + 30, points());

        Activity d = tap(pack, "消消乐");
        View button = d.findViewById(R.id.zqb_btn_down);
        button.performClick();
        // Once the download finishes, the button switches to its install label and an installer
        // intent has been started.
        idleUntil(() -> "安装赚钱".equals(text(d, R.id.zqb_btn_down)));
        Intent installer = shadowOf(d).getNextStartedActivity();
        // The installer intent carries the APK MIME type and a non-empty file, so a real download
        // reached the disk.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(new File(installer.getData().getPath()).length() > 0);
        button.performClick();
        // A second click restarts the installer on the same file URI instead of downloading again.
        assertEquals(installer.getData(), shadowOf(d).getNextStartedActivity().getData());
        install(d, "com.example.puzzle");
        // After the simulated install the button changes to 打开 without reopening the screen.
        idleUntil(() -> "打开".equals(text(d, R.id.zqb_btn_down)));
        d.findViewById(R.id.zqb_send_btn).performClick();
    }

    @Test
    public void profileTaskLeavesTheListWhenSaved() throws Exception {
        Activity t = tasks();
        int before = points();
        tapTask(t, "完善个人资料");
        // Robolectric does not return results by itself, so each for-result intent is captured
        // here and answered by hand, innermost screen first.
        Intent mine = shadowOf(t).getNextStartedActivityForResult().intent;
        Activity myself = launch(mine);
        myself.findViewById(R.id.zqb_myself_profile_edit).performClick();
        Intent edit = shadowOf(myself).getNextStartedActivityForResult().intent;
        Activity profile = launch(edit);
        profile.findViewById(R.id.zqb_Button_OK).performClick();
        // Clicking OK ends the profile screen once its save completes, and only then is its result
        // code known.
        idleUntil(profile::isFinishing);
        // Passing the profile result back makes the myself screen finish in turn, which the next
        // assertion checks.
        shadowOf(myself).receiveResult(edit, shadowOf(profile).getResultCode(), null);
        assertTrue(myself.isFinishing());
        // The task screen gets the myself result, removes the profile task (six down to five) and
        // the account gains 20.
        shadowOf(t).receiveResult(mine, shadowOf(myself).getResultCode(), null);
        assertEquals(5, list(t).getCount());
        assertEquals(before + 20, points());
    }

    @Test
    public void inviteCopiesTheLinkAndOpensTheShareList() throws Exception {
        Activity r = tap(offers(), "邀请好友");
        r.findViewById(R.id.zqb_btn_myshareapk).performClick();
        // The copy button confirms with a toast and puts the APK link on the clipboard.
        assertEquals("APK下载地址已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is built from the zqb.server system property, so it follows whichever
        // host the tests run against.
        assertEquals("https://" + System.getProperty("zqb.server") + "/apk/zqb.apk", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // not com.melvitec.integralwall
        assertEquals(View.GONE, r.findViewById(R.id.zqb_invite_to).getVisibility());
        r.findViewById(R.id.zqb_btn_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share button shows a ShareListDialog, and choosing WeChat in it dismisses the
        // dialog.
        assertTrue(share instanceof ShareListDialog && share.isShowing());
        share.findViewById(R.id.zqb_share_weixin).performClick();
        assertFalse(share.isShowing());
    }

    Activity openSign(Activity offers) throws Exception {
        Activity s = tap(offers, "每日签到");
        // The days label is empty until the sign screen has loaded its totals, so callers wait for
        // it before reading anything.
        idleUntil(() -> text(s, R.id.zqb_sign_days).length() > 0);
        return s;
    }

    @Test
    public void signShowsTheTotalsAndSignsIn() throws Exception {
        Activity offers = offers();
        Activity s = openSign(offers);
        assertEquals("共获得0钱宝币", text(s, R.id.zqb_sign_points));
        assertEquals("你已经连续签到0天", text(s, R.id.zqb_sign_days));
        // A fresh account has 0 points and 0 days, and only the newuser button is shown, so that
        // button is the one that signs in.
        assertFalse(s.findViewById(R.id.zqb_btn_sign).isShown());
        int before = points();
        s.findViewById(R.id.zqb_btn_newuser).performClick();
        awaitToast("签到成功,已获取奖励,请稍后查看!");
        // A successful sign-in closes the screen and adds 20. Reopening it then shows the 20 and a
        // one-day streak, with no sign button left.
        assertTrue(s.isFinishing());
        assertEquals(before + 20, points());

        Activity again = openSign(offers);
        assertEquals("共获得20钱宝币", text(again, R.id.zqb_sign_points));
        assertEquals("你已经连续签到1天", text(again, R.id.zqb_sign_days));
        assertFalse(again.findViewById(R.id.zqb_btn_newuser).isShown() || again.findViewById(R.id.zqb_btn_sign).isShown());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        Activity offers = offers();
        // Both screens open before either signs, so both still show the sign button and the second
        // click reaches the server after the first has already signed.
        Activity first = openSign(offers), second = openSign(offers);
        first.findViewById(R.id.zqb_btn_newuser).performClick();
        awaitToast("签到成功,已获取奖励,请稍后查看!");
        int after = points();
        second.findViewById(R.id.zqb_btn_newuser).performClick();
        awaitToast("签到失败!");
        // The refused sign-in keeps the screen open and leaves the balance unchanged.
        assertFalse(second.isFinishing());
        assertEquals(after, points());
    }

    static String submit(String number) {
        // Acts on the latest dialog, so the caller must have opened the order dialog first.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.zqb_shopping_order)).setText(number);
        int toasts = ShadowToast.shownToastCount();
        d.findViewById(R.id.zqb_btnTag).performClick();
        // Comparing toast counts waits for a new toast even when its text matches an earlier one.
        // The latest toast text is returned, which also covers the empty-input prompt.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shopOpensTheBrowserAndTakesAnOrderOnce() throws Exception {
        Activity shop = tap(offers(), "购物返利");
        shop.findViewById(R.id.zqb_btn_sign).performClick();
        Intent browse = shadowOf(shop).getNextStartedActivity();
        // The browse button starts ACTION_VIEW on the shop address. Action and data are joined
        // into one string so both are checked in a single assertion.
        assertEquals(Intent.ACTION_VIEW + " http://www.shop.example/", browse.getAction() + " " + browse.getDataString());
        // nanoTime gives a number the server has not seen before, so the first submit is accepted
        // and the repeat is refused.
        String number = "T" + System.nanoTime();
        shop.findViewById(R.id.zqb_btn_send).performClick();
        assertEquals("提交成功，请等待返利", submit(number));
        shop.findViewById(R.id.zqb_btn_send).performClick();
        assertEquals("该订单号已提交过", submit(number));
    }

    @Test
    public void anEmptyOrderNumberSendsNothing() throws Exception {
        Activity shop = tap(offers(), "购物返利");
        shop.findViewById(R.id.zqb_btn_send).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        assertEquals("请先输入订单编号！", submit(""));
        // An empty number only prompts. The same dialog is still the latest one and is still
        // showing, so nothing was sent.
        assertTrue(order == ShadowDialog.getLatestDialog() && order.isShowing());
    }

    @Test
    public void uploadSurveySendsTheScreenshot() throws Exception {
        Activity r = survey("手机使用习惯调查");
        // This survey shows the upload panel and hides the send panel. The order survey below
        // expects the opposite.
        assertTrue(r.findViewById(R.id.zqb_upload_main).isShown());
        assertFalse(r.findViewById(R.id.zqb_send_main).isShown());
        r.findViewById(R.id.zqb_btn_select).performClick();
        Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
        File shot = Files.write(new File(r.getCacheDir(), "shot.png").toPath(), new byte[] { 1, 2, 3 }).toFile();
        // The picker result is returned with a "paths" string list that holds a three-byte file
        // written into the cache.
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", new ArrayList<>(List.of(shot.getPath()))));
        assertEquals("上传", text(r, R.id.zqb_upload_pic1));
        int before = points();
        r.findViewById(R.id.zqb_btn_upload).performClick();
        // The path label gets the response prefix once the upload returns, and only then are the
        // label and the +20 reward checked.
        idleUntil(() -> text(r, R.id.zqb_upload_pic1_path).startsWith("响应信息："));
        assertEquals("上传成功", text(r, R.id.zqb_upload_pic1));
        assertEquals(before + 20, points());
    }

    @Test
    public void orderSurveySendsTheSurveysOwnFields() throws Exception {
        Activity r = survey("购物满意度调查");
        assertTrue(r.findViewById(R.id.zqb_send_main).isShown());
        assertFalse(r.findViewById(R.id.zqb_upload_main).isShown());
        int before = points();
        r.findViewById(R.id.zqb_btn_send).performClick();
        assertEquals("发送成功!", submit("S" + System.nanoTime()));
        assertEquals(before + 30, points());
    }

    @Test
    public void webSurveyLoadsThePageTakesAFileAndBackWalksHistory() throws Exception {
        Activity w = survey("网页问卷");
        WebView web = (WebView) w.findViewById(R.id.zqb_research_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must end with the current user id, session id and surId 3. Fetching it
        // directly checks that the server serves that survey page.
        assertTrue(url.endsWith("/getSurlib?userId=" + userId + "&sid=" + new UserSession(w).getSid() + "&surId=3"));
        assertTrue(HttpUtils.fetchString(url).contains("网页问卷"));
        Uri[] picked = new Uri[1];
        // The chooser callback stores the first returned URI, and the result given to the activity
        // must reach that callback unchanged.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris[0], null);
        Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///shot.png")));
        assertEquals("file:///shot.png", picked[0].toString());
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(url + "&answer=ok");
        // With two history entries the first back press goes back once inside the WebView and the
        // activity stays. The second finds no history and finishes it.
        back(w);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(w.isFinishing());
        back(w);
        assertTrue(w.isFinishing());
    }

    static void back(Activity a) {
        // Down and up are both sent, so a handler on either half of the key press sees it.
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
            a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static TextView find(Activity a, String prefix) {
        // Returns the first shown TextView in traversal order whose text starts with the prefix,
        // or null if none does. Callers rely on that null to keep scrolling.
        for (View v : all(a.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) return (TextView) v;
        return null;
    }
}
