/*
 * Robolectric tests of the make-money tab against AppTestRunner.server: offer paging, banners, row
 * routing, download, install and trial, sign-in rows, surveys, the pop-up ad, push deep links,
 * gift coins and the back prompt. freshDevice runs before and after every test. It deletes
 * downloaded files and clears UsageWatcher's static instance so that no run inherits another's
 * state. tab0 launches the main screen and waits for the offers to load into the static
 * ViewPagerActivity.appList, which every tab instance shares. Installs are faked through the
 * shadow package manager plus an install broadcast, and rewards are checked by reading the
 * server's points for the session user.
 */
package com.melvitec.zhengqb.makemoney;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.melvitec.zhengqb.*;
import com.melvitec.zhengqb.activity.*;
import com.melvitec.zhengqb.adapter.*;
import com.melvitec.zhengqb.backend.*;
import com.melvitec.zhengqb.bitmap.display.*;
import com.melvitec.zhengqb.model.*;
import com.melvitec.zhengqb.utils.*;
import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** Tab 0 (ViewPagerActivity in MainActivity): offers, banners, downloads, installs, rewards. */
@RunWith(AppTestRunner.class)
public class MakeMoneyJobsTest {
    /**
     * APP is the ledger offer's row title, LEDGER is its package, and APK is the MIME type every
     * install intent must carry.
     */
    static final String APP = "随手记账", LEDGER = "com.example.ledger", APK = "application/vnd.android.package-archive";
    final Context ctx = RuntimeEnvironment.getApplication();

    /** A fresh device and process: no downloads, no usage watcher of an earlier run. */
    @Before
    @After
    public void freshDevice() {
        // listFiles returns null when the folder does not exist, which the loop guard allows for.
        File[] apks = new File(UrlConfig.externalStorageDir, ".zhengqb").listFiles();
        for (int i = 0; apks != null && i < apks.length; i++) apks[i].delete();
        // The watcher is a static singleton, so without this reset a later test would see timers
        // and packages from an earlier one.
        ReflectionHelpers.setStaticField(UsageWatcher.class, "instance", null);
    }

    @Test
    public void offerListPagesOnScrollUntilAShortPage() throws Exception {
        // The puzzle app is installed before the list loads, and an installed app with no record
        // must be dropped from the offers.
        install("com.example.puzzle");
        ListView list = list(tab0(null), CategoryAdapter2.class);
        assertEquals(19, ViewPagerActivity.appList.size());
        assertFalse("an installed app with no record is left out", names(list).contains("消消乐"));
        assertFalse(ShadowToast.showedToast("没有更多的数据了！"));
        // Scrolling to the end fetches the next page. It holds one more offer, so the short page
        // ends paging, shows the no-more toast and removes the footer.
        scrollToEnd(list);
        AppStart.idleUntil(() -> ShadowToast.showedToast("没有更多的数据了！"));
        assertTrue(names(list).contains("每日资讯14"));
        assertEquals(0, list.getFooterViewsCount());
        scrollToEnd(list);
        // Waits 1.5 s for a request that must not be sent, since the list stays at 20.
        idleFor(1500, null);
        assertEquals("a short page ends the paging", 20, ViewPagerActivity.appList.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws the screen
    public void bannersShowTheirImagesScrollWithTheirDotsAndOpenShopping() throws Exception {
        ViewPagerActivity tab = tab0(null);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.zqb_banner_pager);
        // The first page must hold a decoded bitmap, not a placeholder.
        AppStart.idleUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        ViewGroup dots = (ViewGroup) tab.findViewById(R.id.zqb_dot_layout);
        // The pager advances by itself. Once it is on item 1, the first dot is normal and the
        // second is focused.
        AppStart.idleUntil(() -> pager.getCurrentItem() == 1);
        int[] dot = { R.drawable.zqb_dot_normal, R.drawable.zqb_dot_focused };
        for (int i = 0; i < 2; i++) assertEquals(dot[i], shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        // Pages are found by their Banner tag rather than their position, so the click lands on
        // banner2 whichever slot it occupies.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((Banner) pager.getChildAt(i).getTag()).getImagePath().equals("images/banner2.png")) pager.getChildAt(i).performClick();
        Intent shop = AppStart.next(tab);
        assertEquals(ShoppingActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("images/banner2.png", ((Banner) shop.getSerializableExtra("banner")).getImagePath());
    }

    @Test
    public void rowTapOpensTheScreenOfItsType() throws Exception {
        ViewPagerActivity tab = tab0(null);
        ListView list = list(tab, CategoryAdapter2.class);
        // Parallel arrays: each name's row must open the screen at the same index and pass its
        // AppInfo2 as "cate".
        String[] names = { "新手任务", "邀请好友", "每日签到", "幸运抽奖", "购物返利", "随手记账" };
        Class<?>[] screens = { NewUserTaskActivity.class, RecommendActivity.class, MoreSignActivity.class, MoreLotteryActivity.class,
                ShoppingActivity.class, YyitemActivity.class };
        for (int i = 0; i < names.length; i++) {
            row(list, names[i]).performClick();
            Intent opened = AppStart.next(tab);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(names[i], ((AppInfo2) opened.getSerializableExtra("cate")).getName());
        }
        // A plain info row opens a URL built from the server address instead of a screen.
        row(list, "每日资讯1").performClick();
        assertEquals(UrlConfig.serverUrl + "about", AppStart.next(tab).getDataString());
    }

    @Test
    public void rowButtonDownloadsThenInstallsThenOffersTheTrial() throws Exception {
        ViewPagerActivity tab = tab0(null);
        ListView list = list(tab, CategoryAdapter2.class);
        int before = points();
        // The download's report pays 30 points once it is done.
        download(tab, list);
        assertEquals(before + 30, points());
        // After the download, the same button starts the install intent instead of downloading
        // again.
        button(list, APP).performClick();
        assertEquals(APK, AppStart.next(tab).getType());
        packageAdded(LEDGER);
        assertEquals("体验赚钱", text(button(list, APP)));
        AppInfo2 puzzle = null; // an offer that takes no step, bound fresh and into this row
        for (Object app : ViewPagerActivity.appList) if (((AppInfo2) app).getName().equals("消消乐")) puzzle = (AppInfo2) app;
        // This offer is rebound into the ledger row's view. Rebinding must reset the button label,
        // so it has to match a freshly built view.
        puzzle.setCateSort("-1");
        // Adapter positions include the header rows, so the offset is added to the index in
        // appList.
        int at = list.getHeaderViewsCount() + ViewPagerActivity.appList.indexOf(puzzle);
        View reused = list.getAdapter().getView(at, row(list, APP), list);
        assertEquals(text(list.getAdapter().getView(at, null, list).findViewById(R.id.zqb_btn)), text(reused.findViewById(R.id.zqb_btn)));
    }

    @Test
    public void appDetailShowsShotsDownloadsAndRelabelsOnInstall() throws Exception {
        ViewPagerActivity tab = tab0(null);
        row(list(tab, CategoryAdapter2.class), APP).performClick();
        YyitemActivity detail = (YyitemActivity) AppStart.launch(AppStart.next(tab));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
        detail.findViewById(R.id.zqb_send_btn).performClick();
        Button action = (Button) detail.findViewById(R.id.zqb_btn_down);
        action.performClick();
        AppStart.idleUntil(() -> text(action).equals("安装赚钱"));
        assertEquals(APK, AppStart.next(detail).getType());
        // Only the offer's own package changes the label; another package's install leaves it
        // alone.
        packageAdded("com.example.reader");
        assertEquals("another app's install leaves the label", "安装赚钱", text(action));
        packageAdded(LEDGER);
        assertEquals("体验赚钱", text(action));
        AppInfo2 app = (AppInfo2) detail.getIntent().getSerializableExtra("cate");
        // Four copies of the images string, joined by '|', give the relaunched detail more
        // screenshots. Paging to item 7 needs at least eight pages.
        app.setInsPic(String.join("|", Collections.nCopies(4, app.getImages())));
        ViewPager shots = (ViewPager) AppStart.launch(detail.getIntent()).findViewById(R.id.view_pager);
        for (int i = 1; i < 8; i++) {
            shots.setCurrentItem(i); // the pager drops the pages left behind
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, shots.getCurrentItem());
    }

    @Test
    public void triedAppShowsTheRewardNoticeAndLeavesTheList() throws Exception {
        ViewPagerActivity tab = tab0(null);
        ListView list = list(tab, CategoryAdapter2.class);
        download(tab, list);
        int paid = points();
        packageAdded(LEDGER);
        // The trial only counts while the package shows as running, which the shadow process list
        // provides.
        running(LEDGER);
        button(list, APP).performClick();
        assertTrue(ShadowToast.showedToast("[随手记账]体验10秒后获得奖励"));
        AppStart.idleUntil(() -> ShadowToast.showedToast("恭喜！[随手记账]安装成功，稍后我们将通知您的到账情况"));
        assertFalse(names(list).contains(APP));
        // No points are paid here; the notice only promises a later notification.
        assertEquals(paid, points());
    }

    @Test
    public void rewardIsPaidOnce() throws Exception {
        ViewPagerActivity tab = tab0(null);
        int before = points();
        download(tab, list(tab, CategoryAdapter2.class));
        // Deleting the file and the watcher lets the same download run again. The server still
        // pays only once, so the total is 30.
        freshDevice();
        download(tab, list(tab, CategoryAdapter2.class));
        assertEquals(before + 30, points());
    }

    @Test
    public void signRowsArePaidAfterTheirTimeEachLeavesItsOwnRowAndAStaleClaimFails() throws Exception {
        install(LEDGER);
        install("com.example.puzzle");
        // Both apps are installed and running, so both appear as sign-in rows, and two main
        // screens each build their own list.
        running(LEDGER, "com.example.puzzle");
        ListView first = list(tab0(null), SignAdapter.class);
        ListView second = list(tab0(new Intent(ctx, MainActivity.class)), SignAdapter.class);
        int before = points();
        row(first, APP).performClick();
        // The second claim starts a second after the first.
        idleFor(1000, null);
        row(first, "消消乐").performClick();
        // The other screen's row claims the ledger app again. Only one claim per app succeeds, so
        // this one fails.
        row(second, APP).performClick();
        assertTrue(ShadowToast.showedToast("签到10秒后获得奖励"));
        AppStart.idleUntil(() -> ShadowToast.showedToast("随手记账签到成功！") && ShadowToast.showedToast("消消乐签到成功！")
                && ShadowToast.showedToast("随手记账签到失败！"));
        // Two successful claims pay 3 and 5 coins; the failed claim adds nothing.
        assertEquals(before + 3 + 5, points());
        assertFalse(names(first).contains(APP) || names(first).contains("消消乐"));
        // A failed claim keeps its row, and only rows that succeed leave their own list.
        assertTrue(names(second).contains(APP));
    }

    @Test
    public void surveyRowsOpenTheScreenOfTheirType() throws Exception {
        ViewPagerActivity tab = tab0(null);
        tab.findViewById(R.id.zqb_tv_survey).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = list(tab, ResearchAdapter.class);
        row(list, "手机使用习惯调查").performClick();
        assertEquals(ResearchActivity.class.getName(), opened(tab));
        row(list, "网页问卷").performClick();
        assertEquals(ResearchWebActivity.class.getName(), opened(tab));
        // Surveys are routed by ctype. Cleared through reflection, it must open no screen.
        for (Object survey : (List<?>) ReflectionHelpers.getField(tab, "noticeList")) ((NoticeItem) survey).setCtype(null);
        row(list, "网页问卷").performClick();
        assertNull("a survey without a known type opens nothing", shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void popUpAdShowsItsImageAndItsButtonDownloads() throws Exception {
        tab0(null);
        Dialog ad = dialog(AppOfferDialog.class);
        ImageView image = (ImageView) ad.findViewById(R.id.mainimg);
        // The ad image starts as the launcher icon and is replaced once the real image loads.
        AppStart.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_launcher);
        Button button = (Button) ad.findViewById(R.id.zqb_btn_down);
        button.performClick();
        AppStart.idleUntil(() -> text(button).equals("安装赚钱"));
        packageAdded("com.example.reader");
        assertEquals("another app's install leaves the label", "安装赚钱", text(button));
        packageAdded(LEDGER);
        assertEquals("体验赚钱", text(button));
    }

    @Test
    public void pushDeepLinkOpensTheDetailOnceWithItsBill() throws Exception {
        tab0(null);
        // The second launch carries billid and appid extras, which must open the detail of the
        // offer with that id and pass the bill on.
        ViewPagerActivity tab = tab0(new Intent(ctx, MainActivity.class).putExtra("billid", "B7").putExtra("appid", "2"));
        Intent detail = AppStart.next(tab);
        assertEquals("消消乐", ((AppInfo2) detail.getSerializableExtra("cate")).getName());
        assertEquals("B7", detail.getStringExtra("billid"));
        scrollToEnd(list(tab, CategoryAdapter2.class));
        // All 21 offers are loaded first, so "999" is absent because it is unlisted, not because a
        // page is missing.
        AppStart.idleUntil(() -> ViewPagerActivity.appList.size() == 21);
        tab.sendBroadcast(new Intent("com.melvitec.openpushmsgboradcast").putExtra("ads", "999")); // an offer no longer listed
        idleFor(1500, null);
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void giftCoinsAreClaimedOnceThenFail() throws Exception {
        tab0(null);
        // The giftmoney extra opens the coin dialog. Layout 1 claims, layout 2 shows success and
        // layout 3 shows failure.
        ViewPagerActivity tab = tab0(new Intent(ctx, MainActivity.class).putExtra("giftmoney", "1"));
        int before = points();
        Dialog gift = claimGift();
        assertEquals("50钱宝币", text(gift.findViewById(R.id.zqb_dl_content)));
        assertTrue(gift.findViewById(R.id.zqb_LinearLayout_2).isShown());
        assertEquals(before + 50, points());
        gift.findViewById(R.id.zqb_img_button_close).performClick();
        // A second claim through the push broadcast must show the failure layout and pay nothing.
        tab.sendBroadcast(new Intent("com.melvitec.openpushmsgboradcast").putExtra("giftmoney", "1"));
        assertTrue(claimGift().findViewById(R.id.zqb_LinearLayout_3).isShown());
        assertEquals(before + 50, points());
    }

    @Test
    public void backOnTab0OffersToInstallADownloadedApp() throws Exception {
        ViewPagerActivity tab = tab0(null);
        download(tab, list(tab, CategoryAdapter2.class));
        // Back on this tab finds a downloaded but uninstalled app and offers to install it.
        tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(text(prompt.findViewById(R.id.zqb_dl_content)).contains("随手记账尚未安装"));
        prompt.findViewById(R.id.zqb_confirm).performClick();
        assertEquals(APK, AppStart.next(tab).getType());
    }

    ViewPagerActivity tab0(Intent main) throws Exception {
        // A null intent takes the normal start; any other intent launches MainActivity as given.
        MainActivity a = (MainActivity) (main == null ? AppStart.launchToMain() : AppStart.launch(main));
        ViewPagerActivity tab = (ViewPagerActivity) a.getCurrentActivity();
        // Waits for both the loading view to hide and appList to fill, since either can come
        // first.
        AppStart.idleUntil(() -> tab.findViewById(R.id.zqb_main_load).getVisibility() == View.GONE && !ViewPagerActivity.appList.isEmpty());
        return tab;
    }

    int points() { return AppTestRunner.server.points(new UserSession(ctx).getUserId()); }

    /** Taps 下载 on the app's row: the download with its progress, install intent and report. */
    void download(Activity tab, ListView list) {
        Button button = button(list, APP);
        List<String> shown = new ArrayList<>();
        // Progress labels pass quickly, so every label the button takes is recorded to prove that
        // "100%" was shown.
        button.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence t, int a, int b, int c) {}
            public void onTextChanged(CharSequence t, int a, int b, int c) { shown.add(t.toString()); }
            public void afterTextChanged(android.text.Editable t) {}
        });
        int before = points();
        button.performClick();
        AppStart.idleUntil(() -> text(button).equals("安装赚钱"));
        assertTrue(shown.toString(), shown.contains("100%"));
        assertEquals(APK, AppStart.next(tab).getType());
        // Waits up to 3 s for the server report to change the points, and goes on regardless.
        idleFor(3000, () -> points() != before);
        // The button is looked up again from a freshly built row, so the label must come from the
        // file on disk, not from this view's state.
        assertEquals("the label follows the file", "安装赚钱", text(button(list, APP)));
    }

    static void idleFor(long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        // The deadline is wall-clock time. With a null done the wait always runs the full ms.
        AppStart.idleUntil(() -> System.currentTimeMillis() > end || done != null && done.getAsBoolean());
    }

    Dialog claimGift() {
        Dialog gift = dialog(CoinExchangeDialog.class);
        gift.findViewById(R.id.zqb_LinearLayout_1).performClick();
        // The claim layout hides once the server's answer arrives.
        AppStart.idleUntil(() -> !gift.findViewById(R.id.zqb_LinearLayout_1).isShown());
        return gift;
    }

    static Dialog dialog(Class<?> type) {
        // A one-slot array lets the lambda record its find. The last matching dialog that is
        // showing wins.
        Dialog[] found = new Dialog[1];
        AppStart.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    /** The system installs the package and says so (Robolectric's manifest receivers lack their data scheme). */
    void packageAdded(String pkg) {
        install(pkg);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // The receiver is called directly, and the broadcast still goes out for receivers
        // registered at runtime.
        new InstallReceiver().onReceive(ctx, added);
        ctx.sendBroadcast(added);
        ShadowLooper.idleMainLooper();
    }

    void running(String... pkgs) {
        List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<>();
        // Replaces the whole process list, and each entry gets pid 1.
        for (String pkg : pkgs) procs.add(new ActivityManager.RunningAppProcessInfo(pkg, 1, null));
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(procs);
    }

    void scrollToEnd(ListView list) {
        list.smoothScrollToPosition(list.getCount() - 1);
        // A smooth scroll moves only as the clock advances, so 30 steps of 100 ms give it 3 s of
        // scrolling.
        for (int i = 0; i < 30; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The shown list page (offers, sign-in or surveys) of that adapter. */
    static ListView list(Activity a, Class<?> adapterType) {
        ViewGroup pages = (ViewGroup) a.findViewById(R.id.zqb_vp_content);
        for (int i = 0; i < pages.getChildCount(); i++) {
            Adapter ad = ((ListView) pages.getChildAt(i)).getAdapter();
            // A list with headers or footers wraps its adapter, so the inner adapter is tested.
            // The result is null when no page matches.
            if (adapterType.isInstance(ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad)) return (ListView) pages.getChildAt(i);
        }
        return null;
    }

    /** The rows the list's adapter builds, by their titles, as the list shows them. */
    static Map<String, View> rows(ListView list) {
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter and not read from visible children, so
            // off-screen rows are included. Clicks on them act on these detached views.
            View row = list.getAdapter().getView(i, null, list);
            // Views without a title, such as headers, are skipped. If two rows share a title, the
            // later view replaces the earlier one but keeps its first place in the order.
            if (row != null && row.findViewById(R.id.zqb_yyName) != null) rows.put(text(row.findViewById(R.id.zqb_yyName)), row);
        }
        return rows;
    }

    static View row(ListView list, String name) { return rows(list).get(name); }

    static Set<String> names(ListView list) { return rows(list).keySet(); }

    static String opened(Activity a) { return AppStart.next(a).getComponent().getClassName(); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    /**
     * Throws if no row has that name, because row returns null.
     */
    static Button button(ListView list, String name) { return (Button) row(list, name).findViewById(R.id.zqb_btn); }
}
