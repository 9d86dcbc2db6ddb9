/*
 * Robolectric tests of the screens reached from the home page. Each one logs in as T1 in setUp,
 * opens a screen, drives its views and popups, waits for the backend's answers and then checks
 * both the views and backend().db. Dialogs other than AlertDialog are taken as loading indicators,
 * and popupPick waits for them to close. Reads and changes of the Db's lists lock the Db object,
 * the same lock one test holds to keep the server's answers back until its taps are done.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.selvatro.onetooneteacher.ui.home.activity.*;
import com.selvatro.onetooneteacher.view.AtoZ.CitySortModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home tiles: teaching plans, score entry, notices, class posts, teaching reports. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        loginAs("T1", "王丽");
    }

    @Test
    public void plansSearchPageAndOpenDownloadedFile() throws Exception {
        JiaoanActivity a = open(JiaoanActivity.class);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // The default range is the first of this month to today.
        assertEquals(LocalDate.now().withDayOfMonth(1) + "至" + LocalDate.now(), text(a, R.id.tv_startdate) + "至" + text(a, R.id.tv_enddate));
        // The first page holds ten plans.
        idleUntil(() -> rows(a, R.id.rel_list) == 10);
        type(a, R.id.et_key, "数学");
        click(a, R.id.tv_sousuo);
        // After the search the second row holds the expected matching plan.
        idleUntil(() -> text(row(list, 1), R.id.tv_name).equals("数学口算练习第1课"));
        toEnd(list);                                       // 11 plans: the second page holds one
        idleUntil(() -> rows(a, R.id.rel_list) == 11);
        toEnd(list);
        // Scrolling to the end once the last page is in only shows a toast.
        assertEquals("没有更多数据", toast());
        click(row(list, 10).findViewById(R.id.tv_load));
        // Downloading asks for confirmation first.
        confirm("是否确认下载");
        // When the download ends the rl_tishi overlay shows with the file's name.
        idleUntil(() -> a.findViewById(R.id.rl_tishi).getVisibility() == View.VISIBLE);
        assertEquals("点击查看数学口算练习第10课", text(a, R.id.tv_filename));
        click(a, R.id.tv_ok);
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW + " text/plain com.selvatro.onetooneteacher.fileProvider11",
                view.getAction() + " " + view.getType() + " " + view.getData().getAuthority());
        // The file is offered through the app's FileProvider with read permission granted to the
        // viewer.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file lands in the app's external Downloads folder.
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "J15.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("教案：数学口算练习第10课"));
        SwipeRefreshLayout srl = pull(a.findViewById(R.id.srl_refresh));   // back to the first page
        // A pull reloads only the first ten plans and the refresh indicator stops.
        idleUntil(() -> rows(a, R.id.rel_list) == 10 && !srl.isRefreshing());
    }

    @Test
    public void scoresEnteredForAClassAreStoredAndShown() {
        LuruActivity a = open(LuruActivity.class);
        // The exam popup cannot open before a campus is chosen.
        click(a, R.id.rl_kaoshi);
        assertEquals("请先选择校区", toast());
        // Submitting checks the campus first and the exam second.
        click(a, R.id.tv_sure);
        assertEquals("请选择校区", toast());
        popupPick(a, R.id.rl_xiaoqu, 0);                   // 东城校区
        click(a, R.id.tv_sure);
        assertEquals("请选择考试", toast());
        popupPick(a, R.id.rl_kaoshi, 0);
        assertEquals("东城校区期中考试", text(a, R.id.tv_xiaoqu) + text(a, R.id.tv_kaoshi));
        click(a, R.id.tv_sure);
        LuruStartActivity s = open(LuruStartActivity.class, started(a));
        RecyclerView list = s.findViewById(R.id.rel_list);
        popupPick(s, R.id.rl_xiaoqu, 1);                   // 四年级数学提高班: a score typed, then another class
        idleUntil(() -> rows(s, R.id.rel_list) == 3);
        ((EditText) row(list, 0).findViewById(R.id.et_nums)).setText("70");
        popupPick(s, R.id.rl_xiaoqu, 0);                   // 三年级数学A班: S1..S4, boxes show their own (blank) scores
        idleUntil(() -> rows(s, R.id.rel_list) == 4);
        // The third student's score is left blank.
        String[] typed = {"95", "87.5", "", "60"};
        for (int i = 0; i < 4; i++) {
            assertEquals("", text(row(list, i), R.id.et_nums));
            ((EditText) row(list, i).findViewById(R.id.et_nums)).setText(typed[i]);
        }
        click(s, R.id.tv_sure);
        confirm("是否确定提交学生成绩");
        // The rl_mengban overlay shows once the submit has gone through.
        idleUntil(() -> s.findViewById(R.id.rl_mengban).getVisibility() == View.VISIBLE);
        assertEquals("成绩提交成功", toast());
        List<String> stored = new ArrayList<>();
        for (String id : Arrays.asList("S1", "S2", "S3", "S4")) {
            // Collects the exam E1 scores in student order so that the list lines up with typed.
            for (Db.Score sc : backend().db.scores) if (sc.ExamID.equals("E1") && sc.StudentID.equals(id)) stored.add(sc.Score);
        }
        // The blank box was stored as "0", and the decimal score is kept as typed.
        assertEquals(Arrays.asList("95", "87.5", "0", "60"), stored);
        click(s, R.id.tv_tocheck);
        LuruCheckActivity c = open(LuruCheckActivity.class, started(s));
        RecyclerView scores = c.findViewById(R.id.rel_list);
        idleUntil(() -> rows(c, R.id.rel_list) == 4);
        // The check screen lists the same scores, row for row.
        assertEquals("87.5", text(row(scores, 1), R.id.tv_fenshu));
        popupPick(c, R.id.rl_xiaoqu, 1);                   // 四年级数学提高班: of its students only 李华 has a score
        idleUntil(() -> rows(c, R.id.rel_list) == 1);
        assertEquals("四年级数学提高班李华", text(c, R.id.tv_xiaoqu) + text(row(scores, 0), R.id.tv_name));
    }

    @Test
    public void scoreEntryRefreshStopsAndSubmitWithoutClassIsRefused() {
        LuruActivity a = open(LuruActivity.class);
        SwipeRefreshLayout srl = pull(a.findViewById(R.id.srl_refresh));
        idleUntil(() -> !srl.isRefreshing());
        // The entry screen is opened directly with a campus and exam but no class chosen.
        Intent in = new Intent(a, LuruStartActivity.class).putExtra("SchoolId", "C1").putExtra("KaoshiId", "E2");
        LuruStartActivity s = open(LuruStartActivity.class, in);
        click(s, R.id.tv_sure);
        confirm("是否确定提交学生成绩");
        // The missing class is reported only after the confirmation.
        idleUntil(() -> "请先选择班级".equals(toast()));
        // Without a submit the overlay stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.rl_mengban).getVisibility());
    }

    @Test
    public void noticesListAndNoticeWithItsImage() {
        GonggaoActivity a = open(GonggaoActivity.class);
        RecyclerView list = a.findViewById(R.id.rel_list);
        idleUntil(() -> rows(a, R.id.rel_list) == 3);
        assertEquals("关于期中考试安排的通知/期中考试将于下周举行", text(row(list, 0), R.id.tv_biaoti) + "/" + text(row(list, 0), R.id.tv_content));
        // The oldest notice's time reads as a number of days ago.
        assertTrue(text(row(list, 2), R.id.tv_time).matches("\\d+天前"));
        File img = new File(Environment.getExternalStorageDirectory() + "/downimg/" + (backend().url() + "img/notice1.png").hashCode());   // where the screen keeps it
        // Removing any copy first means the detail screen has to fetch the image.
        img.delete();
        click(row(list, 0));
        GonggaoDetailActivity d = open(GonggaoDetailActivity.class, started(a));
        assertEquals("关于期中考试安排的通知", text(d, R.id.tv_title));
        TextView content = d.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("期中考试将于下周三举行"));
        // The content turns into text with one ImageSpan once the picture has loaded.
        idleUntil(() -> {
            ImageSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
            Drawable image = spans.length == 1 ? spans[0].getDrawable() : null;
            return image != null && image.getIntrinsicWidth() == 64;   // the server's 64 px picture
        });
        // The delete succeeds only if the screen wrote the image to that path.
        assertTrue(img.delete());
    }

    @Test
    public void withoutNoticesThePlaceholderShows() {
        Db db = backend().db;
        List<Db.Notice> saved;
        // Copies and empties the notices under the Db's lock so no answer is built from a
        // half-changed list.
        synchronized (db) {
            saved = new ArrayList<>(db.notices);
            db.notices.clear();
        }
        try {
            GonggaoActivity a = open(GonggaoActivity.class);
            idleUntil(() -> a.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
            // With no notices the placeholder replaces the list.
            assertEquals(View.GONE, a.findViewById(R.id.rel_list).getVisibility());
        } finally {
            synchronized (db) {
                // Puts the notices back for the other tests.
                db.notices.addAll(saved);
            }
        }
    }

    @Test
    public void classPostWithPhotoIsStored() throws Exception {
        DongtaiActivity a = open(DongtaiActivity.class);
        click(a, R.id.tv_commit);
        assertEquals("请先选择班级", toast());
        DongtaiClassActivity c = pickClasses(a);
        click(c, R.id.tv_sure);                            // nothing ticked
        // Result code 111 with the picker's result intent stands for the class picker closing;
        // with nothing ticked no class is set.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 111, shadowOf(c).getResultIntent());
        click(a, R.id.tv_commit);
        assertEquals("请先选择班级", toast());
        DongtaiClassActivity c2 = pickClasses(a);
        EditText search = c2.findViewById(R.id.et_search);
        search.setText("数学");
        // The search runs on the keyboard's search action and narrows three classes to two.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> rows(c2, R.id.rel_list) == 2);
        click(c2, R.id.ll_choose);                         // all, then untick the second
        click(row(c2.findViewById(R.id.rel_list), 1));
        click(c2, R.id.tv_sure);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 111, shadowOf(c2).getResultIntent());
        // Only the one ticked class is shown.
        assertEquals("三年级数学A班", text(a, R.id.tv_chooseclass));
        click(a, R.id.tv_commit);
        // With a class chosen the next check is for empty text.
        assertEquals("内容不能为空", toast());
        click(row(a.findViewById(R.id.rv_list), 0));       // the add cell, then 相册
        click(row(popupList(), 1));
        Intent gallery = started(a);
        // A temporary file returned as the picker's chosen photo.
        shadowOf(a).receiveResult(gallery, ImagePicker.RESULT_CODE_ITEMS, picked(photo(File.createTempFile("t8img", ".jpg"))));
        assertEquals(2, rows(a, R.id.rv_list));           // the photo and the add cell
        // The text is unique per run, so post() finds this post among earlier ones.
        String text = "t8动态" + System.nanoTime();
        type(a, R.id.et_comment, text);
        click(a, R.id.tv_commit);
        idleUntil(() -> post(text) != null);
        Db.Post p = post(text);
        // The post records the teacher and the chosen class id.
        assertEquals("T1 K1", p.TeacherID + " " + p.ClassIDs);
        // The last path segment of Img is a key in the Db's uploads, so the photo was uploaded.
        assertTrue(backend().db.uploads.containsKey(p.Img.substring(p.Img.lastIndexOf('/') + 1)));
        assertEquals(1, rows(a, R.id.rv_list));           // the sent photo left the grid: only the add cell
        type(a, R.id.et_comment, text + "二");   // the next post has no photo
        click(a, R.id.tv_commit);
        idleUntil(() -> post(text + "二") != null);
        // The second post goes out with an empty Img.
        assertEquals("", post(text + "二").Img);
        assertEquals("发布成功", toast());
    }

    @Test
    public void campusesSortedSearchedAndReportSentToSeveral() {
        BaogaoActivity a = open(BaogaoActivity.class);
        ListView list = a.findViewById(R.id.country_lvcountry);
        // The adapter is set only once the campuses have arrived.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("东城校区", "南湖校区", "西城校区"), campuses(list));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("xi");
        // The Latin letters "xi" leave one campus, so the search matches a romanised spelling of
        // the names.
        assertEquals(Arrays.asList("西城校区"), campuses(list));
        search.setText("");
        // A layout pass gives the letter bar a height to slide over.
        layout(a.getWindow().getDecorView());
        View bar = a.findViewById(R.id.sidrbar);            // slide down the A-Z bar to N
        // Moves one pixel at a time down the bar until the letter display reads N or the bar ends.
        for (int y = 0; y < bar.getHeight() && !"N".equals(text(a, R.id.dialog)); y++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
        }
        assertEquals(2, list.getSelectedItemPosition());   // 南湖, after the header
        list.performItemClick(null, 0, 0);                  // the header picks nothing
        assertNull(started(a));
        // Position 1 is the first campus after the header.
        list.performItemClick(null, 1, 0);
        BaogaopersonActivity p = open(BaogaopersonActivity.class, started(a));
        click(p, R.id.tv_goping);
        // Sending with no student chosen is refused.
        assertEquals("请选择学生", toast());
        popupPick(p, R.id.rl_neirong, 0);                  // 三年级数学A班
        RecyclerView students = p.findViewById(R.id.rel_list);
        idleUntil(() -> rows(p, R.id.rel_list) == 4);
        click(p, R.id.ll_choose);                          // all, then untick 赵磊
        click(row(students, 3).findViewById(R.id.rl_item));
        // Remembers the count so that only reports added by this send are checked.
        int before = backend().db.reports.size();
        click(p, R.id.tv_goping);
        confirm("是否确认批量发送教学报告？");
        // The toast reports how many students the batch went to.
        idleUntil(() -> "已向3名学生发送教学报告".equals(toast()));
        List<String> sentTo = new ArrayList<>();
        for (Db.Report r : backend().db.reports.subList(before, backend().db.reports.size())) sentTo.add(r.ClassID + r.StudentID);
        // One report per ticked student, all for class K1.
        assertEquals(Arrays.asList("K1S1", "K1S2", "K1S3"), sentTo);
        click(p, R.id.ll_choose);                          // none, then tick 李华 alone
        click(row(students, 1).findViewById(R.id.rl_item));
        click(p, R.id.tv_goping);
        // With exactly one student ticked, the editor opens for that student instead of a batch
        // send.
        Intent editor = started(p);
        assertEquals(BaogaoEditActivity.class.getName() + " K1 S2 三年级数学A班", editor.getComponent().getClassName() + " "
                + editor.getStringExtra("ClassId") + " " + editor.getStringExtra("StudentId") + " " + editor.getStringExtra("Classname"));
    }

    @Test
    public void reportEditorChangesDeletesAndSends() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BaogaoEditActivity.class)
                .putExtra("ClassId", "K1").putExtra("StudentId", "S1").putExtra("Classname", "三年级数学A班");
        BaogaoEditActivity e = open(BaogaoEditActivity.class, in);
        RecyclerView list = e.findViewById(R.id.rel_list);
        idleUntil(() -> rows(e, R.id.rel_list) >= 2);      // S1's commented lessons
        int n = rows(e, R.id.rel_list);
        // After iv_edit the row's btnmeng view is hidden and the row can be changed.
        click(row(list, 0).findViewById(R.id.iv_edit));
        View first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.btnmeng).getVisibility());
        ((EditText) first.findViewById(R.id.tv_content)).setText("t8改过的点评");
        View stars = first.findViewById(R.id.starBar1);    // a tap on the second star
        // 0.3 of the width falls in the second of five equal parts (0.2 to 0.4), so the score
        // becomes 2.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.3f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.3f, 5, 0));
        click(row(list, 1).findViewById(R.id.iv_delete));
        // Deleting asks first through the rl_sanchu panel; tv_sure removes the row and closes it.
        assertEquals(View.VISIBLE, e.findViewById(R.id.rl_sanchu).getVisibility());
        click(e, R.id.tv_sure);
        assertEquals(View.GONE, e.findViewById(R.id.rl_sanchu).getVisibility());
        assertEquals(n - 1, rows(e, R.id.rel_list));
        // A unique summary lets the loop below find this report.
        String summary = "t8总结" + System.nanoTime();
        type(e, R.id.et_content, summary);
        click(e, R.id.tv_send);
        idleUntil(() -> e.findViewById(R.id.rl_mengban).getVisibility() == View.VISIBLE);
        Db.Report r = null;
        for (Db.Report x : backend().db.reports) if (summary.equals(x.Summary)) r = x;
        assertEquals("S1", r.StudentID);
        // The report holds one entry for each remaining lesson.
        assertEquals(n - 1, r.Detail.size());
        Map<?, ?> lesson = (Map<?, ?>) r.Detail.get(0);
        // The first lesson carries the edited text and the score 2.0.
        assertEquals("t8改过的点评 2.0", lesson.get("ContentStr") + " " + lesson.get("ClassScore"));
        click(e, R.id.tv_tohome);
        // tv_tohome goes to MainActivity, and tv_toother just closes the editor.
        assertEquals(MainActivity.class.getName(), next(e));
        click(e, R.id.tv_toother);
        assertTrue(e.isFinishing());
    }

    @Test
    public void tapsBeforeTheAnswersArrive() {
        LuruActivity l = open(LuruActivity.class);
        popupPick(l, R.id.rl_xiaoqu, 0);
        // Lets the first campus's exams arrive before the lock is taken.
        settle();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), BaogaoEditActivity.class)
                .putExtra("ClassId", "K1").putExtra("StudentId", "S3").putExtra("Classname", "三年级数学A班");
        synchronized (backend().db) {                      // the server answers once these taps are done
            popupPick(l, R.id.rl_xiaoqu, 1);               // another campus: its exams are not in yet
            click(l, R.id.rl_kaoshi);
            // The exam popup is empty while the new campus's answer is held back.
            assertEquals(0, popupList().getAdapter().getItemCount());
            ((EditText) open(BaogaoActivity.class).findViewById(R.id.et_search)).setText("xi");
            click(open(BaogaoEditActivity.class, edit), R.id.tv_send);
            ChoosestudentActivity s = open(ChoosestudentActivity.class, new Intent().putExtra("OpenId", "O4"));
            click(s, R.id.ll_choose);
            click(s, R.id.tv_goping);
            // Select-all over an empty list still leaves nobody to comment on.
            assertEquals("请先选择学生", toast());
            DongtaiClassActivity c = open(DongtaiClassActivity.class);
            click(c, R.id.ll_choose);
            click(c, R.id.tv_sure);
            // The class picker closes even with nothing loaded.
            assertTrue(c.isFinishing());
        }
        // Once the lock is released the held answers reach the screens that are still open.
        settle();
    }

    // ---- helpers

    /** Once the screen's requests are done (no loading dialog), opens its popup and picks row i. */
    private static void popupPick(Activity a, int opener, int i) {
        // Any showing dialog that is not an AlertDialog counts as loading; confirmation dialogs do
        // not block.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !(d instanceof AlertDialog)));
        click(a, opener);
        click(row(popupList(), i));
    }

    /** rl_choose, then the class picker it started, loaded. */
    private static DongtaiClassActivity pickClasses(DongtaiActivity a) {
        click(a, R.id.rl_choose);
        // Peeking leaves the start queued, so the test can later take it with
        // getNextStartedActivityForResult for receiveResult.
        Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
        DongtaiClassActivity c = open(DongtaiClassActivity.class, intent);
        // The unfiltered picker lists three classes.
        idleUntil(() -> rows(c, R.id.rel_list) == 3);
        return c;
    }

    private static Db.Post post(String content) {
        // Scans under the Db's lock because the server may be adding posts at the same time.
        synchronized (backend().db) {
            for (Db.Post p : backend().db.posts) if (p.Content.equals(content)) return p;
        }
        return null;
    }

    private static List<String> campuses(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header views, whose items are not CitySortModel.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            names.add(((CitySortModel) list.getItemAtPosition(i)).getName());
        }
        return names;
    }
}
