package com.privinex.banjubaowy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.privinex.banjubaowy.activity.LoginActivity;
import com.privinex.banjubaowy.threads.ThreadPool;
import com.privinex.banjubaowy.utils.AppValue;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend stand-in: starts it in-process on 127.0.0.1, points the
 * JVM's proxy at it (the app's URLs stay as they are), and makes /sdcard the external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Requests handed to the app's ThreadPool and not yet finished. */
    private static final AtomicInteger PENDING = new AtomicInteger();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The port actually used is read back through server.port().
        server = BackendServer.start(0);
        // HttpURLConnection honours http.proxyHost and http.proxyPort for plain http, so app URLs
        // reach the local server unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        new File("/sdcard").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        // Swaps ThreadPool's static executor by reflection so PENDING can count tasks.
        // SynchronousQueue with no thread limit starts each task on its own thread at once.
        ReflectionHelpers.setStaticField(ThreadPool.class, "cachedThreadPool", new ThreadPoolExecutor(0,
                Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable command) {
                // Counted before handing over, so settle never sees 0 between submission and
                // start.
                PENDING.incrementAndGet();
                super.execute(command);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                // afterExecute runs even when the task throws, so PENDING never stays raised.
                PENDING.decrementAndGet();
            }
        });
        // Static session state would otherwise carry over from an earlier test in the same JVM.
        AppValue.token = "";
        AppValue.online = false;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Logs in through LoginActivity as a person does; the session is then saved. */
    protected LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        activity.findViewById(R.id.tv_sure).performClick();
        settle();
        return activity;
    }

    protected LoginActivity login() {
        return login("13800138000", "123456");
    }

    /** Waits until the app's background requests are done and the main looper has run what they posted. */
    protected void settle() {
        // Gives up after 10 s. Keeps going while tasks are pending or the main looper has queued
        // work.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        } while ((PENDING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
        // Runs what was posted between the last check and loop exit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work of the stand-ins' own threads). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // Fails with this message if 10 s pass first.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Drags a finger over the view from fromY to toY in 250 ms. */
    protected static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart, each a tenth of the way: 1000 to 0 gives 900, 800 and so on
            // down to 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared.
            Thread.currentThread().interrupt();
        }
    }
}
