package com.selvatro.onetooneteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the backend stand-in once per test run and points the app's server.url setting at it. */
final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /** Also re-arms ButterKnife's click guard, which a test that ended right after a tap leaves off. */
    static synchronized Backend backend() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (backend == null) {
            try {
                backend = Backend.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", backend.url());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds: network results arrive there. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a session as a successful login does. */
    static void loginAs(String id, String name) {
        backend();
        ShareUtils.setUserId(RuntimeEnvironment.getApplication(), id);
        ShareUtils.setUserName(RuntimeEnvironment.getApplication(), name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The activity the given one started last, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
