/*
 * Runs the real app under Robolectric and also serves as a helper library for the tests. main runs
 * this class's own test through JUnit on a daemon thread. That test walks from the launcher screen
 * to MainActivity, prints its texts and saves a PNG. Every helper follows one pattern: act on a
 * view or intent, then run the main looper while sleeping briefly so background threads progress,
 * until a condition holds or a time limit fails the test. launch, next and idleUntil form the
 * chain that tests use to move between screens.
 */
package com.melvitec.zhengqb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import com.melvitec.zhengqb.activity.FirstHelpActivity;
import com.melvitec.zhengqb.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the server stand-in, then the app under Robolectric (its host) from the
 * manifest's launcher intent, follows the started screens to MainActivity, prints the visible texts
 * and saves target/screenshots/main.png. Tests use its host helpers.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) throws Exception {
        // An array, so that the lambda can hand the result back to main.
        Result[] result = new Result[1];
        Thread runner = new Thread(() -> {
            JUnitCore core = new JUnitCore();
            core.addListener(new TextListener(System.out));
            result[0] = core.run(AppStart.class);
        }, "app");
        runner.setDaemon(true); // Robolectric's main thread inherits it, so exec:java can return
        runner.start();
        runner.join();
        AppTestRunner.server.stop();
        System.exit(result[0].wasSuccessful() ? 0 : 1); // the app's own worker threads would keep the JVM up
    }

    @Test
    public void start() throws Exception {
        Activity main = launchToMain();
        for (String text : visibleTexts(main.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            System.out.println("SCREEN " + text);
        }
        System.out.println("SCREENSHOT " + screenshot(main, "main").getAbsolutePath());
    }

    /** Starts the app from its launcher intent and follows the started screens to MainActivity. */
    public static Activity launchToMain() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity a = launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        // Every screen other than MainActivity is expected to start another one, and next fails
        // after 20 s if it never does.
        while (!(a instanceof MainActivity)) {
            if (a instanceof FirstHelpActivity) {
                readGuide(a);
            }
            a = launch(next(a));
        }
        return a;
    }

    /** Pages through the first-use guide and taps its last page, as a user does. */
    public static void readGuide(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.first_use_help_viewPager);
        // Moves from page 1 to the last page, idling after each so the pager settles, since page 0
        // is already showing.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
        }
        // Taps every pager child that has a click listener, without checking which page that child
        // is.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
    }

    /** Builds (create, start, resume, visible) the activity an explicit intent names. */
    public static Activity launch(Intent intent) throws Exception {
        // The intent must be explicit, because the class comes from its component name and an
        // intent without one throws here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() also lays out the window, which screenshot needs in order to get a non-zero
        // size.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits, running the main looper while background tasks work, for the next screen the activity starts. */
    public static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that was found, because
        // getNextStartedActivity consumes it.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (background threads do their real work meanwhile). */
    public static void idleUntil(BooleanSupplier done) {
        // The limit is 20 s. The looper runs before the first check, so pending main-thread work
        // is done even when the condition is already true.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's background tasks have ended and nothing was posted for 300 ms (10 s at most). */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000, quiet = System.currentTimeMillis();
        // Ends after 300 ms with no active pool task and an idle main looper, or after 10 s
        // regardless. Because quiet starts at the current time, every call waits at least 300 ms.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 300) {
            if (pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) quiet = System.currentTimeMillis();
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Collects the view and all its descendants depth-first, each parent before its children, into
     * out and returns out.
     */
    public static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The row (the nearest view with a click listener) that holds this view. */
    public static View row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    public static List<String> visibleTexts(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree, and TextViews with empty text are
        // left out.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visibleTexts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static File screenshot(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // Uses the decor's laid-out size, and a view that was never laid out has width 0, which
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory the JVM was started in.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Fails the test if PNG encoding reports failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }
}
