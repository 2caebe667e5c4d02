package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private PayServer payServer;

    @Before
    public void resetServices() throws Exception {
        IapClient.owned.clear();
        AppUpdateClient.offered = null;
        PlayersClient.player = null;
        PlayersClient.events.clear();
        AccountAuthManager.account = null;
        JosAppsClient.initialised = false;
        Cocos2dxLuaJavaBridge.handed.clear();
        Cocos2dxLuaJavaBridge.released.clear();
        payServer = new PayServer();
    }

    @After
    public void stopPayServer() {
        payServer.stop();
    }

    /**
     * setup() runs create, start and resume, so onCreate's HMS calls have already happened when
     * this returns.
     */
    private void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.cocos2dx.lua");
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        activity = controller.get();
    }

    /**
     * Started intents are drained from the front of the queue, so earlier ones are dropped; in
     * loginHandsPlayerToLua the 10001 sign-in from onCreate is skipped to reach 10000.
     */
    private Intent started(int requestCode) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) return next.intent;
        }
        throw new AssertionError("nothing started for result " + requestCode);
    }

    /**
     * Polls at most 200 times at 25 ms, about five seconds, then asserts once more, so a timeout
     * fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(25);
        assertTrue(done.getAsBoolean());
    }

    /**
     * The GL thread runs queued work one task at a time in order, so once this marker runs every
     * earlier Lua call has run; a test can then assert that nothing was sent.
     */
    private void glThreadIdle() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        activity.runOnGLThread(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void startCreatesHelpersAndInitialisesHms() {
        start();
        assertSame(activity.getApplication(), HuaweiMobileServicesUtil.application);
        assertTrue(JosAppsClient.initialised);
        assertEquals("com.huawei.hms.account.SIGN_IN", started(10001).getAction());
    }

    @Test
    public void deviceIdIsUnknownFromSdk29() {
        start();
        assertEquals("unkown", DeviceHelper.getDeviceID());
    }

    @Test
    public void clipboardTakesAndGivesText() {
        start();
        assertEquals("", DeviceHelper.getTextToClipboard());
        DeviceHelper.copyTextToClipboard("room 42");
        shadowOf(getMainLooper()).idle();
        assertEquals("room 42", DeviceHelper.getTextToClipboard());
    }

    @Test
    public void metaDataAndBuglyUseManifestId() {
        start();
        assertEquals("local-bugly-app-id", MetaDataHelper.getInstance().getValueByKey("BUGLY_ID"));
        assertEquals("local-bugly-app-id", CrashReport.getAppID());
        BuglyHelper.crashReport("lua error: attempt to index nil", 1);
    }

    @Test
    public void loginHandsPlayerToLua() throws Exception {
        Player player = new Player("p1", "Ann", "u1", 3, Uri.parse("http://icons/p1.png"), true);
        PlayersClient.player = player;
        start();
        assertEquals("hwLogin", HuaWeiHelper.hwLogin(0, 7));
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10000), Activity.RESULT_OK, new Intent());
        shadowOf(getMainLooper()).idle();
        await(() -> Cocos2dxLuaJavaBridge.released.contains(7));
        // Fields in order: sign time, player id, level, player sign, name, icon URI, union id; an
        // adult player submits no GAMEBEGIN.
        assertEquals(player.getSignTs() + ",p1,3," + player.getPlayerSign() + ",Ann,http://icons/p1.png,u1",
                Cocos2dxLuaJavaBridge.handed.get(7));
        assertEquals(Collections.singletonList(7), Cocos2dxLuaJavaBridge.released);
        assertTrue(PlayersClient.events.isEmpty());
    }

    @Test
    public void failedPlayerFetchTellsLua() throws Exception {
        start();
        HuaWeiHelper.hwLogin(0, 10);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10000), Activity.RESULT_OK, new Intent());
        shadowOf(getMainLooper()).idle();
        await(() -> Cocos2dxLuaJavaBridge.released.contains(10));
        assertEquals("rtnCode:-1", Cocos2dxLuaJavaBridge.handed.get(10));
    }

    @Test
    public void cancelledLoginSendsNothing() throws Exception {
        PlayersClient.player = new Player("p2", "Bo", "u2", 1, null, true);
        start();
        HuaWeiHelper.hwLogin(0, 8);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10000), Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        glThreadIdle();
        assertTrue(Cocos2dxLuaJavaBridge.handed.isEmpty());
        assertTrue(Cocos2dxLuaJavaBridge.released.isEmpty());
    }

    @Test
    public void minorPlayerGameEndsWithBeginsTransaction() {
        PlayersClient.player = new Player("p3", "Cy", "u3", 1, null, false);
        start();
        HuaWeiHelper.hwLogin(0, 9);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10000), Activity.RESULT_OK, new Intent());
        shadowOf(getMainLooper()).idle();
        controller.pause().stop().destroy();
        List<String> events = PlayersClient.events;
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("GAMEBEGIN "));
        assertEquals("GAMEEND tx-" + events.get(0).substring("GAMEBEGIN ".length()), events.get(1));
    }

    @Test
    public void offeredUpdateIsShownAtStartAndOnCheck() {
        AppUpdateClient.offered = new ApkUpgradeInfo("2.1.0");
        start();
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2.1.0", shadowOf(atStart).getMessage());
        atStart.dismiss();
        activity.huaWeiHelper.checkUpdate();
        AlertDialog onCheck = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(atStart, onCheck);
        assertTrue(onCheck.isShowing());
    }

    @Test
    public void noUpdateOfferedShowsNoDialog() {
        start();
        activity.huaWeiHelper.checkUpdate();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void payCheckResolutionAnswersToCheckPay() {
        start();
        shadowOf(activity).receiveResult(started(10001), Activity.RESULT_OK, new Intent().putExtra("returnCode", 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        // The payload joins product id and player id with a dash, gem60-p1. paidAnswer makes tok-1
        // owned, and the helper consumes it only after reporting it, so an empty map marks the
        // end.
        start();
        assertEquals("openPay", HuaWeiHelper.openPay(payServer.url("/pay"), "gem60", "p1", 0));
        shadowOf(getMainLooper()).idle();
        Intent pay = started(10002);
        assertEquals("gem60", pay.getStringExtra("productId"));
        assertEquals(0, pay.getIntExtra("priceType", -1));
        assertEquals("gem60-p1", pay.getStringExtra("developerPayload"));
        shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, IapClient.paidAnswer("tok-1", "ord-1"));
        await(IapClient.owned::isEmpty);
        assertEquals(Collections.singletonList("purchaseToken=tok-1&productId=gem60&orderId=ord-1"), payServer.reports);
    }

    @Test
    public void cancelledPayReportsNothing() {
        start();
        HuaWeiHelper.openPay(payServer.url("/pay"), "gem60", "p1", 0);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10002), Activity.RESULT_CANCELED, new Intent());
        assertTrue(payServer.reports.isEmpty());
    }

    @Test
    public void failingPayServerConsumesNothing() throws Exception {
        start();
        HuaWeiHelper.openPay(payServer.url("/missing"), "gem60", "p1", 0);
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(started(10002), Activity.RESULT_OK, IapClient.paidAnswer("tok-2", "ord-2"));
        await(() -> ShadowLog.getLogsForTag("hua_wei").stream().anyMatch(log -> log.msg.startsWith(" sendGet Return result")));
        assertTrue(IapClient.owned.containsKey("tok-2"));
    }

    @Test
    public void checkOrderRedeliversPurchasedOnly() throws Exception {
        IapClient.own("tok-a", "gem60", "ord-a", 0);
        IapClient.own("tok-b", "gem120", "ord-b", 1);
        start();
        assertEquals("checkOrder", HuaWeiHelper.checkOrder(payServer.url("/pay"), "gem60", "p1", 0));
        shadowOf(getMainLooper()).idle();
        await(() -> !IapClient.owned.containsKey("tok-a"));
        assertEquals(Collections.singletonList("purchaseToken=tok-a&productId=gem60&orderId=ord-a"), payServer.reports);
        assertTrue(IapClient.owned.containsKey("tok-b"));
    }
}
