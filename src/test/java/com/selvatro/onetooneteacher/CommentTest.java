/*
 * Robolectric tests of the lesson-comment screens: listing sessions between two dates, picking
 * students, writing comments to one student or several with templates, class content and a photo,
 * and reading them back in the history and detail screens. Results travel between screens through
 * intent extras and through onActivityResult, which the tests deliver by hand with receiveResult.
 * The tests read backend().db comments to check what a submit stored. Each test logs in with
 * loginAs first, because the screens load data for the stored teacher.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.selvatro.onetooneteacher.ui.home.activity.*;
import com.selvatro.onetooneteacher.ui.home.model.DianpingListModel;
import com.selvatro.onetooneteacher.ui.home.model.HistoryListModel;
import com.selvatro.onetooneteacher.ui.home.model.MobanListModel;
import com.selvatro.onetooneteacher.view.StarBar;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Class comments. Comments are written only to T2's sessions O21 and O23. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Test
    public void sessionsBetweenDatesRefreshAndOpenStudents() {
        loginAs("T2", "李强");
        DianpingActivity a = open(DianpingActivity.class);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // The list is filled by a server answer, so the test waits for a known session to appear.
        idleUntil(() -> openIds(list).contains("O20"));
        // By default the range runs from the first of this month to today.
        assertEquals(LocalDate.now().withDayOfMonth(1).toString(), text(a, R.id.tv_startdate));
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_enddate));
        assertFalse(openIds(list).contains("O22")); // tomorrow's
        View row = row(list, openIds(list).indexOf("O20"));
        // Each row's counter reads like 点评3/5: the word followed by two numbers.
        assertTrue(text(row, R.id.tv_num).matches("点评\\d+/\\d+"));
        click(row);
        // Tapping a session passes its id on as the OpenId extra.
        assertEquals("O20", started(a).getStringExtra("OpenId"));

        pickDate(a, R.id.rl_enddate)[2].setValue(1); // the start date itself
        confirm();
        // An end date equal to the start is refused and the old end date stays.
        assertEquals("截止时间必须大于开始时间", toast());
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_enddate));
        NumberPicker year = pickDate(a, R.id.rl_enddate)[0];
        // Moving the end a year ahead widens the range so that O22 is listed too.
        year.setValue(year.getValue() + 1);
        confirm();
        idleUntil(() -> openIds(list).contains("O22"));

        SwipeRefreshLayout srl = a.findViewById(R.id.srl_refresh);
        List<?> shown = data(list);
        pull(srl);
        idleUntil(() -> !srl.isRefreshing());
        // A refresh puts a new data list into the adapter instead of reusing the old one.
        assertNotSame(shown, data(list));
    }

    @Test
    public void studentsOpenTheEditorOrTheirGivenComment() {
        loginAs("T1", "王丽");
        ChoosestudentActivity a = students("O4");
        View given = rowNamed(a, "张小明"), notYet = rowNamed(a, "王芳");
        // The label tells whether a student's comment for the session already exists.
        assertEquals("查看点评", text(given, R.id.tv_state));
        assertEquals("立即点评", text(notYet, R.id.tv_state));

        click(given.findViewById(R.id.ll_ping));
        // A given comment opens the read-only detail screen, which loads its text from the server.
        DianpingDetail22Activity d = open(DianpingDetail22Activity.class, started(a));
        idleUntil(() -> !text(d, R.id.tv_content).isEmpty());
        assertEquals("竖式计算进步明显。", text(d, R.id.tv_content));

        click(notYet.findViewById(R.id.ll_ping));
        Intent edit = started(a);
        assertEquals(PingjiaActivity.class.getName(), edit.getComponent().getClassName());
        // A missing comment opens the editor for that one student with the session's class
        // content.
        assertEquals("S3", edit.getStringExtra("StudentId"));
        assertEquals("两位数乘法", edit.getStringExtra("ClassContent"));
    }

    /** Batch comment; the class content edited in NeirongActivity reaches the editor and the stored comments. */
    @Test
    public void batchCommentCarriesEditedClassContent() {
        loginAs("T2", "李强");
        ChoosestudentActivity a = students("O23");
        // With nobody ticked, nothing is started.
        click(a.findViewById(R.id.tv_goping));
        assertEquals("请先选择学生", toast());
        assertNull(started(a));

        click(a.findViewById(R.id.rl_neirong));
        Intent toNeirong = started(a);
        NeirongActivity n = open(NeirongActivity.class, toNeirong);
        EditText et = n.findViewById(R.id.et_content);
        assertEquals("声现象", et.getText().toString());
        // The editor starts with the session's current content and a character count out of 500.
        assertEquals("3/500", text(n, R.id.tv_textnum));
        // Whitespace alone counts as empty.
        et.setText(" ");
        click(n.findViewById(R.id.tv_sure));
        assertEquals("不能为空", toast());
        et.setText(new String(new char[520]).replace('\0', '声'));
        // 520 characters still show 500/500, so the count stops at 500.
        assertEquals("500/500", text(n, R.id.tv_textnum));
        et.setText("浮力实验");
        click(n.findViewById(R.id.tv_sure));
        // Robolectric does not route n's result to a, so receiveResult delivers it by hand.
        shadowOf(a).receiveResult(toNeirong, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());

        click(rowNamed(a, "马超")); // tick one
        click(a.findViewById(R.id.tv_goping));
        // One ticked student gives a single id.
        assertEquals("S13", started(a).getStringExtra("StudentId"));
        click(a.findViewById(R.id.ll_choose)); // tick all
        click(a.findViewById(R.id.tv_goping));
        Intent toEditor = started(a);
        // With all ticked the ids are joined with commas in list order, and the edited content
        // goes along.
        assertEquals("S10,S13", toEditor.getStringExtra("StudentId"));
        assertEquals("浮力实验", toEditor.getStringExtra("ClassContent"));

        PingjiaActivity p = open(PingjiaActivity.class, toEditor);
        // The editor shows the ticked students' names joined the same way.
        assertEquals("吴迪,马超", text(p, R.id.tv_student));
        click(p.findViewById(R.id.tv_sure));
        assertEquals("评价不能为空", toast());
        type(p, R.id.et_content, new String(new char[510]).replace('\0', '好'));
        assertEquals("500/500", text(p, R.id.tv_textnum));
        click(p.findViewById(R.id.rl_content));
        Intent toContent = started(p);
        assertEquals("浮力实验", toContent.getStringExtra("ClassContent"));
        // Result code 112 with etContent stands for the content screen coming back; the new text
        // replaces what was passed in.
        shadowOf(p).receiveResult(toContent, 112, new Intent().putExtra("etContent", "浮力与密度"));
        submit(p, "实验操作规范。");
        // The rl_mengban overlay appearing marks a finished submit.
        idleUntil(() -> p.findViewById(R.id.rl_mengban).getVisibility() == View.VISIBLE);
        for (String id : new String[] {"S10", "S13"}) {
            // Every ticked student gets the same text and the last class content.
            assertEquals("实验操作规范。", comment("O23", id).ContentStr);
            assertEquals("浮力与密度", comment("O23", id).ClassContent);
        }
        click(p.findViewById(R.id.tv_toother));
        assertTrue(p.isFinishing());
    }

    /** One comment with stars, a template and a photo; then shown as given, in the history and in its detail. */
    @Test
    public void commentWithTemplateAndPhotoIsStoredAndShown() throws Exception {
        loginAs("T2", "李强");
        ChoosestudentActivity a = students("O21");
        click(rowNamed(a, "周杰").findViewById(R.id.ll_ping));
        PingjiaActivity p = open(PingjiaActivity.class, started(a));
        // The class, teacher, course and student fields fill from a server answer, so the test
        // waits for them.
        idleUntil(() -> !text(p, R.id.tv_banji).isEmpty());
        assertEquals("三年级英语A班 李强 小学英语 周杰", text(p, R.id.tv_banji) + " " + text(p, R.id.tv_teacher) + " "
                + text(p, R.id.tv_course) + " " + text(p, R.id.tv_student));
        // Four and three stars end up as ClassScore and WorkScore in the stored comment.
        star(p.findViewById(R.id.starBar1), 4);
        star(p.findViewById(R.id.starBar2), 3);

        click(p.findViewById(R.id.rl_normal));
        Intent toTemplates = started(p);
        NormalPingActivity n = open(NormalPingActivity.class, toTemplates);
        idleUntil(() -> rows(n, R.id.rel_list) > 0);
        click(n.findViewById(R.id.tv_sure));
        // Confirming without a picked template is refused.
        assertEquals("请选择一个模板", toast());
        RecyclerView templates = n.findViewById(R.id.rel_list);
        click(row(templates, 0));
        click(n.findViewById(R.id.tv_sure));
        shadowOf(p).receiveResult(toTemplates, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        String template = ((MobanListModel.RowsBean) data(templates).get(0)).getContent();
        // The chosen template's text is copied into the comment box.
        assertEquals(template, text(p, R.id.et_content));

        // Calls onActivityResult directly with the image picker's result, as if a photo had been
        // chosen.
        p.onActivityResult(PingjiaActivity.REQUEST_CODE_SELECT, ImagePicker.RESULT_CODE_ITEMS,
                picked(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"))));
        submit(p, template);
        idleUntil(() -> p.findViewById(R.id.rl_mengban).getVisibility() == View.VISIBLE);
        Db.Comment c = comment("O21", "S9");
        assertEquals(template + " 4 3", c.ContentStr + " " + c.ClassScore + " " + c.WorkScore);
        // The last path segment of ImgUrl is a key in the Db's uploads, so the stored URL points
        // at the uploaded photo.
        assertTrue(c.ImgUrl, db().uploads.containsKey(c.ImgUrl.substring(c.ImgUrl.lastIndexOf('/') + 1)));
        // Opening the student list again now labels this student's comment as given.
        assertEquals("查看点评", text(rowNamed(students("O21"), "周杰"), R.id.tv_state));

        click(p.findViewById(R.id.tv_tohome));
        DianpingHistoryActivity h = open(DianpingHistoryActivity.class, started(p));
        RecyclerView history = h.findViewById(R.id.rel_list);
        idleUntil(() -> rows(h, R.id.rel_list) > 0);
        List<String> ids = new ArrayList<>();
        for (Object r : data(history)) ids.add(((HistoryListModel.RowsBean) r).getID());
        // The row is found by the stored comment's ID, since the history can hold other comments.
        View mine = row(history, ids.indexOf(c.ID));
        assertEquals("上课表现4星，作业表现3星", text(mine, R.id.tv_biaoxian));
        click(mine);
        DianpingDetailActivity d = open(DianpingDetailActivity.class, started(h));
        idleUntil(() -> !text(d, R.id.tv_content).isEmpty());
        assertEquals(template, text(d, R.id.tv_content));
        // The detail StarBar keeps its value in the private starMark field, read by reflection.
        assertEquals(3f, ReflectionHelpers.<Float>getField(d.findViewById(R.id.starBar2), "starMark"), 0);

        // Back on the editor: the photo is deleted in the preview and the comment sent again without it.
        p.onActivityResult(PingjiaActivity.REQUEST_CODE_PREVIEW, ImagePicker.RESULT_CODE_BACK,
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<ImageItem>()));
        submit(p, "发音清楚。");
        // comment() returns the first match, so this wait ends only if resubmitting replaces S9's
        // O21 comment instead of adding one after it.
        idleUntil(() -> "发音清楚。".equals(comment("O21", "S9").ContentStr));
        // With the photo gone the stored ImgUrl is empty.
        assertEquals("", comment("O21", "S9").ImgUrl);
    }

    @Test
    public void textSavedAsTemplateIsListed() {
        loginAs("T2", "李强");
        // The editor is opened with only a session id and no student.
        PingjiaActivity p = open(PingjiaActivity.class, new Intent().putExtra("ClassOpenId", "O21"));
        click(p.findViewById(R.id.tv_savemoban));
        assertEquals("模板不能为空", toast());
        type(p, R.id.et_content, "课后请把本课单词读三遍。");
        click(p.findViewById(R.id.tv_savemoban));
        // Saving a template asks for confirmation before it is sent.
        confirm();
        idleUntil(() -> "保存成功".equals(toast()));
        NormalPingActivity n = open(NormalPingActivity.class, new Intent());
        idleUntil(() -> rows(n, R.id.rel_list) > 0);
        // The newly saved text is expected at the top of the template list.
        assertEquals("课后请把本课单词读三遍。", text(row(n.findViewById(R.id.rel_list), 0), R.id.tv_txt));
    }

    private static Db db() {
        return backend().db;
    }

    private static Db.Comment comment(String session, String student) {
        // Returns the first comment for the session and student, or null when there is none.
        for (Db.Comment c : db().comments) if (c.SessionID.equals(session) && c.StudentID.equals(student)) return c;
        return null;
    }

    private static ChoosestudentActivity students(String openId) {
        ChoosestudentActivity a = open(ChoosestudentActivity.class, new Intent().putExtra("OpenId", openId));
        idleUntil(() -> rows(a, R.id.rel_list) > 0);
        return a;
    }

    /**
     * Types the text, taps send and confirms the dialog that appears before the request goes out.
     */
    private static void submit(PingjiaActivity p, String comment) {
        type(p, R.id.et_content, comment);
        click(p.findViewById(R.id.tv_sure));
        confirm();
    }

    private static View rowNamed(ChoosestudentActivity a, String name) {
        RecyclerView list = a.findViewById(R.id.rel_list);
        for (int i = 0; i < data(list).size(); i++) {
            // The student's name is matched against the row's tv_classname text; no match fails
            // the test.
            if (name.equals(text(row(list, i), R.id.tv_classname))) return row(list, i);
        }
        throw new AssertionError("no row " + name);
    }

    private static List<String> openIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are not laid out still
        // count.
        for (Object r : data(list)) ids.add(((DianpingListModel.RowsBean) r).getOpenClassID());
        return ids;
    }

    /** Opens the date picker of a date row; its wheels are year, month, day. */
    private static NumberPicker[] pickDate(Activity a, int rowId) {
        click(a.findViewById(rowId));
        // The wheels sit in the first child of the dialog's custom frame; only every other child
        // is a wheel, at 0, 2 and 4.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        return new NumberPicker[] {(NumberPicker) wheels.getChildAt(0), (NumberPicker) wheels.getChildAt(2), (NumberPicker) wheels.getChildAt(4)};
    }

    /** Taps the bar in the middle of star n. */
    private static void star(StarBar bar, int n) {
        // The bar is split into five equal parts and x is the middle of part n: with a width of
        // 500 and n = 4, x = 500 × 3.5 / 5 = 350.
        float x = bar.getWidth() * (n - 0.5f) / 5, y = bar.getHeight() / 2f;
        // A down and an up at the same point, 10 ms apart, make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
