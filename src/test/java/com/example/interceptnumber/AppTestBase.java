package com.example.interceptnumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.custom.view.BaseRecedeActivity;
import com.example.interceptnumber.dao.operation.DatabaseHelper;
import com.example.interceptnumber.dao.operation.DatabaseTaggedHelper;
import com.example.interceptnumber.dao.utility.TaggedListDao;
import com.example.interceptnumber.okgo.ParamConstant;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does (launcher intent, then the intents its screens send), with a
 * MockWebServer standing as the proxy for the app's server hosts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected MockWebServer server;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's singletons outlive one test's application and files
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, DatabaseTaggedHelper.class,
                TaggedListDao.class, BaseRecedeActivity.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        ParamConstant.FragmentView = "防护";
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.shutdown();
        }
    }

    /** A server that receives every request the app sends to its hosts. */
    protected MockWebServer startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Starts the launcher activity that the manifest names. */
    protected Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the launcher, past the statement already agreed, to the home screen. */
    protected HomeActivity startHome() throws Exception {
        SPUtil.saveData(app, "Statement", "YES");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(HomeActivity.class);
    }

    /** Starts the activity that the app last asked for, checking that it is of the given type. */
    protected <T extends Activity> T follow(Class<T> type) {
        return followWithController(type).get();
    }

    /** As follow, keeping the controller that drives the activity's lifecycle. */
    protected <T extends Activity> ActivityController<T> followWithController(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected void holdScreeningRole() {
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
    }

    protected void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected Context context() {
        return app;
    }
}
