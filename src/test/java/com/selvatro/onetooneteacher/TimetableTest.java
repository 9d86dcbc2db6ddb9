/*
 * Robolectric tests that drive the teacher's timetable screens as teacher T1 against seeded
 * backend data: the month grid, the week list, course detail, attendance and the catch-up roll
 * call. Each test opens a screen through start(), which logs in and passes an optional OpenId
 * extra. It then waits with idleUntil for the asynchronous loads and checks the shown texts and
 * the Intent the screen starts next. Expected dates are built from TODAY plus the fixed offsets in
 * T1_DAYS, so the checks follow the current date. The gesture helpers lay views out at TALL height
 * and dispatch hand-made MotionEvents.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvatro.onetooneteacher.ui.dianming.activity.StudentListActivity;
import com.selvatro.onetooneteacher.ui.home.activity.KebiaoActivity;
import com.selvatro.onetooneteacher.ui.home.activity.KebiaoDetailActivity;
import com.selvatro.onetooneteacher.ui.home.activity.ShangkePeopleActivity;
import com.selvatro.onetooneteacher.ui.home.activity.YujingActivity;
import com.selvatro.onetooneteacher.view.rili.DateEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Timetable, course detail, attendance and catch-up roll call as 王丽 (T1). Counts come from O4 (three days
 * ago: 4 students, 王芳 病假), a past session that roll calls can't change.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
    /** Day offsets of T1's sessions in seed.json. */
    private static final int[] T1_DAYS = {-10, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 5};
    /**
     * Read once when the class loads, so every expected date is relative to that day rather than
     * to the moment each screen reads its own clock.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /** A layout height that shows every row of the week list. */
    private static final int TALL = 6000;

    @Test
    public void monthViewMarksClassDaysMovesMonthAndListsTappedDay() {
        KebiaoActivity a = start(KebiaoActivity.class, null);
        GridView grid = a.findViewById(R.id.monthlist);
        YearMonth month = YearMonth.now();
        // Both the day list and the month marks load asynchronously, so the test waits for three
        // listed rows and at least one mark before checking them.
        idleUntil(() -> rows(a, R.id.rel_listyue) == 3 && !marked(grid).isEmpty());
        assertEquals(month.toString(), text(a, R.id.now_month));
        // The marks must match exactly the T1_DAYS dates that fall in the shown month, with no
        // extra marks and none missing.
        assertEquals(classDays(grid), marked(grid));

        // 上月 (a pinned numeric id) moves the grid, the labels and the marks
        click(a, R.id.tv_shangyue);
        assertEquals(month.minusMonths(1).toString(), text(a, R.id.now_month));
        assertEquals(month.minusMonths(1).getMonthValue() + "月", text(a, R.id.tv_benyue));
        click(a, R.id.next_month);   // the ">" and "<" arrows do the same
        assertEquals(month.toString(), text(a, R.id.now_month));
        click(a, R.id.front_month);
        assertEquals(month.minusMonths(1).toString(), text(a, R.id.now_month));
        // The marks reload after a month change, so they are awaited again before the fling.
        idleUntil(() -> marked(grid).equals(classDays(grid)));
        // a horizontal fling to the left shows the next month
        fling(grid);
        assertEquals(month.toString(), text(a, R.id.now_month));
        idleUntil(() -> marked(grid).equals(classDays(grid)) && !marked(grid).isEmpty());

        // When three days ago lies in the previous month, for example when today is the 2nd, the
        // grid steps back a month so that session's cell exists for tapDay to find.
        if (!YearMonth.from(TODAY.minusDays(3)).equals(month)) {
            click(a, R.id.tv_shangyue);
        }
        tapDay(grid, TODAY.minusDays(3).toString());
        idleUntil(() -> rows(a, R.id.rel_listyue) == 1);
        View row = row(a.findViewById(R.id.rel_listyue), 0);
        // The "3/4" count is students present over students enrolled: four enrolled, one on sick
        // leave.
        texts(row, R.id.tv_time, "09:00-10:30", R.id.tv_classname, "三年级数学A班", R.id.tv_schoolname, "东城校区201教室",
                R.id.tv_renshu, "3/4", R.id.tv_state, "已上课");
        row.findViewById(R.id.rl_item).performClick();
        opened(a, ShangkePeopleActivity.class, "OpenId", "O4");

        // a day without classes shows the empty view
        LocalDate free = TODAY.minusDays(7).getMonthValue() == TODAY.minusDays(3).getMonthValue() ? TODAY.minusDays(7) : TODAY.plusDays(4);
        // Neither -7 nor +4 is in T1_DAYS. -7 is picked when it shares a month with -3, so it
        // stays in the shown grid. Example: today the 5th gives -3 the 2nd and -7 the previous
        // month's end, so free becomes the 9th, which is still in the shown month.
        tapDay(grid, free.toString());
        idleUntil(() -> a.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        // An empty day hides the list as well as showing the empty view.
        assertEquals(View.GONE, a.findViewById(R.id.rel_listyue).getVisibility());
    }

    @Test
    public void aDayPickedPastTheNextMonthsGridIsNotCarriedOver() {
        KebiaoActivity a = start(KebiaoActivity.class, null);
        GridView grid = a.findViewById(R.id.monthlist);
        YearMonth m = YearMonth.now();
        // The screen is stepped with tv_xiayue in the same loop, so it stays on m. The loop stops
        // at the first month with more cells than the month after it.
        while (cells(m) <= cells(m.plusMonths(1))) {
            m = m.plusMonths(1);
            click(a, R.id.tv_xiayue);
        }
        // The last day's index is at least the next month's cell count, so the grid switch must
        // cope with a selection beyond the new range.
        tapDay(grid, m.atEndOfMonth().toString());   // its cell lies past the end of the next month's grid
        click(a, R.id.tv_xiayue);
        assertEquals(m.plusMonths(1).toString(), text(a, R.id.now_month));
    }

    @Test
    public void weekViewListsMondayToSundayAndOpensDetailOncePerTap() {
        KebiaoActivity a = start(KebiaoActivity.class, null);
        // Switches to the week view, which hides the month block.
        click(a, R.id.ll_anzhouchange);
        assertEquals(View.GONE, a.findViewById(R.id.ll_anyue).getVisibility());
        // ISO weeks start on Monday, so on a Sunday this is six days earlier, matching the
        // Monday-to-Sunday rows.
        LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
        idleUntil(() -> shows(a, monday));
        RecyclerView week = a.findViewById(R.id.rel_listzhou);
        assertEquals("星期一", text(row(week, 0), R.id.tv_week));

        click(a, R.id.tv_xiazhou);
        idleUntil(() -> shows(a, monday.plusWeeks(1)));
        click(a, R.id.tv_shangzhou);
        idleUntil(() -> shows(a, monday));
        click(a, R.id.tv_shangzhou);
        idleUntil(() -> shows(a, monday.minusWeeks(1)));
        // States from last week and this week are merged, because two days ago or yesterday fall
        // in the previous week when today is a Monday or Tuesday. Date-prefixed keys keep the two
        // weeks apart.
        Map<String, String> states = states(week);
        click(a, R.id.tv_benzhou);
        idleUntil(() -> shows(a, monday));
        states.putAll(states(week));
        // O5 two days ago was not held (State 0), O6 yesterday was (99)
        assertEquals("未上课", states.get(TODAY.minusDays(2) + " 四年级数学提高班"));
        assertEquals("已上课", states.get(TODAY.minusDays(1) + " 五年级奥数班"));

        // the rows were bound again by the week changes: one tap still opens the detail once
        View today = row(week, TODAY.getDayOfWeek().getValue() - 1);
        ((RecyclerView) today.findViewById(R.id.rel_innerlist)).getChildAt(0).performClick();
        // Rows run Monday first, so today's row index is its ISO weekday minus one. Its first
        // inner row is session O7.
        opened(a, KebiaoDetailActivity.class, "OpenId", "O7");
        // A second started Intent here would mean the single tap opened the detail twice.
        assertNull(started(a));
        click(a, R.id.ll_anyuechange);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_anyue).getVisibility());
    }

    @Test
    public void courseDetailShowsSessionRefreshesAndOpensAttendance() throws Exception {
        // Opens the detail of the past session O4.
        KebiaoDetailActivity a = start(KebiaoDetailActivity.class, "O4");
        idleUntil(() -> text(a, R.id.tv_renshu).equals("3/4"));
        View root = a.findViewById(android.R.id.content);
        texts(root, R.id.tv_classname, "三年级数学A班", R.id.tv_schoolname, "东城校区", R.id.tv_housename, "201教室",
                R.id.tv_teachername, "王丽", R.id.tv_classtime, "09:00-10:30", R.id.tv_state, "已上课");

        ((TextView) a.findViewById(R.id.tv_classname)).setText("");
        // The class name was just blanked, so seeing it again proves the pull reloaded the
        // session.
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_refresh);
        pull(srl);
        idleUntil(() -> text(a, R.id.tv_classname).equals("三年级数学A班"));
        // The spinner must stop once the reload finishes.
        assertFalse(srl.isRefreshing());

        click(a, R.id.rl_godetail);
        opened(a, ShangkePeopleActivity.class, "OpenId", "O4");
    }

    @Test
    public void attendanceCountsStudentsAndCallsOnNameTap() throws Exception {
        // With CALL_PHONE granted, the tap can end in an ACTION_CALL Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShangkePeopleActivity a = start(ShangkePeopleActivity.class, "O4");
        idleUntil(() -> text(a, R.id.tv_yingdao).equals("4"));
        assertEquals("3", text(a, R.id.tv_shidao));
        assertEquals("3", text(a, R.id.tv_jifei));
        RecyclerView list = a.findViewById(R.id.rel_list);
        texts(row(list, 0), R.id.tv_name, "张小明", R.id.tv_reason, "无");
        texts(row(list, 2), R.id.tv_name, "王芳", R.id.tv_reason, "病假");
        // The check mark shows for a present student and is hidden for the one on leave.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_gou1).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_gou1).getVisibility());

        row(list, 0).findViewById(R.id.tv_name).performClick();
        confirm("是否拨打13900000001");
        Intent call = started(a);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // a student without a phone, seen after a pull to refresh
        Db.Student lihua = backend().db.students.stream().filter(s -> s.ID.equals("S2")).findFirst().get();
        // The phone is cleared only for the refresh and put back in finally, so the seed record is
        // restored even if the wait fails.
        String phone = lihua.Phone;
        lihua.Phone = null;
        try {
            pull(a.findViewById(R.id.srl_refresh));
            idleUntil(() -> !a.<SwipeRefreshLayout>findViewById(R.id.srl_refresh).isRefreshing());
        } finally {
            lihua.Phone = phone;
        }
        // Row 1 is student S2, now loaded without a phone, so the tap shows a toast instead of
        // starting a call.
        row(list, 1).findViewById(R.id.tv_name).performClick();
        assertEquals("未获取到电话号码", toast());
    }

    @Test
    public void catchUpListsDayCountsAndRollCallsOnlyUnpassedLessons() {
        YujingActivity a = start(YujingActivity.class, null);
        assertEquals(TODAY.toString(), text(a, R.id.tv_date));
        idleUntil(() -> rows(a, R.id.rel_list) == 3);
        View lesson = row(a.findViewById(R.id.rel_list), 0);
        assertEquals("三年级数学A班 09:00-10:30", text(lesson, R.id.tv_title));
        lesson.findViewById(R.id.tv_dianming).performClick();
        // Roll call receives the lesson id under ClassOpenId and the shown date under Time.
        Intent next = opened(a, StudentListActivity.class, "ClassOpenId", "O7");
        assertEquals(TODAY.toString(), next.getStringExtra("Time"));

        // the picker opens on the shown date; the picked date is written unpadded and queried
        click(a, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(TODAY.getDayOfMonth(), picker.getDatePicker().getDayOfMonth());
        // DatePicker months are zero-based, so the ISO month is lowered by one.
        assertEquals(TODAY.getMonthValue() - 1, picker.getDatePicker().getMonth());
        LocalDate past = TODAY.minusDays(3);
        picker.updateDate(past.getYear(), past.getMonthValue() - 1, past.getDayOfMonth());
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // The picked date is written without zero padding: month 3, day 7 shows as year-3-7, not
        // year-03-07.
        assertEquals(past.getYear() + "-" + past.getMonthValue() + "-" + past.getDayOfMonth(), text(a, R.id.tv_date));
        idleUntil(() -> rows(a, R.id.rel_list) == 1);
        lesson = row(a.findViewById(R.id.rel_list), 0);
        // These are the same O4 counts the attendance screen shows: one absent, one unbilled, one
        // on leave.
        texts(lesson, R.id.tv_title, "三年级数学A班 09:00-10:30", R.id.tv_chuqing, "未出勤：1人", R.id.tv_jifei, "未计费：1人",
                R.id.tv_qing, "请假：1人");
        lesson.findViewById(R.id.tv_dianming).performClick();
        // A past lesson is refused with a toast and starts nothing.
        assertEquals("已过打卡时间", toast());
        assertNull(started(a));
    }

    // ---- helpers ----

    /** Starts the screen as T1, with the extra OpenId when given. */
    private static <T extends Activity> T start(Class<T> screen, String openId) {
        // Logs in on every call, so each test starts from the same teacher session.
        loginAs("T1", "王丽");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return open(screen, openId == null ? intent : intent.putExtra("OpenId", openId));
    }

    private static Intent opened(Activity a, Class<?> screen, String key, String value) {
        Intent next = started(a);
        // Checks the target screen by class name and then the one extra it must carry.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        return next;
    }

    /** Pairs of view id and expected text. */
    private static void texts(View root, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            // Even indexes must be Integer view ids and odd indexes the expected texts. An
            // odd-length array indexes past its end.
            assertEquals(idText[i + 1], text(root, (Integer) idText[i]));
        }
    }

    /** The dates of the shown month whose cells carry the class mark (the cell's second view). */
    private static Set<String> marked(GridView grid) {
        Set<String> set = new TreeSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell for each position, so the
            // mark's visibility reflects the current data.
            if (((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(1).getVisibility() == View.VISIBLE) {
                set.add(((DateEntity) grid.getAdapter().getItem(i)).date);
            }
        }
        return set;
    }

    /** The dates of the shown month on which T1 has sessions. */
    private static Set<String> classDays(GridView grid) {
        Set<String> set = new TreeSet<>();
        for (int o : T1_DAYS) {
            // The date matches when it starts with the shown "yyyy-MM" label plus a dash, that is,
            // when its year and month equal the label's.
            if (TODAY.plusDays(o).toString().startsWith(text(grid.getRootView(), R.id.now_month) + "-")) {
                set.add(TODAY.plusDays(o).toString());
            }
        }
        return set;
    }

    /** The month grid's cell count: a blank cell per weekday before the 1st (weeks start on Sunday), then the days. */
    private static int cells(YearMonth m) {
        // getValue runs from Monday 1 to Sunday 7, and % 7 turns Sunday into 0. Example: a 31-day
        // month starting on a Saturday gives 6 + 31 = 37 cells.
        return m.atDay(1).getDayOfWeek().getValue() % 7 + m.lengthOfMonth();
    }

    private static void tapDay(GridView grid, String date) {
        // Scans from the first cell until the date matches. A date outside the shown grid runs
        // past the adapter's count and fails.
        int i = 0;
        while (!date.equals(((DateEntity) grid.getAdapter().getItem(i)).date)) i++;
        grid.performItemClick(null, i, i);
    }

    /** A quick swipe from right to left. */
    private static void fling(View v) {
        // Laying the view out gives it a size, so the touch points land inside it.
        layout(v, TALL);
        long t = SystemClock.uptimeMillis();
        // The finger moves 800 px left in 40 ms with 10 px of vertical drift, which reads as a
        // horizontal fling.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, 105, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 110, 0));
    }

    /** A finger pull down; Robolectric doesn't draw, so the spinner's animation end (which refreshes) is given by hand. */
    private static void pull(SwipeRefreshLayout srl) throws Exception {
        layout(srl.getRootView(), TALL);
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Eight moves from y 200 to 900 drag the finger 800 px down in total, far enough to pass
        // the refresh trigger distance.
        for (int y = 200; y <= 900; y += 100) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 900, 0));
        // One second of main-looper time lets the release animation reach the refreshing state
        // checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(srl.isRefreshing());
        // The circle view's animation end is what starts the refresh, so reflection calls
        // View.onAnimationEnd on that view directly.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(srl));
    }

    /** Whether the week list shows the seven days from monday. */
    private static boolean shows(Activity a, LocalDate monday) {
        // Row 0's time label holds Monday's ISO date, and all seven day rows must be present.
        return rows(a, R.id.rel_listzhou) == 7
                && text(row(a.findViewById(R.id.rel_listzhou), 0), R.id.tv_time).equals(monday.toString());
    }

    /** "date class" to the state label of every class in the shown week. */
    private static Map<String, String> states(RecyclerView week) {
        Map<String, String> map = new HashMap<>();
        // Only laid-out rows are children, so a tall layout attaches all seven before counting.
        layout(week, TALL);
        for (int i = 0; i < week.getChildCount(); i++) {
            ViewGroup inner = week.getChildAt(i).findViewById(R.id.rel_innerlist);
            for (int k = 0; k < inner.getChildCount(); k++) {
                View c = inner.getChildAt(k);
                // Keys join the day's date and the class name, for example "<date> 五年级奥数班", so the
                // same class on different days stays distinct.
                map.put(text(week.getChildAt(i), R.id.tv_time) + " " + text(c, R.id.tv_name), text(c, R.id.tv_state));
            }
        }
        return map;
    }
}
