package com.selvatro.onetooneteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Db;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Starts the backend stand-in once per test run and points the app's server.url setting at it; small helpers of all tests. */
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
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Stores a session as a successful login does. */
    static void loginAs(String id, String name) {
        backend();
        ShareUtils.setUserId(RuntimeEnvironment.getApplication(), id);
        ShareUtils.setUserName(RuntimeEnvironment.getApplication(), name);
    }

    /** The text of the TextView with this id. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row count of the list with this id (0 before it has an adapter). */
    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The activity the given one started last, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the activity started last: its class name. */
    static String next(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /** Runs what the main looper has posted. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that); true if handled. */
    static boolean click(View v) {
        boolean handled = v.performClick();
        idle();
        return handled;
    }

    /** A tap on the activity's view with this id, as {@link #click(View)}. */
    static boolean click(Activity activity, int id) {
        return click(activity.findViewById(id));
    }

    /** Types the text into the activity's EditText with this id. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A screen started with the intent (or none). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A screen started with no intent. */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** The fragment in a plain host activity. */
    static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c;
    }

    /** Runs the main looper until the latest dialog (the loading box) is closed. */
    static void settle() {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    /** Measures and lays out the view at 1080 x 1920, so a RecyclerView creates its rows. */
    static void layout(View v) {
        layout(v, 1920);
    }

    /** The same at another height. */
    static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /** The row view at an adapter position, scrolled to and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows' data of a BaseQuickAdapter list. */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?>) list.getAdapter()).getData();
    }

    /** A drag that ends with the list at its last row: the app's RecycleViewScrollerListener sees it stop there. */
    static void toEnd(RecyclerView list) {
        row(list, list.getAdapter().getItemCount() - 1);
        for (int state : new int[] {RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, state));
        }
        idle();
    }

    /** What a finished pull-down does: the spinner runs and the screen's listener is told. */
    static SwipeRefreshLayout pull(SwipeRefreshLayout srl) {
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        return srl;
    }

    /** The latest popup window's content, laid out. */
    static View popup() {
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(v);
        return v;
    }

    /** The list in the latest popup window. */
    static RecyclerView popupList() {
        return popup().findViewById(R.id.rel_list);
    }

    /** Presses OK on the latest showing confirm box or date picker; true if the button took the tap. */
    static boolean confirm() {
        return click(okButton(okDialog()));
    }

    /** The same, after checking the confirm box's message. */
    static void confirm(String message) {
        Dialog d = okDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        click(okButton(d));
    }

    private static Dialog okDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && okButton(shown.get(i)) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog");
    }

    private static View okButton(Dialog d) {
        return d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : d instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) : null;
    }

    /** A small real JPEG written to the file, as the camera or gallery leaves one. */
    static ImageItem photo(File f) throws IOException {
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        ImageItem item = new ImageItem();
        item.path = f.getPath();
        return item;
    }

    /** What the image picker returns for the chosen photos. */
    static Intent picked(ImageItem... items) {
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(items)));
    }

    /** The stand-in's teacher record. */
    static Db.Teacher teacher(String id) {
        return backend().db.teachers.stream().filter(t -> t.ID.equals(id)).findFirst().get();
    }
}
