package accessibility;

import static org.junit.Assert.assertEquals;
import com.ixlazo.qmpgesture.TestWindows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.MyImageButton;
import com.ixlazo.qmpgesture.view.ui.view.RelativeLayoutLeft;
import com.ixlazo.qmpgesture.view.ui.view.RelativeLayoutRight;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three floating windows. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @After
    public void tearDown() {
        TestWindows.close();
    }

    private static WindowManager.LayoutParams params(String tag) {
        return (WindowManager.LayoutParams) FloatWindow.get(tag).getView().getLayoutParams();
    }

    private static int visibility(String tag) {
        return FloatWindow.get(tag).getView().getVisibility();
    }

    @Test
    public void showMakesTheThreeWindowsFromTheStoredGeometry() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putInt(Constants.KEY_SIDE_WIDTH, 50);
        prefs.putInt(Constants.KEY_SIDE_HEIGHT, 60);
        prefs.putInt(Constants.KEY_SIDE_OFFSET, 10);
        prefs.putInt(Constants.KEY_HORIZONTAL_WIDTH, 500);
        prefs.putInt(Constants.KEY_HORIZONTAL_MARGIN, 70);
        prefs.putInt(Constants.KEY_HORIZONTAL_HEIGHT, 9);
        prefs.putInt(Constants.KEY_HORIZONTAL_OFFSET, 40);

        FloatWindowManager.getInstance().show();

        // the strips: % of the screen height, as the window settings and a rotation apply them
        int screenHeight = ScreenUtil.getScreenHeight();
        assertTrue(FloatWindow.get("left").getView() instanceof RelativeLayoutLeft);
        assertTrue(FloatWindow.get("right").getView() instanceof RelativeLayoutRight);
        for (String tag : new String[]{"left", "right"}) {
            assertEquals(50, params(tag).width);
            assertEquals(screenHeight * 60 / 100, params(tag).height);
            assertEquals(screenHeight * 90 / 100, params(tag).y);
        }
        // the bar: its window, by default at the bottom of the screen, and the visible line in it
        View bar = FloatWindow.get("bottom").getView();
        assertTrue(bar.findViewById(R.id.gesture) instanceof MyImageButton);
        assertEquals(500, params("bottom").width);
        assertEquals(70, params("bottom").height);
        assertEquals(screenHeight - 80, params("bottom").y);
        RelativeLayout.LayoutParams line = (RelativeLayout.LayoutParams) bar.findViewById(R.id.xian).getLayoutParams();
        assertEquals(9, line.height);
        assertEquals(RelativeLayout.TRUE, line.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(15, line.bottomMargin);
    }

    @Test
    public void windowSwitchesAndTheGlobalSwitchDecideWhatShows() {
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_LEFT_EDGE_ENABLED, false);
        FloatWindowManager.getInstance().show();
        assertEquals(View.VISIBLE, visibility("bottom"));
        assertEquals(View.GONE, visibility("left"));
        assertEquals(View.VISIBLE, visibility("right"));

        PreferenceHelper.getInstance().putBoolean(Constants.KEY_LEFT_EDGE_ENABLED, true);
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_FLOATS_VISIBLE, false);
        FloatWindowManager.getInstance().show();
        assertEquals(View.GONE, visibility("bottom"));
        assertEquals(View.GONE, visibility("left"));
        assertEquals(View.GONE, visibility("right"));
    }
}
