package com.belvaren.dining;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.belvaren.dining.model.usercenter.UserBean;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.module.WelcomeActivity;
import com.belvaren.dining.services.InitService;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run here (Robolectric is the app's host): what the system and the user do
 * around the app. Starts the server stand-in, grants what the splash asks for, starts the
 * launcher activity, runs the services the app starts, drives the main looper.
 */
public final class AppHost {

    /**
     * Static helpers only; never instantiated.
     */
    private AppHost() {
    }

    /** Starts the server stand-in (once per JVM) with fresh state, in a fresh app process. */
    public static void startServer() {
        // Runs before the server starts so nothing built from here on sees the previous test's
        // SPUtil or Glide state.
        freshProcess();
        // frames (the splash's animations) follow the clock, as on a device
        ShadowChoreographer.setPaused(true);
        StubServer.start();
        // Reset comes after start on every call, so each test begins from the seeded data even
        // when the server is already up.
        StubServer.reset();
    }

    /** Tests share one JVM: drop what a previous test's process left in the app's singletons. */
    public static void freshProcess() {
        try {
            for (String name : new String[]{"mSPutil", "sp"}) {
                java.lang.reflect.Field f = SPUtil.class.getDeclaredField(name);
                f.setAccessible(true);
                // Static fields, so the target object is null.
                f.set(null, null);
            }
            // ButterKnife ignores clicks until a task it posts after each click runs: a previous
            // test may have ended before it ran
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Set back to true so the first click of this test is not swallowed.
            enabled.setBoolean(null, true);
            // Glide's singletons hold the previous process's cache folder
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field disk = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class.getDeclaredField("wrapper");
            disk.setAccessible(true);
            disk.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's login request and stores the user as the login screen does. */
    public static UserBean login(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("username", mobile);
        map.put("password", password);
        map.put("device", "host-device");
        // Blocks the test thread until the reply arrives; an error reply is rethrown here and the
        // test fails.
        UserEntity entity = Factory.provideHttpService().login(ParamUtils.getRequestParam(map)).toBlocking().first();
        SPUtil.getInstance().setUser(entity.data);
        return entity.data;
    }

    /** The seeded demo user of the server stand-in. */
    public static UserBean loginDemo() {
        return login("13800000000", "123456");
    }

    /** As a user taps "Allow" for each permission the splash asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before launch(), as startToMain orders it, so the splash finds them already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the launcher activity from the manifest's MAIN/LAUNCHER intent. */
    public static ActivityController<WelcomeActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // the device's display settings, which a device always has
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Resolves the MAIN/LAUNCHER entry from the manifest rather than naming the class, so a
        // changed launcher shows up here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the splash through create, start and resume.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // Services the splash asked for during setup are only queued until this runs.
        runStartedServices();
        return splash;
    }

    /** Runs the services the app started, as the system would. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Drains the queue: each started service is taken off once, and any other than InitService
        // is dropped without running.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() != null && InitService.class.getName().equals(service.getComponent().getClassName())) {
                // create() only builds the service; onStartCommand hands over the intent as the
                // system would, with flags 0 and start id 1.
                Robolectric.buildIntentService(InitService.class, service).create().get().onStartCommand(service, 0, 1);
            }
        }
    }

    /** Starts the app like a user and goes through the splash to the main screen. */
    public static MainActivity startToMain() {
        startServer();
        grantPermissions();
        ActivityController<WelcomeActivity> splash = launch();
        final Activity welcome = splash.get();
        // Peeks rather than takes, so the intent is still there for the line after the wait.
        waitUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(welcome).peekNextStartedActivity() != null;
            }
        }, 20000, 100);
        // Takes the intent off the queue; a later call on the splash sees only what it starts
        // after this.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Next activity the given one started, built and set up, or null. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another class fails the test here instead of returning.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but started " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper in real time (delayed tasks too, stepMs at a time) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs, long stepMs) {
        // The deadline is wall-clock time, while each turn also moves the looper's clock on by
        // stepMs.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            // Checked before the deadline, so a condition met on the last turn still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives io threads time to post their replies to the main looper before the next
                // turn.
                Thread.sleep(stepMs);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper in real time for a while (network replies come from io threads). */
    public static void settle(long ms) {
        // For example, ms = 1000 gives about 100 turns of 10 ms looper time each.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The server stand-in answers the route with an error (on) or as usual (off). */
    public static void failing(String route, boolean on) {
        Store st = StubServer.state();
        // The server answers on its own threads, so the route set is changed under the store's
        // lock, as the tests read it.
        synchronized (st) {
            if (on) {
                st.failing.add(route);
            } else {
                st.failing.remove(route);
            }
        }
    }
}
