package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.model.bmob.VipBean;
import com.ixlazo.qmpgesture.view.activity.InviteActivity;
import com.ixlazo.qmpgesture.view.activity.InviteActivityTest;
import com.ixlazo.qmpgesture.view.activity.MainActivity;
import com.ixlazo.qmpgesture.view.activity.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.Constants;
import app.login.PayManager;

@RunWith(RobolectricTestRunner.class)
public class VipHelperTest {

    static final String TITLE = "左侧边悬停";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.get();
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_TO_TERMS, true);
        InviteActivityTest.signApp();
    }

    /** A screen of the app starting: BaseFragmentActivity.onCreate refreshes the VIP fields. */
    private Activity start() {
        return Robolectric.buildActivity(InviteActivity.class).setup().get();
    }

    private String startedClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSpareInviteUnlocksExactlyOneTitle() throws Exception {
        InviteActivityTest.login(start());
        JsonObject friend = InviteActivityTest.friend();
        InviteActivityTest.redeem(friend, UserPrefs.getMineInviteCode());
        Activity activity = start();
        PayManager.getInstance().fetchSearchKeys(); // as the main screen does: the titles KeyDialog reads
        TestServer.await(() -> UserBean.getInviteCodes().size() == 1
                && !PreferenceHelper.getInstance().getList("vipbean", VipBean[].class).isEmpty());

        assertFalse(VipHelper.checkFeature(app, TITLE)); // no dialogs here: the main screen opens
        assertEquals("解锁VIP功能吧！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), startedClass());

        assertFalse(VipHelper.checkFeatureWithDialog(activity, TITLE));
        Dialog key = ShadowDialog.getLatestDialog();
        key.findViewById(R.id.yes).performClick();
        TestServer.await(() -> !key.isShowing());
        assertEquals("解锁成功了", ShadowToast.getTextOfLatestToast());
        assertTrue(VipHelper.checkFeatureWithDialog(activity, TITLE));
        assertTrue(VipHelper.checkFeature(app, TITLE));

        assertFalse(VipHelper.checkFeatureWithDialog(activity, "右侧边悬停")); // the one invite is spent
        assertEquals("再邀请一个好友即可解锁", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.zone)); // the share dialog
        assertFalse(VipHelper.checkFeature(app, "右侧边悬停"));
    }

    @Test
    public void withoutLoginOrInviteTheUserIsAskedToLogInOrShare_VipPasses() throws Exception {
        Activity activity = start();
        assertFalse(VipHelper.checkFeatureWithDialog(activity, TITLE));
        assertEquals("登录并分享好友即可解锁功能", ShadowToast.getTextOfLatestToast());
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(VipHelper.checkFeature(app, TITLE));

        InviteActivityTest.login(activity);
        assertFalse(VipHelper.checkFeatureWithDialog(activity, TITLE));
        assertEquals("邀请好友解锁功能吧", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.zone));
        assertFalse(VipHelper.checkFeature(app, TITLE));

        UserPrefs.setIsVip(true); // as the server's answer for a paid user would store it
        assertTrue(VipHelper.checkFeatureWithDialog(activity, TITLE));
        assertTrue(VipHelper.checkFeature(app, TITLE));
    }
}
