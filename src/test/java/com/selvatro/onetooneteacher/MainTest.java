/*
 * Robolectric tests that drive the main screen against an in-process backend. Each test computes
 * its expected rows, banner URLs, groups and uploads from the backend's `Db` and compares them
 * with what the screen renders or starts. Login state (`loginAs`, the chat id, the first-login
 * flag) is set before `launch`, and later changes are applied through pause and resume or a fresh
 * launch. Started intents are read from a queue: each check reads the next one, so intents the
 * check ignores must be drained before it.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.hyphenate.chat.EMClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.selvatro.onetooneteacher.ui.dianming.fragment.DianmingFragment;
import com.selvatro.onetooneteacher.ui.home.activity.*;
import com.selvatro.onetooneteacher.ui.home.fragment.HomeFragment;
import com.selvatro.onetooneteacher.ui.message.fragment.MessageFragment;
import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.firstlogin.LoginFirstActivity;
import com.selvatro.onetooneteacher.ui.mine.fragment.MineFragment;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.utils.TipsToast;
import com.selvatro.onetooneteacher.view.LoadingDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.*;
import java.util.stream.Collectors;

import backend.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Parallel to `SCREENS`: the tile at index i must start `SCREENS[i]`, so both arrays hold
     * eight entries and reordering one breaks the tile loops in two tests.
     */
    private static final int[] TILES = {R.id.rl_kebiao, R.id.rl_jiaoan, R.id.rl_luru, R.id.rl_dianping,
            R.id.rl_gonggao, R.id.rl_yujing, R.id.rl_dongtai, R.id.rl_baogao};
    private static final Class<?>[] SCREENS = {KebiaoActivity.class, JiaoanActivity.class, LuruActivity.class,
            DianpingActivity.class, GonggaoActivity.class, YujingActivity.class, DongtaiActivity.class, BaogaoActivity.class};
    /**
     * Expected values are derived from this data rather than hard-coded, so tests keep passing
     * when fixture rows change.
     */
    private final Db db = backend().db;
    /**
     * Kept after `launch` so tests can pause and resume the same activity and re-run its
     * resume-time login and checks.
     */
    private ActivityController<MainActivity> controller;

    /** Starts the app as the launcher does, past the first-login screen. */
    private MainActivity launch() {
        // Marks the first login as done; without this `MainActivity` starts `LoginFirstActivity`,
        // as `freshStartOpensFirstLoginUntilDiyiciIsFalse` shows.
        ShareUtils.setDiyici(RuntimeEnvironment.getApplication(), "false");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The tab in the container. */
    private static Fragment shown(MainActivity a) {
        // Tab clicks commit fragment transactions asynchronously; reading the container before
        // idling would return the previous tab.
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.mframe);
    }

    /** The started screen's class (the permission request has none: its action). */
    private static String name(Intent i) {
        // Falling back to the action keeps intents without a component, such as the permission
        // request, from throwing a NullPointerException on `getComponent()`.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Everything the screen started so far. */
    private static List<String> startedNames(MainActivity a) {
        List<String> names = new ArrayList<>();
        // Calls `started` until it yields null, so the result covers everything queued and the
        // next `started` call sees only newer intents.
        for (Intent i; (i = started(a)) != null; ) names.add(name(i));
        return names;
    }

    /** A private field (what the Banner stand-in was given, the Mine tab's avatar URL). */
    private static Object field(Object o, String name) {
        try {
            // `getDeclaredField` searches only the object's own class, so a field declared in a
            // superclass fails here.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Wraps reflection failures as assertion failures, so a renamed field fails the test
            // instead of forcing checked exceptions on callers.
            throw new AssertionError(e);
        }
    }

    private static String homeLabel(LocalDateTime t) {
        // Nanoseconds are dropped before the strict `isAfter`, so 22:00:00.7 counts as 22:00:00
        // and gets the today label, while 22:00:01 gets the tomorrow label.
        return t.toLocalTime().withNano(0).isAfter(LocalTime.of(22, 0)) ? "明日上课班级" : "今日上课班级";
    }

    @Test
    public void homeShowsTeachersClassesBannerRefreshDetailAndTiles() {
        loginAs("T1", "王丽");
        // `before` and `after` bracket the launch, so the label check still passes when the launch
        // crosses 22:00.
        LocalDateTime before = LocalDateTime.now();
        MainActivity a = launch();
        LocalDateTime after = LocalDateTime.now();
        View banner = a.findViewById(R.id.banner);
        // Classes and banner images load separately; waiting for only one would make the later
        // assertions race the other.
        idleUntil(() -> rows(a, R.id.rel_list) > 0 && ((List<?>) field(banner, "images")).size() > 0);
        assertEquals("王丽", text(a, R.id.tv_user));
        // after 22:00 tomorrow's classes: the label is the one for the clock at launch
        String label = text(a, R.id.tv_banji);
        assertTrue(label, label.equals(homeLabel(before)) || label.equals(homeLabel(after)));
        // The tomorrow label (prefix 明日) moves the expected date one day past `before`'s date; any
        // other label uses that date unchanged.
        String day = (label.startsWith("明日") ? before.toLocalDate().plusDays(1) : before.toLocalDate()).toString();
        // Expected rows are sessions on that day whose class belongs to T1, ordered by comparing
        // the `TimeInterval` strings.
        List<Db.Session> expected = db.sessions.stream()
                .filter(s -> s.Date.equals(day) && classOf(s).TeacherID.equals("T1"))
                .sorted((x, y) -> x.TimeInterval.compareTo(y.TimeInterval)).collect(Collectors.toList());
        RecyclerView list = a.findViewById(R.id.rel_list);
        // Forces a layout pass so the `RecyclerView` has created its child views and
        // `getChildCount` matches the adapter.
        layout(a.getWindow().getDecorView());
        assertEquals(expected.size(), list.getChildCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.getChildAt(i);
            assertEquals(classOf(expected.get(i)).ClassName, text(row, R.id.tv_banji));
            int state = expected.get(i).State;
            // Each state selects one label view that must be visible: 0 gives `tv_weishang`, 1
            // gives `tv_tingke`, 99 gives `tv_yishangke`, and any other value gives `tv_jieke`.
            int shownLabel = state == 0 ? R.id.tv_weishang : state == 1 ? R.id.tv_tingke : state == 99 ? R.id.tv_yishangke : R.id.tv_jieke;
            assertEquals(View.VISIBLE, row.findViewById(shownLabel).getVisibility());
        }
        // the banner got GetBanner's images
        assertEquals(db.banners.stream().map(b -> backend().url() + b.ImgUrl.substring(1))
                .collect(Collectors.toList()), field(banner, "images"));
        // pull to refresh: the spinner's listener asks again, the answer stops the spinner
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_refresh);
        // Pulling calls the refresh listener; waiting until `isRefreshing` is false proves the
        // answer stopped the spinner, and the row count must be unchanged.
        pull(srl);
        idleUntil(() -> !srl.isRefreshing());
        assertEquals(expected.size(), rows(a, R.id.rel_list));
        // a tap on a class opens its course detail
        list.getChildAt(0).performClick();
        // The first row maps to the earliest session of `expected`, whose ID must travel in the
        // `OpenId` extra.
        Intent detail = started(a);
        assertEquals(KebiaoDetailActivity.class.getName(), name(detail));
        assertEquals(expected.get(0).ID, detail.getStringExtra("OpenId"));
        // Lets the detail start settle, so the tile loop reads only intents started by its own
        // clicks.
        idle();
        for (int i = 0; i < TILES.length; i++) {
            click(a, TILES[i]);
            assertEquals(SCREENS[i].getName(), name(started(a)));
        }
    }

    private Db.Clazz classOf(Db.Session s) {
        // `get()` throws `NoSuchElementException` if a session names a class ID that is not in
        // `db.classes`.
        return db.classes.stream().filter(k -> k.ID.equals(s.ClassID)).findFirst().get();
    }

    @Test
    public void loggedOutHomeAndTabsAskForLoginThenTabsOpenAndBackTwiceLeaves() {
        MainActivity a = launch();
        assertTrue(shown(a) instanceof HomeFragment);
        // Logged out, the class request ends in the no-data placeholder, which is shown
        // asynchronously.
        idleUntil(() -> a.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        assertEquals("未登录", text(a, R.id.tv_user));
        assertEquals(View.GONE, a.findViewById(R.id.tv_banji).getVisibility());
        assertEquals("暂无今日上课班级", text(a, R.id.tv_tishiyu));
        // Every tile is gated on login and starts `LoginActivity` rather than its screen.
        for (int id : TILES) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), name(started(a)));
        }
        for (int tab : new int[]{R.id.rb_find, R.id.rb_bang}) {
            click(a, tab);
            assertEquals(LoginActivity.class.getName(), name(started(a)));
            assertTrue(shown(a) instanceof HomeFragment);
            // Returning without logging in must restore the home radio button, because the clicked
            // tab never switched the fragment.
            controller.pause().resume();   // back from the login screen without logging in
            assertTrue(((RadioButton) a.findViewById(R.id.rb_home)).isChecked());
        }
        // The mine tab is the only tab that opens without a login.
        click(a, R.id.rb_mine);
        assertTrue(shown(a) instanceof MineFragment);
        // Logging in after launch ungates the tabs; the final check asserts that none of the later
        // clicks queued `LoginActivity`.
        loginAs("T1", "王丽");
        click(a, R.id.rb_find);
        assertTrue(shown(a) instanceof DianmingFragment);
        click(a, R.id.rb_bang);
        assertTrue(shown(a) instanceof MessageFragment);
        click(a, R.id.rb_home);
        assertTrue(shown(a) instanceof HomeFragment);
        assertFalse(startedNames(a).contains(LoginActivity.class.getName()));

        // The first back press only toasts, so the activity must not be finishing; a second press
        // finishes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        ViewGroup tips = (ViewGroup) ((TipsToast) ShadowToast.getLatestToast()).getView();
        // The message sits in the second child of the `TipsToast` view.
        assertEquals("再按一次退出程序", ((TextView) tips.getChildAt(1)).getText().toString());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void chatLoginOnResumeAndGroupPreload() {
        loginAs("T1", "王丽");
        // The expected chat groups are the `LineGroupId` of each group whose class is taught by
        // T1.
        List<String> groups = db.groups.stream()
                .filter(g -> db.classes.stream().anyMatch(k -> k.ID.equals(g.ClassID) && k.TeacherID.equals("T1")))
                .map(g -> g.LineGroupId).collect(Collectors.toList());
        // with a chat id the screen logs in to chat and loads the teacher's groups into the chat client
        ShareUtils.setEasemobID(RuntimeEnvironment.getApplication(), "t_wangli");
        // Logging out first empties the group manager, so the wait below proves this launch loaded
        // the groups.
        EMClient.getInstance().logout(true);   // no groups from earlier tests
        MainActivity a = launch();
        assertEquals("t_wangli", EMClient.getInstance().getCurrentUser());
        // Group loading is asynchronous; this waits until every expected group is known to the
        // chat client.
        idleUntil(() -> groups.stream().allMatch(id -> EMClient.getInstance().groupManager().getGroup(id) != null));
        // Launch also stores the user name in the `teacher_share` preferences.
        assertEquals("王丽", a.getSharedPreferences("teacher_share", Context.MODE_PRIVATE).getString("userName", ""));
        // a refused login shows the chat service's message
        ShareUtils.setEasemobID(a, " ");
        controller.pause().resume();
        idle();
        assertEquals("用户名不能为空", toast());
    }

    @Test
    public void avatarPickedIsCompressedUploadedAndSaved() throws Exception {
        Db.Teacher t3 = teacher("T3");
        String old = t3.HeadPortrait;
        try {
            loginAs("T3", "张敏");
            MainActivity a = launch();
            click(a, R.id.rb_mine);
            MineFragment mine = (MineFragment) shown(a);
            // Clearing crop first means the next assertion proves the head tap itself turns
            // cropping on.
            ImagePicker.getInstance().setCrop(false);   // as the feedback, post and comment screens leave it
            click(a, R.id.iv_head);
            assertTrue(ImagePicker.getInstance().isCrop());   // the Mine tab's avatar sends "HEADIMG"
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            RecyclerView options = popupList();
            assertEquals("拍照", text(options.getChildAt(0), R.id.tv_choose));
            assertEquals("相册", text(options.getChildAt(1), R.id.tv_choose));
            // The second option, the album, must close the popup and start `ImageGridActivity` for
            // a result.
            options.getChildAt(1).performClick();
            assertFalse(popup.isShowing());
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(ImageGridActivity.class.getName(), name(pick.intent));
            // the picker answers with the cropped image
            shadowOf(a).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                    picked(photo(new File(a.getCacheDir(), "crop.jpg"))));
            // The loading dialog shows while compression and upload run, and it must be dismissed
            // once they finish.
            LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Success needs three matching places: the backend record, the saved `headimg`
            // preference and the Mine tab's `imgurl` field, all with the new URL.
            idleUntil(() -> t3.HeadPortrait != null && !t3.HeadPortrait.equals(old)
                    && t3.HeadPortrait.equals(ShareUtils.getHeadimg(a)) && t3.HeadPortrait.equals(field(mine, "imgurl")));
            assertFalse(loading.isShowing());
            // The stored key is the text after the last slash; the URL must lie under `upload/`,
            // and the uploaded bytes must be non-empty.
            String stored = t3.HeadPortrait.substring(t3.HeadPortrait.lastIndexOf('/') + 1);
            assertTrue(t3.HeadPortrait.startsWith(backend().url() + "upload/") && db.uploads.get(stored).length > 0);
        } finally {
            t3.HeadPortrait = old;
        }
    }

    @Test
    public void freshStartOpensFirstLoginUntilDiyiciIsFalse() {
        // Opened before this test sets the first-login flag, so the first-login screen is
        // expected; `launch` then sets the flag, and a second start skips it.
        MainActivity first = open(MainActivity.class);
        assertTrue(startedNames(first).contains(LoginFirstActivity.class.getName()));
        MainActivity later = launch();
        assertFalse(startedNames(later).contains(LoginFirstActivity.class.getName()));
    }
}
