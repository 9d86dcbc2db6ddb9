/*
 * Robolectric tests drive the Mine tab fragment and the screens it opens, against the backend that
 * TestSupport starts, and assert text, visibility, toasts and the next started activity. Each test
 * first stores or clears the logged-in user through ShareUtils. It then opens a screen with the
 * TestSupport helpers and waits for network replies on the main looper with idleUntil or settle
 * before tapping views. Expected values come straight from the backend's Db lists, and one test
 * appends feedback rows to them under the Db lock. Photo picking goes through pick, which returns
 * the picker's answers to the activity with receiveResult.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.*;
import android.widget.*;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.hyphenate.chat.EMClient;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.*;
import com.selvatro.onetooneteacher.ui.mine.activity.*;
import com.selvatro.onetooneteacher.ui.mine.fragment.MineFragment;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import backend.Db;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** The Mine tab and its screens. T1's data is only read; feedback is sent as T2 and listed for T4_fb. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * JUnit gives each test a fresh folder for the JPEG files that pick writes, and deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The Robolectric application that holds the ShareUtils preferences and records sent
     * broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * backend() starts the server on its first call, so the database and URL below belong to the
     * same running instance for every test.
     */
    private final Db db = backend().db;
    /**
     * Image URLs are built on this base so that the app fetches them from the test server.
     */
    private final String url = backend().url();

    /**
     * Covers the logged-out state: every row leads to login, and the avatar reacts only to
     * broadcasts.
     */
    @Test
    public void loggedOutTabSendsRowsToLoginAndAvatarFollowsHeadImgBroadcasts() {
        // Clearing the user id puts the tab in its logged-out state before the fragment builds its
        // view.
        ShareUtils.setUserId(app, "");
        FragmentActivity host = host(new MineFragment()).get();
        assertEquals(View.GONE, host.findViewById(R.id.ll_yilogin).getVisibility());
        // Glide loads asynchronously, so the main looper runs until the avatar request settles in
        // its failed state.
        idleUntil(() -> avatar(host).isFailed());                // no URL: the placeholder
        // The four rows and the logged-out banner must each lead to LoginActivity; next() removes
        // the intent it reads, so each pass sees only the intent from its own tap.
        for (int id : new int[]{R.id.rl_ping, R.id.rl_xiaoke, R.id.rl_fankui, R.id.rl_setting, R.id.ll_weilogin}) {
            click(host.findViewById(id));
            assertEquals(LoginActivity.class.getName(), next(host));
        }
        // The avatar tap starts no screen and instead broadcasts HEADIMG; the last recorded
        // broadcast is the one this tap sent.
        click(host.findViewById(R.id.iv_head));
        List<Intent> sent = shadowOf((Application) app).getBroadcastIntents();
        assertEquals("HEADIMG", sent.get(sent.size() - 1).getAction());
        // The test sends the HEADIMGOK reply itself, and the request completing below shows that
        // the fragment loaded the IMGURL it carried.
        app.sendBroadcast(new Intent("HEADIMGOK").putExtra("IMGURL", url + "img/t4_new.png"));
        idleUntil(() -> avatar(host).isComplete());
    }

    /**
     * Covers the logged-in state: teacher data appears and each row opens its own screen.
     */
    @Test
    public void loggedInTabShowsTeacherAndOpensItsScreens() {
        // The level and head image are stored before the fragment is hosted, so its first binding
        // already sees them.
        loginAs("T1", "王丽");
        ShareUtils.setDengji(app, "高级");
        ShareUtils.setHeadimg(app, url + "img/teacher1.png");
        FragmentActivity host = host(new MineFragment()).get();
        assertEquals(View.GONE, host.findViewById(R.id.ll_weilogin).getVisibility());
        assertEquals("王丽", text(host, R.id.tv_name));
        // The stored level gets a suffix, so "高级" is shown as "高级教师".
        assertEquals("高级教师", text(host, R.id.tv_jifen));
        idleUntil(() -> avatar(host).isComplete());
        // ids and screens are parallel arrays: ids[i] must open screens[i], so both need the same
        // order and length.
        int[] ids = {R.id.rl_ping, R.id.rl_xiaoke, R.id.rl_fankui, R.id.rl_setting};
        Class<?>[] screens = {MinePingActivity.class, XiaokeActivity.class, YijianActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(host.findViewById(ids[i]));
            assertEquals(screens[i].getName(), next(host));
        }
    }

    /**
     * The class picker depends on a chosen campus, and a pull reloads the evaluation figures.
     */
    @Test
    public void evaluationsNeedCampusThenClassAndReloadOnPull() {
        loginAs("T1", "王丽");
        MinePingActivity a = loaded(MinePingActivity.class, null);
        click(a.findViewById(R.id.rl_class));
        // Tapping the class row before any campus is chosen only shows a toast and opens no popup.
        assertEquals("请先选择校区", toast());
        click(a.findViewById(R.id.rl_school));
        // Choosing the first campus row triggers the class request, which settle waits for before
        // the class popup is opened.
        row(popupList(), 0).performClick();
        assertEquals("东城校区", text(a, R.id.tv_schoolname));
        settle();
        click(a.findViewById(R.id.rl_class));
        RecyclerView classes = popupList();
        // The first campus holds two of this teacher's classes in the backend data.
        assertEquals(2, classes.getAdapter().getItemCount());
        row(classes, 0).performClick();
        assertEquals("三年级数学A班", text(a, R.id.tv_classname));
        // settle waits for the evaluation request that choosing a class sends.
        settle();
        // K1: 5, 4, 5 from T1's parents; C1's 小学数学 classes average 4, all of C1 4
        assertEquals("共收到了3名家长的评价", text(a, R.id.tv_personnum));
        // The teacher's own score is "5", and the star bar below has to agree with it.
        assertEquals("5", text(a, R.id.tv_fenshu));
        // starMark is a field of the star bar view that is read by reflection; a delta of 0
        // demands exactly 5.
        assertEquals(5f, ReflectionHelpers.<Float>getField(a.findViewById(R.id.starBar1), "starMark"), 0f);
        assertEquals("4", text(a, R.id.tv_fen1));
        assertEquals("4", text(a, R.id.tv_fen2));
        ((TextView) a.findViewById(R.id.tv_personnum)).setText("");
        // pull sets the spinner and calls the refresh listener directly, as a finished pull-down
        // gesture would.
        pull(a.findViewById(R.id.srl_refresh));
        idleUntil(() -> "共收到了3名家长的评价".equals(text(a, R.id.tv_personnum)));
        // another campus: its class has to be picked again
        click(a.findViewById(R.id.rl_school));
        // Choosing the second campus row must reset the class label to its prompt text.
        row(popupList(), 1).performClick();
        assertEquals("请选择班级", text(a, R.id.tv_classname));
    }

    /**
     * Used and remaining lesson counts per class, the class's lesson detail, and the empty state
     * for a teacher with no classes.
     */
    @Test
    public void lessonsUsedPerClassOpenTheClassLessonsOrShowPlaceholder() {
        loginAs("T1", "王丽");
        // The expected figures are computed from the database: K1 sessions with State 99, sorted
        // by Date joined with TimeInterval, so the last element is the latest one.
        List<Db.Session> held = db.sessions.stream().filter(s -> s.ClassID.equals("K1") && s.State == 99)
                .sorted(Comparator.comparing(s -> s.Date + s.TimeInterval)).collect(Collectors.toList());
        XiaokeActivity a = loaded(XiaokeActivity.class, null);
        // This teacher has three classes, and K1 is listed first.
        assertEquals(3, rows(a, R.id.rel_list));
        View k1 = row(a.findViewById(R.id.rel_list), 0);
        assertEquals("三年级数学A班", text(k1, R.id.tv_classname));
        // Each class totals 24 lessons, so the remaining count is 24 minus those held; with 3 held
        // the row would show "3" and "21".
        assertEquals("24", text(k1, R.id.tv_total));
        assertEquals(held.size() + "", text(k1, R.id.tv_yishang));
        assertEquals(24 - held.size() + "", text(k1, R.id.tv_sheng));
        k1.performClick();
        // The click's intent is kept so the detail screen can be opened with the same ClassId
        // extra.
        Intent detail = started(a);
        assertEquals("K1", detail.getStringExtra("ClassId"));
        XiaokeDetailActivity d = loaded(XiaokeDetailActivity.class, detail);
        // The detail list has one row per held session, and its first row is the latest of them.
        assertEquals(held.size(), rows(d, R.id.rel_list));
        Db.Session last = held.get(held.size() - 1);
        View lesson = row(d.findViewById(R.id.rel_list), 0);
        // The five fields are joined with "|" so that a single assertion shows all of them when it
        // fails.
        assertEquals("三年级数学A班|时长：90分钟|150元|" + last.Date + "  " + last.TimeInterval + "|东城校区",
                String.join("|", text(lesson, R.id.tv_classname), text(lesson, R.id.tv_shichang),
                        text(lesson, R.id.tv_jine), text(lesson, R.id.tv_shijian), text(lesson, R.id.tv_weizhi)));

        // Switching to a teacher with no classes must show the no-data view in place of the list.
        loginAs("T4_none", "无课");
        XiaokeActivity none = loaded(XiaokeActivity.class, null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rel_list).getVisibility());
    }

    @Test
    public void faqOpensAnswerWithDownloadedImageAndFeedbackGoesToHistoryOrForm() {
        loginAs("T1", "王丽");                                   // has sent feedback (seed)
        YijianActivity y = loaded(YijianActivity.class, null);
        // The FAQ list has one row per entry in db.faqs, and row 1 is the question checked below.
        assertEquals(db.faqs.size(), rows(y, R.id.rel_list));
        View q = row(y.findViewById(R.id.rel_list), 1);
        assertEquals("点名后可以修改吗？", text(q, R.id.tv_name));
        q.performClick();
        // started() removes the intent it returns, so the answer intent is kept here and opened
        // only after the feedback tap has been checked.
        Intent answer = started(y);
        click(y.findViewById(R.id.tv_fankui));
        // This teacher has sent feedback before, so the button opens the history list and not the
        // form.
        assertEquals(FankuiListActivity.class.getName(), next(y));

        TextView content = loaded(HelpXiangqingActivity.class, answer).findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("可以。在点名页重新打开该课程"));
        // The cache file the test expects is named by String.hashCode of the full image URL,
        // inside downimg on external storage.
        File cached = new File(Environment.getExternalStorageDirectory(), "downimg/" + (url + "img/faq2.png").hashCode());
        // The wait ends only when the file exists and the first ImageSpan draws a 64-pixel-wide
        // bitmap, meaning the fetched picture has replaced whatever was shown first.
        idleUntil(() -> {
            Object img = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getDrawable();
            return cached.isFile() && img instanceof BitmapDrawable && ((BitmapDrawable) img).getBitmap().getWidth() == 64;
        });

        loginAs("T4_new", "新老师");                             // never sent feedback
        YijianActivity first = loaded(YijianActivity.class, null);
        click(first.findViewById(R.id.tv_fankui));
        // With no earlier feedback, the same button opens the form directly.
        assertEquals(FankuiActivity.class.getName(), next(first));
    }

    @Test
    public void feedbackNeedsTextAndUploadsPickedPhotos() throws Exception {
        loginAs("T2", "李强");
        FankuiActivity a = loaded(FankuiActivity.class, null);
        // Submitting before any text is typed only shows the "内容不能为空" toast.
        click(a.findViewById(R.id.tv_tijiao_fankui));
        assertEquals("内容不能为空", toast());
        // With nothing picked yet the picker limit is 3.
        pick(a, 1, false, 3);                                    // album
        assertEquals(2, rows(a, R.id.rv_list));                  // the photo, then the add tile
        // Popup row 0 starts the picker in camera mode, and the limit drops to 2, which is 3 minus
        // the one photo already picked.
        ImageItem second = pick(a, 0, true, 2);                  // camera
        assertEquals(3, rows(a, R.id.rv_list));
        // Tapping a photo opens the preview with both picked items.
        row(a.findViewById(R.id.rv_list), 0).performClick();
        Intent preview = started(a);
        assertEquals(2, ((List<?>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).size());
        // The preview returns a list that holds only the second photo, so the grid shrinks to one
        // photo plus the add tile.
        shadowOf(a).receiveResult(preview, ImagePicker.RESULT_CODE_BACK,   // the first one deleted
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<>(Arrays.asList(second))));
        assertEquals(2, rows(a, R.id.rv_list));

        // The nanoTime suffix makes the content unique, so the lookup below finds only this
        // submission even if the list already holds others.
        String words = "t4 反馈 " + System.nanoTime();
        type(a, R.id.et_comment, words);
        click(a.findViewById(R.id.tv_tijiao_fankui));
        // The form closes itself once the submit request has been answered.
        idleUntil(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        Db.Feedback f = db.feedbacks.stream().filter(x -> words.equals(x.Content)).findFirst().get();
        assertEquals("T2", f.TeacherID);
        // Img holds image paths joined by ";", and a single path remains because the other photo
        // was deleted.
        assertEquals(1, f.Img.split(";").length);
        // The uploaded bytes are stored under the file name after the last "/", and they must not
        // be empty.
        assertTrue(db.uploads.get(f.Img.substring(f.Img.lastIndexOf('/') + 1)).length > 0);
    }

    /**
     * History loads ten rows per page and marks answered feedback, and both the list and the
     * detail lead on to the form.
     */
    @Test
    public void feedbackHistoryPagesByTenAndOpensFormAndDetail() {
        // The twelve rows are appended while the test holds db's monitor, so any reader that also
        // locks db sees the whole batch.
        synchronized (db) {
            for (int i = 0; i < 12; i++) {                       // the last is the newest
                Db.Feedback f = new Db.Feedback();
                f.TeacherID = "T4_fb";
                f.Content = "反馈" + i;
                // Only the newest row has images and an answer; the others keep a null Answer,
                // which should hide the reply line.
                f.Img = i == 11 ? "/img/fb_a.png;/img/fb_b.png" : "";
                f.Answer = i == 11 ? "已修复" : null;
                // The seconds run from 10 to 21, so i = 11 has the latest Time and should be
                // listed first.
                f.Time = "2020-01-01 09:00:" + (10 + i);
                db.feedbacks.add(f);
            }
        }
        loginAs("T4_fb", "反馈老师");
        FankuiListActivity a = loaded(FankuiListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rel_list);
        // Only the first page of ten rows is loaded before any scrolling.
        assertEquals(10, rows(a, R.id.rel_list));
        View newest = row(list, 0);
        assertEquals("反馈11", text(newest, R.id.tv_name));
        // The answer is shown with the "官方回复：" prefix.
        assertEquals("官方回复：已修复", text(newest, R.id.tv_anser));
        // The nested picture list has one cell for each ";"-separated path, which makes two here.
        assertEquals(2, ((RecyclerView) newest.findViewById(R.id.rel_pic)).getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_anser).getVisibility());
        // Reaching the end loads the next page, which here holds the remaining two rows, making
        // 12.
        toEnd(list);
        settle();
        assertEquals(12, rows(a, R.id.rel_list));
        // A further scroll to the end finds nothing more and shows the "没有更多数据" toast.
        toEnd(list);
        assertEquals("没有更多数据", toast());

        click(a.findViewById(R.id.tv_fankui));
        assertEquals(FankuiActivity.class.getName(), next(a));
        row(list, 0).performClick();
        // The detail screen is opened from the intent that the row tap queued.
        FankuiDetailActivity d = loaded(FankuiDetailActivity.class, started(a));
        click(d.findViewById(R.id.tv_huifu));
        assertEquals(FankuiActivity.class.getName(), next(d));
    }

    @Test
    public void settingsClearCacheShowVersionAndLogOut() throws Exception {
        loginAs("T1", "王丽");
        // A chat id and a chat login are set up so that logging out has both of them to clear.
        ShareUtils.setEasemobID(app, "t_wangli");
        EMClient.getInstance().login("t_wangli", "pw", null);
        // A 2048-byte file in the cache directory makes the shown cache size non-zero.
        Files.write(new File(app.getCacheDir(), "t4.tmp").toPath(), new byte[2048]);
        SettingActivity a = loaded(SettingActivity.class, null);
        assertFalse(text(a, R.id.tv_huncun).startsWith("0"));
        assertEquals("1.0", text(a, R.id.tv_banben));
        View layer = a.findViewById(R.id.rl_tishi);
        click(a.findViewById(R.id.rl_huancun));
        assertEquals(View.VISIBLE, layer.getVisibility());
        // tv_next closes the prompt without clearing; the second prompt is then accepted with
        // tv_ok.
        click(a.findViewById(R.id.tv_next));
        assertEquals(View.GONE, layer.getVisibility());
        click(a.findViewById(R.id.rl_huancun));
        click(a.findViewById(R.id.tv_ok));
        assertEquals("清除缓存成功", toast());
        assertEquals("0KB", text(a, R.id.tv_huncun));
        // Clearing empties the cache directory itself, including the file written above.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(View.GONE, layer.getVisibility());
        click(a.findViewById(R.id.rl_women));
        assertEquals(AboutweActivity.class.getName(), next(a));
        click(a.findViewById(R.id.rl_xiugai));
        assertEquals(ChangePassActivity.class.getName(), next(a));

        click(a.findViewById(R.id.tv_tuichu));
        // The logout confirmation is an AlertDialog, and confirm presses its positive button.
        confirm();
        assertEquals("退出登录成功", toast());
        // The concatenation is empty only when both the user id and the chat id have been cleared.
        assertEquals("", ShareUtils.getUserId(app) + ShareUtils.getEasemobID(app));
        assertNull(EMClient.getInstance().getCurrentUser());
        idleUntil(a::isFinishing);                               // a second later
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    // ---- helpers

    /** Glide's request for the avatar. */
    private static Request avatar(Activity host) {
        // A new DrawableImageViewTarget on the same ImageView reads the request Glide has already
        // attached to that view, and starts no new load.
        return new DrawableImageViewTarget((ImageView) host.findViewById(R.id.iv_head)).getRequest();
    }

    /** A screen, once its first requests are answered (the loading dialog is gone). */
    private static <T extends Activity> T loaded(Class<T> screen, Intent intent) {
        // setup() runs the activity through to resume, and settle then waits until its loading
        // dialog has closed.
        T a = open(screen, intent);
        settle();
        return a;
    }

    /** Picks one photo: add tile (position -1), popup row (0 camera, 1 album), then the picker's answer. */
    private ImageItem pick(FankuiActivity a, int source, boolean camera, int limit) throws Exception {
        RecyclerView grid = a.findViewById(R.id.rv_list);
        // The add tile is always the last grid cell, at item count minus 1.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        row(popupList(), source).performClick();
        Intent pick = started(a);
        // The picker must be started with the right mode flag and select limit before any result
        // is sent back.
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(camera, pick.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
        assertEquals(limit, ImagePicker.getInstance().getSelectLimit());
        // The file name includes the source, so the camera and album picks write separate files.
        ImageItem item = photo(tmp.newFile("photo" + source + ".jpg"));
        // The RESULT_CODE_ITEMS answer is sent back as if the picker had returned the chosen
        // photo.
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(item));
        return item;
    }
}
