/*
 * Robolectric tests that drive IXLEREX against ArkClubSdkApi and check what reaches a game
 * activity and what the SDK logs. Each test resets the SDK singleton and starts a GameActivity
 * that records every callback as a string in calls. It then runs the main Looper so that posted
 * SDK answers arrive. Finally it compares calls, or the SDK's log lines tagged "ArkClubSdk", with
 * expected text.
 */
package com.ixlerex.tzchannellibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlerex.tzchannellibrary.main.IXLEREX;
import com.ixlerex.tzchannellibrary.main.SDKBaseActivity;
import com.sdk.arksdk.ArkClubSdkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /**
     * The order as a game passes it to pay(). The pay test expects these fields in the SDK's log,
     * with role_vip=0 because the order has no vip field, and price 600 printed as 600.
     */
    private static final String ORDER = "{\"cp_order_id\":\"order-1\",\"product_price\":600,\"product_id\":\"p1\","
            + "\"product_name\":\"Gems\",\"product_desc\":\"60 gems\",\"product_count\":\"1\",\"role_id\":\"r1\","
            + "\"role_level\":\"12\",\"role_name\":\"Nick\",\"server_id\":\"s1\",\"server_name\":\"S One\"}";
    /**
     * The role JSON uses level, role_nick and vip_level; the expected setRole line shows them as
     * role_level, role_name and role_vip.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"level\":\"12\",\"role_nick\":\"Nick\","
            + "\"vip_level\":\"3\",\"server_id\":\"s1\",\"server_name\":\"S One\"}";

    /** A game activity as a game writes it: it records what the channel reports. */
    public static class GameActivity extends SDKBaseActivity {
        /**
         * Each callback appends one line; bracketed parts make empty strings visible, for example
         * "[]" for an empty userName.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void LoginSuccess(String Uid, String session, String userName) {
            calls.add("LoginSuccess " + Uid + " " + session + " [" + userName + "]");
        }

        @Override
        public void LoginFail(String mess, int msgId) {
            calls.add("LoginFail " + mess + " " + msgId);
        }

        @Override
        public void PaySuccess(String orderId) {
            calls.add("PaySuccess " + orderId);
        }

        @Override
        public void PayFail(String mess, int msgId) {
            calls.add("PayFail [" + mess + "] " + msgId);
        }

        @Override
        public void goodsLssue(String userName, String goodsId, String extension) {
            calls.add("goodsLssue [" + userName + "] " + goodsId + " [" + extension + "]");
        }

        @Override
        public void exit() {
            calls.add("exit");
            // Calls through so the base exit flow still runs; the back test expects the activity
            // to be finishing afterwards.
            super.exit();
        }
    }

    @Before
    public void freshSdk() throws Exception {
        // ArkClubSdkApi keeps one static instance holding init state, the signed-in user,
        // listeners and paysForTest. Clearing it makes getInstance() build a fresh one, so no test
        // sees another test's sign-in or pay setting.
        Field instance = ArkClubSdkApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static ActivityController<GameActivity> start(boolean sdkInit) {
        // start(false) skips sdkInit, for the uninitialised case.
        if (sdkInit) IXLEREX.getInstance().sdkInit(RuntimeEnvironment.getApplication());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // setup() only queues the SDK's answers on the main Looper; idling delivers them before
        // the test reads calls.
        idle();
        return controller;
    }

    /**
     * Runs every task posted to the main Looper so far; it is needed after each IXLEREX call whose
     * SDK answer is posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the SDK's log lines that start with prefix, in order. For example, sdkLog("on")
     * picks onStart, onResume, onPause and onDestory, but not openDebug.
     */
    private static List<String> sdkLog(String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ArkClubSdk")) {
            if (item.msg.startsWith(prefix)) messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns the second space-separated word of a LoginSuccess line, which is the uid.
     */
    private static String uid(String loginCall) {
        return loginCall.split(" ")[1];
    }

    @Test
    public void startLogsInWithTheGuestAccount() {
        List<String> calls = start(true).get().calls;
        assertEquals(1, calls.size());
        // Exactly one callback, the start-up login: a guest uid without spaces, a 36-character
        // UUID session, and an empty userName shown as "[]".
        assertTrue(calls.get(0), calls.get(0).matches("LoginSuccess guest-\\S+ [0-9a-f-]{36} \\[\\]"));
    }

    @Test
    public void startWithoutSdkInitGivesNoLoginAndLoginThenFails() {
        // Without sdkInit, starting the activity gives no callback; a later Login gets the SDK's
        // not-initialised error and its code.
        GameActivity activity = start(false).get();
        assertEquals(new ArrayList<String>(), activity.calls);
        IXLEREX.getInstance().Login(activity);
        idle();
        assertEquals("[LoginFail the SDK is not initialised 1004]", activity.calls.toString());
    }

    @Test
    public void switchAccountAndLogOutLogInAnotherAccount() {
        // Start, switchAccount and LogOut each end in a LoginSuccess, three in all.
        GameActivity activity = start(true).get();
        IXLEREX.getInstance().switchAccount(activity);
        idle();
        IXLEREX.getInstance().LogOut(activity);
        idle();
        assertEquals(3, activity.calls.size());
        for (String call : activity.calls) assertTrue(call, call.startsWith("LoginSuccess guest-"));
        // Consecutive uids differ because each sign-in makes a new random guest.
        assertNotEquals(uid(activity.calls.get(0)), uid(activity.calls.get(1)));
        assertNotEquals(uid(activity.calls.get(1)), uid(activity.calls.get(2)));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndReportsItsResult() {
        GameActivity activity = start(true).get();
        // Clears the start-up login so that only pay results are compared.
        activity.calls.clear();
        IXLEREX.getInstance().pay(activity, ORDER);
        idle();
        // The first pay is checked only through the SDK's log, with the order fields as
        // ArkPayParam prints them.
        assertEquals("[pay cp_order_id=order-1, product_price=600, product_id=p1, product_name=Gems, "
                + "product_desc=60 gems, product_count=1, role_id=r1, role_level=12, role_name=Nick, role_vip=0, "
                + "server_id=s1, server_name=S One]", sdkLog("pay ").toString());
        // From here pay succeeds. The expected calls show the first pay failing with an empty
        // message and code 1005, and the second reporting the cp_order_id.
        ArkClubSdkApi.getInstance().setPaysForTest(true);
        IXLEREX.getInstance().pay(activity, ORDER);
        idle();
        assertEquals("[PayFail [] 1005, PaySuccess order-1]", activity.calls.toString());
    }

    @Test
    public void roleReportsMapTheRoleAndBadJsonIsIgnored() {
        GameActivity activity = start(true).get();
        // Both role reports should log the same mapped role. The two malformed strings must log
        // nothing and not throw, so exactly two setRole lines appear.
        IXLEREX.getInstance().roleUpgrade(activity, ROLE);
        IXLEREX.getInstance().reportUserData(activity, ROLE);
        IXLEREX.getInstance().roleUpgrade(activity, "{not json");
        IXLEREX.getInstance().reportUserData(activity, "{not json");
        String role = "setRole role_id=r1, role_level=12, role_name=Nick, role_vip=3, server_id=s1, server_name=S One";
        assertEquals(Arrays.asList(role, role), sdkLog("setRole"));
    }

    @Test
    public void goodsLssueDeliversTheGoods() {
        GameActivity activity = start(true).get();
        activity.calls.clear();
        // goodsLssue returns true and reaches the activity with an empty userName and extension.
        assertTrue(IXLEREX.getInstance().goodsLssue("g-7"));
        assertEquals("[goodsLssue [] g-7 []]", activity.calls.toString());
    }

    @Test
    public void backRunsTheExitFlowWhichFinishes() {
        GameActivity activity = start(true).get();
        // Asserted without idle(), so "exit" must be recorded within onBackPressed itself.
        activity.onBackPressed();
        assertTrue(activity.calls.contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<GameActivity> controller = start(true);
        controller.pause().stop().destroy();
        // The activity's toString() is the suffix that each per-activity SDK log line carries.
        String activity = controller.get().toString();
        List<String> expected = new ArrayList<>();
        // The expected order is onStart, onResume, then onPause twice, then onDestory, which takes
        // no activity and so has no suffix.
        for (String call : new String[] {"onStart", "onResume", "onPause", "onPause"}) expected.add(call + " " + activity);
        expected.add("onDestory");
        assertEquals(expected, sdkLog("on"));
    }
}
