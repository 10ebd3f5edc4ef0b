package com.melvitec.zhengqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.melvitec.zhengqb.AppStart;
import com.melvitec.zhengqb.AppTestRunner;
import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.activity.MainActivity;
import com.melvitec.zhengqb.activity.MoreNewsActivity;
import com.melvitec.zhengqb.api.LoginRequest;
import com.melvitec.zhengqb.backend.PushReceiver;
import com.melvitec.zhengqb.bitmap.display.MessageDialog;
import com.melvitec.zhengqb.model.UserSession;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 39 to 48: the account screens reached from the user centre, my profile and the exchange tab. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The tests' view of the app's stored user, which they read and change directly to set up
     * cases and to check outcomes.
     */
    private final UserSession session = new UserSession(ctx);

    private static Activity tab(int i) throws Exception {
        MainActivity main = (MainActivity) AppStart.launchToMain();
        View load = main.getCurrentActivity().findViewById(R.id.zqb_main_load);
        AppStart.idleUntil(() -> load.getVisibility() == View.GONE); // tab 0's first load and its notice end first
        // Clears toasts raised so far, so that toast() only sees toasts that come later.
        ShadowToast.reset();
        main.tabHost.setCurrentTab(i);
        ShadowLooper.idleMainLooper();
        return main.getCurrentActivity();
    }

    private static Activity open(Activity from, int control) throws Exception {
        from.findViewById(control).performClick();
        // The click has to start an activity within 20 s, and that activity is then built and
        // returned.
        return AppStart.launch(AppStart.next(from));
    }

    private static Activity myself(int control) throws Exception {
        return open(open(tab(1), R.id.zqb_userinfo_myself), control);
    }

    private static TextView find(Object in, int id) {
        // Looks up the id in an activity or under a view, and the found view has to be a TextView
        // or the cast fails.
        return (TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id));
    }

    private static void type(Object in, int id, String text) {
        find(in, id).setText(text);
    }

    private static String text(Object in, int id) {
        return find(in, id).getText().toString();
    }

    private static String toast() {
        // Waits for any toast, then clears them so the next call waits for a new one. A toast left
        // over from an earlier step would be returned at once.
        AppStart.idleUntil(() -> ShadowToast.getLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return t;
    }

    private static String dialog() {
        // Only a MessageDialog that is showing counts. It is dismissed and the looper idled, so
        // that the next dialog() call is not satisfied by the same dialog.
        AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        String message = text(d.getWindow().getDecorView(), R.id.zqb_dl_content);
        d.dismiss();
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void profileEditIsSavedAndTheViewShowsTheNewValues() throws Exception {
        Activity show = myself(R.id.zqb_myself_profile);
        show.findViewById(R.id.zqb_text_button_edit).performClick();
        // The edit screen is started for a result, and the request is kept here so the result can
        // be fed back to the view screen below.
        IntentForResult edit = shadowOf(show).getNextStartedActivityForResult();
        Activity form = AppStart.launch(edit.intent);
        type(form, R.id.zqb_et_Profile_QQ, "5566778");
        type(form, R.id.zqb_et_Profile_NickName, "小钱");
        String sid = session.getSid();
        // A sid the server refuses produces the failure toast, and the form has to stay open with
        // no result set.
        session.setSid("expired");
        form.findViewById(R.id.zqb_Button_OK).performClick();
        assertEquals("a refused update", "更新失败！", toast());
        assertFalse(form.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        session.setSid(sid);
        form.findViewById(R.id.zqb_Button_OK).performClick();
        assertEquals("更新结束！", toast());
        assertTrue(form.isFinishing());
        // Hands the form's result back as the framework would after a real edit, so the view
        // screen acts on it before the fields are checked.
        shadowOf(show).receiveResult(edit.intent, shadowOf(form).getResultCode(), null);
        assertEquals("5566778", text(show, R.id.zqb_et_Profile_QQ));
        assertEquals("小钱", text(show, R.id.zqb_et_Profile_NickName));
    }

    @Test
    public void oneFieldIsSavedWithTheServersMessage() throws Exception {
        Activity edit = myself(R.id.zqb_myself_email);
        type(edit, R.id.zqb_userinfo_edit, "me@mail.example");
        edit.findViewById(R.id.zqb_Button_OK).performClick();
        assertEquals("修改成功", dialog());
        // The saved address is checked in the session, not only in the dialog text.
        assertEquals("me@mail.example", session.getEmail());
        assertTrue(edit.isFinishing());
    }

    private String phone;

    private Activity askCode(String prefix) throws Exception {
        Activity a = myself(R.id.zqb_myself_phone);
        // The number is the prefix followed by the user id, so prefix "139000" and id "42" give
        // "13900042". It is kept in a field because the wait below and the test both read it.
        phone = prefix + session.getUserId();
        type(a, R.id.zqb_Et_Profile_sjnum, phone);
        a.findViewById(R.id.zqb_btn_getcode).performClick();
        // The wait ends once the server has recorded a code for this number and the button's
        // countdown shows 60.
        AppStart.idleUntil(() -> AppTestRunner.server.lastSmsCode(phone) != null && text(a, R.id.zqb_btn_getcode).equals("60"));
        return a;
    }

    @Test
    public void phoneChangesWithTheCodeSentToIt() throws Exception {
        Activity a = askCode("139000");
        // The countdown then has to tick to 59 before the code is typed in.
        AppStart.idleUntil(() -> text(a, R.id.zqb_btn_getcode).equals("59"));
        type(a, R.id.zqb_et_pin, AppTestRunner.server.lastSmsCode(phone));
        a.findViewById(R.id.zqb_btn_Submit).performClick();
        assertEquals("手机号码验证成功", dialog());
        assertEquals(phone, session.getPhone());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity a = askCode("137000");
        String before = session.getPhone();
        type(a, R.id.zqb_et_pin, "x");
        a.findViewById(R.id.zqb_btn_Submit).performClick();
        assertEquals("验证码错误", dialog());
        // A refused code leaves the session's phone unchanged.
        assertEquals(before, session.getPhone());
    }

    /**
     * Fills in the old, new and confirming passwords, submits, and returns the same activity.
     */
    private Activity setPassword(Activity a, String old, String pwd, String confirm) {
        type(a, R.id.zqb_userinfo_edit, old);
        type(a, R.id.zqb_epassword, pwd);
        type(a, R.id.zqb_Eaffirmepassword, confirm);
        a.findViewById(R.id.zqb_btn_Submit).performClick();
        return a;
    }

    @Test
    public void goodPasswordIsSetAndTheSessionLogsInAgainWithIt() throws Exception {
        Activity a = myself(R.id.zqb_myself_password);
        String old = session.getPassword(), sid = session.getSid();
        setPassword(a, old, "abc123", "abc123");
        assertEquals("恭喜您密码设置成功！", toast());
        assertTrue(a.isFinishing());
        // A successful change makes the app log in again, which shows as a new sid, and the stored
        // password follows.
        AppStart.idleUntil(() -> !session.getSid().equals(sid));
        assertEquals("abc123", session.getPassword());
    }

    @Test
    public void afterAPasswordChangeTheOldPasswordNoLongerLogsIn() throws Exception {
        Activity a = myself(R.id.zqb_myself_password);
        String old = session.getPassword();
        setPassword(a, old, "new4567", "new4567");
        assertEquals("恭喜您密码设置成功！", toast());
        session.setPassword(old);
        // The login call answers "0" when refused and "200" when accepted, so the old password has
        // to fail and the new one has to pass.
        assertEquals("0", new LoginRequest(ctx).login(""));
        session.setPassword("new4567");
        assertEquals("200", new LoginRequest(ctx).login(""));
    }

    @Test
    public void eachPasswordRuleShowsItsError() throws Exception {
        Activity a = myself(R.id.zqb_myself_password);
        String old = session.getPassword();
        // Each row pairs with the row at the same index in inputs: an empty password, 5
        // characters, 9 characters, Chinese characters, and two passwords that differ. Passwords
        // of 6 and 7 characters are accepted in the tests above.
        int[][] cases = {{R.string.nullpassword}, {R.string.lengtherro}, {R.string.lengtherro}, {R.string.chineseerro}, {R.string.erropassword}};
        String[][] inputs = {{"", ""}, {"abc12", "abc12"}, {"abc123456", "abc123456"}, {"密码abcd", "密码abcd"}, {"abc123", "abc124"}};
        for (int i = 0; i < cases.length; i++) {
            setPassword(a, old, inputs[i][0], inputs[i][1]);
            assertEquals(a.getString(cases[i][0]), text(a, R.id.zqb_erroText));
        }
        // None of these cases saves a password or closes the screen.
        assertEquals(old, session.getPassword());
        assertTrue(!a.isFinishing());
    }

    private NetworkInfo network;

    /** Takes the device off its network, or puts it back. */
    private void offline(boolean off) {
        // Going offline saves the current network info so that going back online can restore it.
        // Calling with false before any call with true would restore null and leave the device
        // offline.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    private void bind(String name, String pwd) throws Exception {
        Activity a = myself(R.id.zqb_myself_bind);
        type(a, R.id.zqb_price_username, name);
        // Chinese characters in the password are refused with their own toast.
        type(a, R.id.zqb_price_pwd, "密码");
        a.findViewById(R.id.zqb_price_submit).performClick();
        assertEquals("密码不能包含中文", toast());
        type(a, R.id.zqb_price_pwd, pwd);
        // With no active network, submitting shows the network error toast instead of binding.
        offline(true);
        a.findViewById(R.id.zqb_price_submit).performClick();
        assertEquals("网络异常，请检查网络连接", toast());
        offline(false);
        a.findViewById(R.id.zqb_price_submit).performClick();
        assertEquals("绑定成功", toast());
    }

    private String login(Activity a, int page, String name, String pwd) {
        // Reads the login screen's private pageViews list by reflection, where page is the list
        // index and each login tab has its own page.
        View v = ((List<View>) ReflectionHelpers.getField(a, "pageViews")).get(page);
        type(v, R.id.zqb_price_username, name);
        type(v, R.id.zqb_price_pwd, pwd);
        v.findViewById(R.id.zqb_price_submit).performClick();
        return toast();
    }

    @Test
    public void boundNameLogsInOnAnotherDeviceAndTheSessionSwitchesToIt() throws Exception {
        AppStart.launchToMain();
        String account = session.getUserId();
        bind("n" + account, "pw" + account);
        // Clearing this preference file makes the app start as a new device, which then gets a
        // user id of its own.
        ctx.getSharedPreferences("integralwall_userinfo", 0).edit().clear().commit();
        Activity a = open(tab(1), R.id.zqb_userinfo_login);
        String device = session.getUserId();
        assertNotEquals(account, device);
        assertEquals("用户名或密码错误", login(a, 0, "n" + account, "wrong"));
        assertEquals("登录成功", login(a, 0, "n" + account, "pw" + account));
        AppStart.launchToMain();
        // After logging in with the bound name, the session keeps this device's id but carries the
        // bound account's avatar URL.
        assertEquals(device, session.getUserId());
        assertTrue(session.getIconUrl().endsWith("/files/u" + account + ".png"));
    }

    @Test
    public void loginTabsPageAndThirdPartyTasksBindAndLogIn() throws Exception {
        Activity a = open(tab(1), R.id.zqb_userinfo_login);
        String name = "t" + session.getUserId();
        offline(true);
        // With no network, each tab's page shows the network error instead of logging in.
        int[] tabs = { R.id.zqb_login_tab1, R.id.zqb_login_tab2, R.id.zqb_login_tab3 };
        for (int i = 0; i < 3; i++) {
            a.findViewById(tabs[i]).performClick();
            assertEquals("网络异常，请检查网络连接", login(a, i, name, "pw1234"));
        }
        offline(false);
        a.findViewById(R.id.zqb_login_tab3).performClick();
        // Tab 3 shows page 2 and turns red, and switching to tab 2 later turns it back to black.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.zqb_vp_content)).getCurrentItem());
        assertEquals(a.getResources().getColor(R.color.rc_red), ((TextView) a.findViewById(R.id.zqb_login_tab3)).getCurrentTextColor());
        // Page 2 binds the new name, and page 1 then logs in with it.
        assertEquals("绑定成功", login(a, 2, name, "pw1234"));
        a.findViewById(R.id.zqb_login_tab2).performClick();
        assertEquals(a.getResources().getColor(R.color.black), ((TextView) a.findViewById(R.id.zqb_login_tab3)).getCurrentTextColor());
        assertEquals("登录成功", login(a, 1, name, "pw1234"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity a = myself(R.id.zqb_myself_webname);
        type(a, R.id.zqb_userinfo_edit, "qq 5566778");
        a.findViewById(R.id.zqb_Button_OK).performClick();
        assertEquals("恭喜，反馈信息提交成功！", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void articleIsMailedToTheGivenAddress() throws Exception {
        AppStart.launchToMain();
        Activity news = AppStart.launch(new Intent(ctx, MoreNewsActivity.class));
        TextView title = (TextView) news.findViewById(R.id.zqb_toptv_title);
        AppStart.idleUntil(() -> title.getText().length() > 0);
        title.performClick();
        Activity a = AppStart.launch(AppStart.next(news));
        assertEquals(title.getText(), ((TextView) a.findViewById(R.id.zqb_toptv_title)).getText());
        a.findViewById(R.id.zqb_btn_send).performClick();
        // The send button opens an AlertDialog whose custom view is the address field.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) shadowOf(d).getView()).setText("me@mail.example");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("发送成功，请到邮箱查看!", toast());
    }

    @Test
    public void inboxListsPushedMessagesRefreshesOnPullAndClears() throws Exception {
        Activity user = tab(1);
        for (String id : new String[] {"1", "2"}) {
            // Delivers two notifications straight to the receiver, and the inbox has to list both
            // of them.
            new PushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_PUSH_ID, id)
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知" + id).putExtra(JPushInterface.EXTRA_ALERT, "内容" + id));
        }
        Activity a = open(user, R.id.zqb_userinfo_notify);
        ListView list = (ListView) a.findViewById(R.id.zqb_notify_list);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse("no spinner over the messages", a.findViewById(R.id.zqb_list_progressBar).isShown() || a.findViewById(R.id.zqb_tbar_progressBar).isShown());
        View pull = a.findViewById(R.id.zqb_main_pull_refresh_view);
        // A press at y 10, moves to y 200 and y 600, and a release at y 600, all at x 50. That
        // pull has to show the refreshing label at once, and the label has to go away later.
        int[][] gesture = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        // The arguments are MotionEvent.obtain(downTime, eventTime, action, x, y, metaState).
        for (int[] g : gesture) pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, g[0], 50, g[1], 0));
        assertTrue(AppStart.visibleTexts(pull, new java.util.ArrayList<>()).contains(a.getString(R.string.pull_to_refresh_refreshing_label)));
        AppStart.idleUntil(() -> !AppStart.visibleTexts(pull, new java.util.ArrayList<>()).contains(a.getString(R.string.pull_to_refresh_refreshing_label)));
        a.findViewById(R.id.zqb_btn_delete).performClick();
        assertEquals("消息已清空", toast());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCroppedUploadedAndReloaded() throws Exception {
        Activity exch = tab(2);
        Activity popup = open(exch, R.id.zqb_my_Icon);
        popup.findViewById(R.id.btn_pick_photo).performClick();
        IntentForResult pick = shadowOf(popup).getNextStartedActivityForResult();
        File picked = new File(ctx.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 90 by 150 PNG serves as the picture picked from the gallery.
            Bitmap.createBitmap(90, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(popup).getNextStartedActivityForResult();
        Activity cropper = AppStart.launch(crop.intent);
        // The cropper's own result is passed back to the popup as if the system had returned it.
        shadowOf(popup).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppStart.idleUntil(popup::isFinishing);
        MainActivity main = (MainActivity) exch.getParent();
        // Leaving the tab and coming back makes the exchange screen load the icon again.
        main.tabHost.setCurrentTab(3);
        main.tabHost.setCurrentTab(2);
        ImageView icon = (ImageView) exch.findViewById(R.id.zqb_my_Icon);
        // The wait ends once the icon is a bitmap 90 pixels wide, the picked image's width.
        AppStart.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 90);
    }
}
