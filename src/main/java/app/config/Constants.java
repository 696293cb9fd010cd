package app.config;

public class Constants {

    // User agreement accepted (UserAgreementDialog writes it); ads and network calls wait for it.
    public static final String AGREED_TO_TERMS = "agreed_to_terms";
    public static final String AGREED_KEY = AGREED_TO_TERMS;
    public static final String PRIVACY_AGREED = AGREED_TO_TERMS;
    public static final String KEY_AGREED = AGREED_TO_TERMS;
    public static final String SHOW_AD = AGREED_TO_TERMS;
    public static final String KEY_NETWORK_ENABLED = AGREED_TO_TERMS;

    // First-run guide step (MainActivity writes -1, 1, 2, 4, 6); the bar, edges and guide dialog read it.
    public static final String GUIDE_STEP = "guide_step";
    public static final String GUIDE_MODE = GUIDE_STEP;
    public static final String KEY_WHICH_TOUCH = GUIDE_STEP;
    public static final String KEY_GUIDE_STEP = GUIDE_STEP;
    public static final String STATE_KEY = GUIDE_STEP;

    // Action label a gesture leaves for MainService to run on command 14.
    public static final String KEY_COMMAND = "pending_command";
    public static final String KEY_NOTICE_MESSAGE = KEY_COMMAND;
    public static final String KEY_PENDING_ACTION = KEY_COMMAND;
    public static final String TEXT_KEY = KEY_COMMAND;

    // Int extra carrying the command of an intent to MainService (9, 10, 14, 17, 18).
    public static final String EXTRA_ACTION = "service_action";
    public static final String EXTRA_TYPE = EXTRA_ACTION;

    // FloatWindow tag of the bottom bar (the other two windows are "left" and "right").
    public static final String TAG_POINTER = "bottom";
    public static final String FLOAT_TAG = TAG_POINTER;
    public static final String TAG_BOTTOM_WINDOW = TAG_POINTER;
    public static final String BAR_WINDOW_TAG = TAG_POINTER;
    public static final String FLOAT_TAG_HORIZONTAL = TAG_POINTER;
    public static final String KEY_FLOAT_TAG = TAG_POINTER;

    // Global on/off switch of all windows (MainService writes it on commands 9 and 10).
    public static final String KEY_SHOW_FLOAT = "show_float";
    public static final String KEY_FLOATS_VISIBLE = KEY_SHOW_FLOAT;
    public static final String GESTURE_ENABLED = KEY_SHOW_FLOAT;
    public static final String KEY_ENABLED = KEY_SHOW_FLOAT;
    public static final String KEY_SHOW_ICON = KEY_SHOW_FLOAT;

    // Bottom bar: the mode QmpInforActivity parses from "key,mode,current" and the key of the bar's own switch.
    public static final String MODE_HORIZONTAL = "mode_horizontal";
    public static final String BAR_ACTIONS = MODE_HORIZONTAL;
    public static final String KEY_POINTER_ENABLED = MODE_HORIZONTAL;
    public static final String KEY_MAIN_VISIBLE = MODE_HORIZONTAL;
    public static final String KEY_PORTRAIT_VISIBLE = MODE_HORIZONTAL;

    // Right strip: its mode in "key,mode,current" and the key of its own switch.
    public static final String MODE_RIGHT = "mode_right";
    public static final String RIGHT_ACTIONS = MODE_RIGHT;
    public static final String KEY_RIGHT_EDGE_ENABLED = MODE_RIGHT;
    public static final String KEY_RIGHT_VISIBLE = MODE_RIGHT;

    // Left strip: its mode in "key,mode,current" and the key of its own switch.
    public static final String MODE_LEFT = "mode_left";
    public static final String LEFT_ACTIONS = MODE_LEFT;
    public static final String KEY_LEFT_EDGE_ENABLED = MODE_LEFT;
    public static final String KEY_LEFT_VISIBLE = MODE_LEFT;

    // The accessibility service is connected (MainService writes it).
    public static final String KEY_SERVICE_RUNNING = "service_running";
    public static final String KEY_FLOAT_ENABLED = KEY_SERVICE_RUNNING;

    // Side strips' width in px (default 40).
    public static final String KEY_SIDE_WIDTH = "side_width";
    public static final String KEY_EDGE_WIDTH = KEY_SIDE_WIDTH;
    public static final String OFFSET_KEY = KEY_SIDE_WIDTH;

    // Side strips' height in % of the screen (default 70).
    public static final String KEY_SIDE_HEIGHT = "side_height";
    public static final String KEY_SIZE_PERCENT = KEY_SIDE_HEIGHT;

    // Side strips' offset in % (default 0).
    public static final String KEY_SIDE_OFFSET = "side_offset";
    public static final String KEY_OFFSET_PERCENT = KEY_SIDE_OFFSET;
    public static final String KEY_EDGE_OFFSET_PERCENT = KEY_SIDE_OFFSET;

    // Bottom bar's width in px (default 425).
    public static final String KEY_HORIZONTAL_WIDTH = "horizontal_width";
    public static final String KEY_BAR_WIDTH = KEY_HORIZONTAL_WIDTH;

    // Bottom bar's thickness in px (default 14).
    public static final String KEY_HORIZONTAL_HEIGHT = "horizontal_height";
    public static final String KEY_POINTER_BAR_HEIGHT = KEY_HORIZONTAL_HEIGHT;

    // Bottom bar's position 0..100 (default 97).
    public static final String KEY_HORIZONTAL_OFFSET = "horizontal_offset";
    public static final String KEY_POINTER_POSITION = KEY_HORIZONTAL_OFFSET;

    // Bottom bar window's height in px (default 80).
    public static final String KEY_HORIZONTAL_MARGIN = "horizontal_margin";

    // Bottom bar window's y in px.
    public static final String KEY_HORIZONTAL_SPACE = "horizontal_space";

    // Local vip1 flag, the key UserPrefs uses.
    public static final String VIP1_KEY = "vip1";

    // Build type: "release" keeps the app's own HTTPS host and turns DebugLog off.
    public static final String BUILDTYPES = "release";
    public static final String BUILD_TYPE = BUILDTYPES;

    // Other settings and intent extras, one key each.
    public static final String KEY_UP_GESTURE_ENABLED = "up_gesture_enabled";
    public static final String KEY_RECENT_APPS = "recent_apps";
    public static final String KEY_SWIPE_DISTANCE = "swipe_distance";
    public static final String KEY_HOVER_DELAY = "hover_delay";
    public static final String KEY_POINTER_COLOR = "pointer_color";
    public static final String KEY_VIBRATE_ENABLED = "vibrate_enabled";
    public static final String KEY_VIBRATE_DURATION = "vibrate_duration";
    public static final String KEY_VIP_TIME = "vip_time";
    public static final String LOGIN_FLAG = "login_flag";
    public static final String EXTRA_INFO = "info";

    // Feature switches that "restore defaults" (VipHelper.clearFeatureFlags) removes.
    public static final String KEY_TYPING = "typing";
    public static final String KEY_WECHAT_ANSWER = "wechat_answer";
    public static final String KEY_QQ_ANSWER = "qq_answer";
    public static final String KEY_PHONE_ANSWER = "phone_answer";
    public static final String KEY_LOCK_SCREEN_ANSWER = "lock_screen_answer";
    public static final String KEY_WAKE_CALL = "wake_call";
    public static final String KEY_VIBRATE = "vibrate";
    public static final String KEY_HALF_SCREEN_EFFECT = "half_screen_effect";
    public static final String KEY_SCREEN_OFF_DELAY = "screen_off_delay";
    public static final String KEY_FINGERPRINT_UNLOCK = "fingerprint_unlock";
    public static final String KEY_VIBRATE_TYPE = "vibrate_type";
    public static final String KEY_VIBRATE_STRENGTH = "vibrate_strength";
    public static final String KEY_SCREEN_LOCK = "screen_lock";
    public static final String KEY_VIBRATE_OUTSIDE_APP = "vibrate_outside_app";
    public static final String KEY_SMART_ANSWER = "smart_answer";
    public static final String KEY_CAMERA_FLASHLIGHT = "camera_flashlight";
    public static final String KEY_SWIPE_SHORT_VIDEO = "swipe_short_video";
    public static final String KEY_SWIPE_SWITCH_SONG = "swipe_switch_song";
    public static final String KEY_AUTO_SCREEN_ON = "auto_screen_on";
    public static final String KEY_SMOOTH_MODE = "smooth_mode";
    public static final String KEY_KEY_MAPPING = "key_mapping";

    // App folder on external storage (crash log in "Log/"; the update APK, served by the FileProvider's external-path root).
    // Set by AppContext.onCreate from the storage of the running application, as the FileProvider's root is.
    public static String ROOT_PATH;
    public static String DOWNLOAD_DIR;

    // SDK app ids (placeholders).
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String BMOB_APP_ID = "YOUR_BMOB_APP_ID";
}
