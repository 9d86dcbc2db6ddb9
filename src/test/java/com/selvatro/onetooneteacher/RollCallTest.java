/*
 * Robolectric tests of roll call while logged in as T2: the DianmingFragment tab lists a day's
 * sessions picked on a date wheel, StudentListActivity marks attendance and charging and submits
 * it, and AddstudentActivity searches and pages students to add to a session. setUp stores the
 * login before each test. The local open starts a screen with its id extra and a fixed Time extra,
 * then waits until the list has the expected number of rows. The local click asserts that a
 * listener took every tap. What one screen submits is checked by opening it again or by refreshing
 * the tab, because the backend keeps its state between screens.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvatro.onetooneteacher.ui.dianming.activity.AddstudentActivity;
import com.selvatro.onetooneteacher.ui.dianming.activity.StudentListActivity;
import com.selvatro.onetooneteacher.ui.dianming.fragment.DianmingFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** T2's sessions: O20 (today, rolled here), O23 (yesterday, read only), O22 (tomorrow, gets students). */
@RunWith(RobolectricTestRunner.class)
public class RollCallTest {

    /**
     * Runs before each test, so every screen opens as the same teacher.
     */
    @Before
    public void setUp() {
        loginAs("T2", "李强");
    }

    @Test
    public void tabListsTheDayChosenOnTheWheelAndOpensRollCall() {
        View tab = tab();
        RecyclerView list = tab.findViewById(R.id.rel_list);
        // The tab's first request is asynchronous, so the wait lasts until it has filled the list.
        idleUntil(() -> size(list) > 0);
        assertEquals("三年级英语A班", text(row(list, 0), R.id.tv_classname));
        wheel(tab, 0);   // confirmed unscrolled: today
        assertEquals(day(0), text(tab, R.id.tv_time));
        wheel(tab, -1);
        // The wait checks both that the list is filled and that its first row has changed, since
        // today's rows may still be shown for a moment.
        idleUntil(() -> size(list) > 0 && "初一物理班".equals(text(row(list, 0), R.id.tv_classname)));
        View r = row(list, 0);
        assertEquals(day(-1), text(tab, R.id.tv_time));
        // Yesterday's session reads 2/2 and the held state, and its date comes from date(-1).
        assertEquals("李强|306教室|" + date(-1) + " 16:00-17:30|2/2|已上课", text(r, R.id.tv_teachername) + "|"
                + text(r, R.id.tv_jiaosahi) + "|" + text(r, R.id.tv_time) + "|" + text(r, R.id.tv_renshu) + "|" + text(r, R.id.tv_state));
        wheel(tab, 0);   // reopened after a choice, unscrolled still means today
        idleUntil(() -> "三年级英语A班".equals(text(row(list, 0), R.id.tv_classname)));
        click(row(list, 0));
        // The tab's context is the host activity, and that activity records the start.
        Intent next = started((Activity) tab.getContext());
        // The class, ClassOpenId and Time are compared as one string so that a failure shows all
        // three.
        assertEquals(StudentListActivity.class.getName() + " O20 " + date(0) + " 10:00-11:30", next.getComponent().getClassName()
                + " " + next.getStringExtra("ClassOpenId") + " " + next.getStringExtra("Time"));
    }

    @Test
    public void rollCallIsSubmittedAndStored() {
        View tab = tab();
        RecyclerView sessions = tab.findViewById(R.id.rel_list);
        idleUntil(() -> size(sessions) > 0);
        // Before roll call none of the two students has attended.
        assertEquals("0/2", text(row(sessions, 0), R.id.tv_renshu));

        StudentListActivity a = open(StudentListActivity.class, "ClassOpenId", "O20", 2);
        RecyclerView list = a.findViewById(R.id.rel_list);
        assertEquals("应到2人", text(a, R.id.tv_yingdao));
        assertEquals("周杰", text(row(list, 1), R.id.tv_studentname));
        // tv_shengyu reads "剩N", and substring(1) drops the one-character prefix, so "剩12" gives
        // 12.
        int left = Integer.parseInt(text(row(list, 1), R.id.tv_shengyu).substring(1));
        click(in(list, 1, R.id.rl_chuqin));   // attendance sets charging too
        counts(a, 1, 1);
        // Row 0 is charged without attending, so the charged count rises to 2 and falls back to 1
        // on the second tap.
        click(in(list, 0, R.id.rl_jifei));    // charging alone
        counts(a, 1, 2);
        click(in(list, 0, R.id.rl_jifei));
        counts(a, 1, 1);
        // After the first reason in the popup is chosen and tv_reason is tapped, row 0 shows "病假".
        click(in(list, 0, R.id.tv_diandian));
        click(row(popupList(), 0));
        click(in(list, 0, R.id.tv_reason));
        assertEquals("病假", text(row(list, 0), R.id.tv_yuanyin));
        // ll_tuisong turns the parent notice on, which shows iv_tui.
        click(a, R.id.ll_tuisong);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_tui).getVisibility());
        EditText key = a.findViewById(R.id.et_key);   // a search still on: 周杰, hidden, is sent too
        key.setText(text(row(list, 0), R.id.tv_studentname));
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The search leaves only row 0's student visible.
        assertEquals(1, size(list));
        click(a, R.id.tv_dianming);
        assertTrue(confirm());
        idleUntil(() -> "点名成功，出勤1人，已通知家长".equals(toast()));
        // The screen finishes a short while after the success toast, so the looper is advanced
        // 1100 ms past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.isFinishing());

        // Reopening reads the roll call back from the backend.
        StudentListActivity again = open(StudentListActivity.class, "ClassOpenId", "O20", 2);
        RecyclerView list2 = again.findViewById(R.id.rel_list);
        counts(again, 1, 1);
        // Row 1 shows the attended mark, while row 0 shows not-charged with its reason.
        assertTrue(shown(list2, 1, R.id.iv_chu1) && shown(list2, 0, R.id.iv_weiji2) && shown(list2, 0, R.id.tv_reason));
        // The attending, charged student has one lesson fewer left than before submitting.
        assertEquals("剩" + (left - 1), text(row(list2, 1), R.id.tv_shengyu));
        // The tab created at the start is refreshed so that it reloads the session's counts.
        SwipeRefreshLayout srl = pull(tab.findViewById(R.id.srl_refresh));
        idleUntil(() -> !srl.isRefreshing());
        assertEquals("1/2", text(row(sessions, 0), R.id.tv_renshu));
        assertEquals("已上课", text(row(sessions, 0), R.id.tv_state));
    }

    @Test
    public void rollCallBulkTogglesFilterCallAndAdd() {
        StudentListActivity a = open(StudentListActivity.class, "ClassOpenId", "O23", 2);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // O23 was stored with both students attending and charged.
        counts(a, 2, 2);
        click(a, R.id.rl_chuqin);   // all attend (already so)
        click(a, R.id.rl_chuqin);   // none attend nor are charged
        counts(a, 0, 0);
        click(a, R.id.rl_jifei);    // all charged, attendance kept
        counts(a, 0, 2);
        EditText key = a.findViewById(R.id.et_key);
        // Filtering by "马" leaves only one of the two students.
        key.setText("马");
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(1, size(list));
        assertEquals("马超", text(row(list, 0), R.id.tv_studentname));
        // An empty search shows every student again.
        key.setText("");
        key.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(2, size(list));
        click(in(list, 0, R.id.rl_call));
        assertTrue(confirm());
        Intent call = started(a);
        // After the confirmation a call intent is started for the student's phone number as a tel:
        // URI.
        assertEquals(Intent.ACTION_CALL + " tel:13900000010", call.getAction() + " " + call.getData());
        // On this screen tv_sousuo opens AddstudentActivity for the session's OPENID.
        click(a, R.id.tv_sousuo);
        Intent add = started(a);
        assertEquals(AddstudentActivity.class.getName() + " O23", add.getComponent().getClassName() + " " + add.getStringExtra("OPENID"));
    }

    @Test
    public void studentsTickedOnTwoPagesAreAddedToTheSession() {
        AddstudentActivity a = open(AddstudentActivity.class, "OPENID", "O22", 10);
        RecyclerView list = a.findViewById(R.id.rel_list);
        search(a, "杨");
        // Reaching the end of the list appends the second page, making 11 rows.
        bottom(list, 11);
        click(row(list, 10));   // on the second page
        click(row(list, 0));
        // Row 10's tick is still shown after row 0 is ticked, so choices made on both pages are
        // kept.
        assertTrue(shown(list, 10, R.id.iv_choose));
        click(a, R.id.tv_sure);
        // The screen closes once the add request has been answered.
        idleUntil(a::isFinishing);

        // O22 now has four rows, and rows 2 and 3 are the two students just added.
        StudentListActivity roll = open(StudentListActivity.class, "ClassOpenId", "O22", 4);
        RecyclerView students = roll.findViewById(R.id.rel_list);
        // The two names are joined so that one comparison checks both rows.
        assertEquals("杨帆杨可", text(row(students, 2), R.id.tv_studentname) + text(row(students, 3), R.id.tv_studentname));
        assertTrue(shown(students, 3, R.id.tv_state) && !shown(students, 0, R.id.tv_state));   // appointment tag
        click(in(students, 3, R.id.rl_call));   // 杨可 has a landline number
        assertTrue(confirm());
        // A landline number fails the phone check, so no call is started and a toast is shown.
        assertEquals("电话号码格式不对", toast());
    }

    @Test
    public void searchHintsPagingRefreshAndNewSearch() {
        AddstudentActivity a = open(AddstudentActivity.class, "OPENID", "O23", 10);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // Confirming with nothing ticked and searching with an empty key each show a toast.
        click(a, R.id.tv_sure);
        assertEquals("请先选择学生", toast());
        click(a, R.id.tv_sousuo);
        assertEquals("请输入学生姓名", toast());
        search(a, "杨");
        bottom(list, 11);
        // The second page is the last one, so another scroll to the end keeps 11 rows and shows
        // the no-more toast.
        bottom(list, 11);
        assertEquals("没有更多数据", toast());
        // The refresh reloads only the first page, bringing the list back to 10 rows.
        SwipeRefreshLayout srl = pull(a.findViewById(R.id.srl_refresh));
        idleUntil(() -> !srl.isRefreshing());
        assertEquals(10, size(list));
        bottom(list, 11);
        click(a, R.id.tv_sousuo);   // a new search starts at the first page
        // The wait first lets the list move away from 11, then checks that it starts again at 10.
        idleUntil(() -> size(list) != 11);
        assertEquals(10, size(list));
    }

    // ---- helpers

    private static View tab() {
        // host commits with commitNow, so the fragment's view exists when it is returned.
        DianmingFragment f = new DianmingFragment();
        host(f);
        return f.getView();
    }

    /** Opens the date wheel, turns it by the days (0: left as opened) and confirms. */
    private static void wheel(View tab, int days) {
        click(tab.findViewById(R.id.iv_rili));
        View c = popup();
        if (days != 0) {
            View w = c.findViewById(R.id.wheel);
            // The wheel is moved by one fifth of its height per day, so with a height of 500 a day
            // is 100 pixels, and a negative number of days scrolls back.
            w.scrollTo(0, w.getScrollY() + days * w.getHeight() / 5);
            // The ACTION_UP event makes the wheel settle on an item, and 100 ms of looper time let
            // that finish.
            w.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Tapping tv_quxiao applies the wheel's choice, also when the wheel was never scrolled.
        click(c.findViewById(R.id.tv_quxiao));
    }

    private static String date(int days) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form that session rows display.
        return LocalDate.now().plusDays(days).toString();
    }

    private static String day(int days) {
        // The header shows a two-digit month and day in this pattern.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    /** Opens the screen with the extra and waits for its rows. */
    private static <T extends Activity> T open(Class<T> screen, String key, String openId, int rows) {
        // Each screen reads its id from a different extra key, so the key is passed in, while Time
        // is fixed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, openId).putExtra("Time", "x");
        T a = TestSupport.open(screen, i);
        // With a wrong expected count this wait fails after 15 seconds.
        idleUntil(() -> rows(a, R.id.rel_list) == rows);
        return a;
    }

    /** Searches the name and waits for its first page (unfiltered, 黄婷 is second). */
    private static void search(AddstudentActivity a, String name) {
        type(a, R.id.et_key, name);
        click(a, R.id.tv_sousuo);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // Row 1 starting with "杨柳" marks the filtered first page, because the unfiltered list has
        // another student second.
        idleUntil(() -> text(row(list, 1), R.id.tv_classname).startsWith("杨柳"));
        assertEquals(10, size(list));
    }

    private static void counts(Activity a, int attended, int charged) {
        // Both counts are compared as one string, in the format "出勤1人 计费1人".
        assertEquals("出勤" + attended + "人 计费" + charged + "人", text(a, R.id.tv_chuqin) + " " + text(a, R.id.tv_jifei));
    }

    /** A tap that a listener takes (this class checks every tap is handled). */
    private static void click(View v) {
        assertTrue(TestSupport.click(v));
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static int size(RecyclerView list) {
        // This assumes the list already has an adapter, whereas TestSupport.rows returns 0 when it
        // has none.
        return list.getAdapter().getItemCount();
    }

    private static View in(RecyclerView list, int position, int id) {
        // row scrolls to the position and lays out the list first, so rows outside the screen also
        // have views.
        return row(list, position).findViewById(id);
    }

    private static boolean shown(RecyclerView list, int position, int id) {
        return in(list, position, id).getVisibility() == View.VISIBLE;
    }

    /** A drag that stops with the list at its end; waits for the given number of rows. */
    private static void bottom(RecyclerView list, int rows) {
        toEnd(list);
        // Waits until the appended page has brought the list to the given size.
        idleUntil(() -> size(list) == rows);
    }
}
