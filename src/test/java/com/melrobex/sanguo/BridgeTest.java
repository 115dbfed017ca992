/*
 * Drives SGActivity's static bridge methods as Lua would and checks what reaches the engine,
 * reading it back from the logs under the bridge's tag, along with toasts and the orders and
 * reports logged under Payment and User. Each test starts from a granted, initialised activity
 * with the static logout and pay handles cleared, because those handles outlive any single
 * instance. SDK answers are fired by hand through the notifiers SGActivity registered. idle() then
 * runs what the bridge posted before the Lua calls are read.
 */
package com.melrobex.sanguo;

import static com.melrobex.sanguo.GameProbe.idle;
import static com.melrobex.sanguo.GameProbe.logs;
import static com.melrobex.sanguo.GameProbe.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The bridge methods that Lua calls, run through SGActivity and the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Kept so that tests can destroy this instance or check whether it is finishing.
     */
    private ActivityController<SGActivity> controller;

    /**
     * Builds the account that a login or account-switch notifier hands to SGActivity.
     */
    private static UserInfo user(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    /** The game as the player starts it: permissions granted, the SDK's init answered. */
    @Before
    public void startGame() {
        // getGameInfo reports this value as androidId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        // Granting before setup keeps SGActivity from asking for permissions, so its init can
        // complete.
        GameProbe.grantPermissions();
        controller = Robolectric.buildActivity(SGActivity.class).setup();
        // Delivers the SDK's init answer, after which bridge calls are answered at once.
        idle();
        // The handles are static and may hold values left by an earlier test; -1 clears them so
        // that a logout or pay result reaches no handle.
        SGActivity.setLogoutCallback(-1);
        SGActivity.setPayCallback(-1);
        // Drops the logs from setup so that lua() holds only what each test causes.
        ShadowLog.clear();
    }

    @Test
    public void sdkInitedCallWaitsForInitAndPermission() {
        // Init has already completed, so the call is answered on the next idle with an empty
        // string, and the handle is released after the call.
        SGActivity.sdkInitedCall(11);
        idle();
        assertEquals(List.of("callLuaFunctionWithString 11 ", "releaseLuaFunction 11"), lua());

        // A new instance starts a new init, so call 12 is held: the list still has only the two
        // entries from call 11 until idle delivers the init answer.
        Robolectric.setupActivity(SGActivity.class);
        SGActivity.sdkInitedCall(12);
        assertEquals(2, lua().size());
        idle();
        assertTrue(lua().contains("callLuaFunctionWithString 12 "));

        // With permissions refused, init alone is not enough; call 13 waits until the refused
        // instance hears a grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(GameProbe.PERMISSIONS);
        SGActivity refused = Robolectric.setupActivity(SGActivity.class);
        SGActivity.sdkInitedCall(13);
        idle();
        assertFalse(lua().contains("callLuaFunctionWithString 13 "));
        refused.onRequestPermissionsResult(1, GameProbe.PERMISSIONS,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
        idle();
        assertTrue(lua().contains("callLuaFunctionWithString 13 "));
    }

    @Test
    public void getGameInfoHandsLuaTheSixFields() throws Exception {
        SGActivity.getGameInfo(21);
        String call = lua().get(0);
        // The value follows the handle number and one space, so stripping that prefix leaves the
        // JSON.
        JSONObject info = new JSONObject(call.substring("callLuaFunctionWithString 21 ".length()));
        // Exactly six keys are expected, so an added or dropped field fails here.
        assertEquals(6, info.length());
        assertEquals("local", info.getString("channel"));
        assertEquals("a1b2c3", info.getString("androidId"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("1.0", info.getString("versionName"));
        assertEquals("1", info.getString("versionCode"));
        assertTrue(info.has("macAddr"));
        assertEquals("releaseLuaFunction 21", lua().get(1));
    }

    @Test
    public void loginGivesLuaUidAndTokenOrToasts() {
        // The SDK answers this login with a failure first, which only shows a toast; nothing
        // reaches Lua.
        SGActivity.userLogin(31, true);
        assertEquals("您的账户登录失败", ShadowToast.getTextOfLatestToast());
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("您已取消账号登录", ShadowToast.getTextOfLatestToast());
        // Success passes the uid and token joined by a semicolon, "42;ab", to handle 31, then
        // releases the handle.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user("42", "ab"));
        idle();
        assertEquals(List.of("callLuaFunctionWithString 31 42;ab", "releaseLuaFunction 31"), lua());
    }

    @Test
    public void switchedAccountReachesLuaOnceWithoutTheSdk() {
        SGActivity.setLogoutCallback(41);
        // A switch of account calls the logout handle with an empty string and keeps the new
        // account for the next login.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("7", "t"));
        idle();
        assertEquals(List.of("callLuaFunctionWithString 41 "), lua());

        // This login is answered from the kept account, so there is no SDK call and no failure
        // toast.
        SGActivity.userLogin(42, true);
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(lua().contains("callLuaFunctionWithString 42 7;t"));
        // The kept account is used only once, so this login goes to the SDK and fails.
        SGActivity.userLogin(43, true);
        idle();
        assertEquals("您的账户登录失败", ShadowToast.getTextOfLatestToast());
        // Three entries: the logout call, and the call and release for 42; handle 43 never reached
        // Lua.
        assertEquals(3, lua().size());
    }

    @Test
    public void logoutCallsTheLuaLogoutHandleSetAfterInit() {
        // The logout handle is not released after use, unlike the one-shot handles.
        SGActivity.setLogoutCallback(51);
        SGActivity.userLogout();
        idle();
        assertEquals(List.of("callLuaFunctionWithString 51 "), lua());

        Robolectric.setupActivity(SGActivity.class);
        // This is set before idle delivers the new instance's init answer, so it is not kept, and
        // 51 still receives the logout.
        SGActivity.setLogoutCallback(52);
        idle();
        SGActivity.userLogout();
        idle();
        assertEquals(List.of("callLuaFunctionWithString 51 ", "callLuaFunctionWithString 51 "), lua());
    }

    /**
     * Orders one item of the given config type with server id "5", server name "S5", vip "3", role
     * id 42 and level 10, and returns the latest order logged under Payment.
     */
    private static String recharge(int type) {
        SGActivity.userRecharge("{\"configId\":7,\"configType\":" + type
                + ",\"describe\":\"礼包\",\"needGold\":600,\"needRMB\":30}", "Liu Bei", "5", "S5", "3", 0, 42, 10);
        List<String> payments = logs("Payment");
        return payments.get(payments.size() - 1);
    }

    @Test
    public void rechargeBuildsTheOrderOfEachConfigType() {
        // Type 1 takes count 1, the amount from needRMB as 30.0, and extrasParams joined as server
        // id, role id and configId with colons, "5:42:7".
        assertTrue(recharge(1).contains("goodsName=月卡, count=1, amount=30.0, goodsID=7, goodsDesc=购买月卡, "
                + "extrasParams=5:42:7}"));
        // The SDK fails the payment, which is answered with a toast.
        assertEquals("当前支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge(2).contains("goodsName=至尊卡, count=1,"));
        // Type 3 sells gold, so its count is needGold, 600, rather than 1.
        assertTrue(recharge(3).contains("goodsName=钻石, count=600,"));
        // Type 4 takes its goods name from describe.
        assertTrue(recharge(4).contains("goodsName=礼包, count=1,"));
        assertTrue(recharge(4).contains("serverID=5, serverName=S5, gameRoleName=Liu Bei, gameRoleID=42, "
                + "gameUserLevel=10, vipLevel=3"));
    }

    @Test
    public void payResultsReachLuaOnceAndToastAsTheirMessageSays() {
        // Setting a second handle releases the first without calling it, so only 62 remains.
        SGActivity.setPayCallback(61);
        SGActivity.setPayCallback(62);
        // A success calls the current handle and then releases it.
        QuickSDK.getInstance().getPayNotifier().onSuccess("1", "q1", "");
        idle();
        // The handle is gone by now, so this second success reaches nothing in Lua.
        QuickSDK.getInstance().getPayNotifier().onSuccess("2", "q2", "");
        idle();
        assertEquals(List.of("releaseLuaFunction 61", "callLuaFunctionWithString 62 ", "releaseLuaFunction 62"),
                lua());

        // A failure whose message is "Pay_Finish" shows no toast; any other message, null
        // included, shows the failure toast.
        QuickSDK.getInstance().getPayNotifier().onFailed("3", "Pay_Finish", "0");
        assertNull(ShadowToast.getLatestToast());
        QuickSDK.getInstance().getPayNotifier().onFailed("3", null, "0");
        assertEquals("当前支付失败", ShadowToast.getTextOfLatestToast());
        QuickSDK.getInstance().getPayNotifier().onCancel("4");
        assertEquals("您已取消当前支付", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Submits one report at the given level and type and returns the second word of each message
     * logged under User, one entry per report the SDK received.
     */
    private static List<String> reports(String level, int type) {
        // Cleared first so that reports from an earlier call are not counted.
        ShadowLog.clear();
        SGActivity.submitData("9", "Cao Cao", level, "S1", "2", type, 100, 1, 0);
        List<String> flags = new ArrayList<String>();
        for (String message : logs("User")) {
            flags.add(message.split(" ")[1]);
        }
        return flags;
    }

    @Test
    public void submitDataReportsAsEachTypeSays() {
        // Types 1 and 2 send nothing to the SDK.
        assertEquals(Collections.emptyList(), reports("1", 1));
        assertEquals(Collections.emptyList(), reports("1", 2));
        // Type 3 at level 1 sends three reports flagged true, true, false; at level 8 it sends
        // two, flagged true, false.
        assertEquals(List.of("true", "true", "false"), reports("1", 3));
        assertEquals(List.of("true", "false"), reports("8", 3));
        // Type 4 sends a single report flagged false.
        assertEquals(List.of("false"), reports("8", 4));

        ShadowLog.clear();
        // Empty strings become "1", except the vip level, which becomes "0". The negative balance
        // -5 becomes 0, and the server id 3 passes through unchanged.
        SGActivity.submitData("", "", "", "", "", 4, -5, 3, 0);
        assertTrue(logs("User").get(0).contains("{serverID=3, serverName=1, gameRoleName=1, gameRoleID=1, "
                + "gameBalance=0, vipLevel=0, gameUserLevel=1,"));
    }

    @Test
    public void exitCallsLuaThenEndsTheProcess() {
        // toExitGame calls its handle once with an empty string and then releases it.
        SGActivity.toExitGame(71);
        idle();
        assertEquals(List.of("callLuaFunctionWithString 71 ", "releaseLuaFunction 71"), lua());

        SGActivity.setLogoutCallback(72);
        // exitGame calls the logout handle 72, finishes the activity and exits the process with
        // status 0.
        assertEquals(Integer.valueOf(0), GameProbe.exitStatus(SGActivity::exitGame));
        assertEquals("callLuaFunctionWithString 72 ", lua().get(2));
        assertTrue(controller.get().isFinishing());

        SGActivity.setLogoutCallback(-1);
        // A successful SDK exit also ends the process with status 0.
        assertEquals(Integer.valueOf(0), GameProbe.exitStatus(
                () -> QuickSDK.getInstance().getExitNotifier().onSuccess()));
        // A failed SDK init ends the process with status 0 as well.
        assertEquals(Integer.valueOf(0), GameProbe.exitStatus(
                () -> QuickSDK.getInstance().getInitNotifier().onFailed("init failed", "-1")));
    }

    @Test
    public void bridgeDoesNothingAfterDestroy() {
        // After destroy, every bridge method below must return without effect.
        controller.pause().stop().destroy();
        SGActivity.sdkInitedCall(81);
        SGActivity.setLogoutCallback(82);
        SGActivity.setPayCallback(83);
        SGActivity.userLogin(84, true);
        SGActivity.userLogout();
        SGActivity.userRecharge("{\"configType\":1}", "r", "1", "s", "0", 0, 1, 1);
        SGActivity.submitData("1", "r", "1", "s", "0", 4, 0, 1, 0);
        SGActivity.toExitGame(85);
        // null means no exit was asked for.
        assertNull(GameProbe.exitStatus(SGActivity::exitGame));
        assertEquals(Collections.emptyList(), lua());
        assertEquals(Collections.emptyList(), logs("User"));
        assertEquals(Collections.emptyList(), logs("Payment"));
        assertNull(ShadowToast.getLatestToast());
    }
}
