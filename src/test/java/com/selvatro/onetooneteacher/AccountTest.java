package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void passwordLoginStoresSessionAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pass)).setText("123456");
        activity.findViewById(R.id.tv_login).performClick();
        idleUntil(activity::isFinishing);
        assertEquals("T1", ShareUtils.getUserId(activity));
        assertEquals("王丽", ShareUtils.getUserName(activity));
        assertEquals("123456", ShareUtils.getPassword(activity));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pass)).setText("bad");
        activity.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        assertEquals("", ShareUtils.getUserId(activity));
    }
}
