/*
 * Connects the Lua game scripts to Huawei Mobile Services: sign-in, player info, in-app purchase,
 * recovery of unfinished orders, update checks and play-time reporting for minors. The static
 * entry points that Lua calls (hwLogin, openPay, checkOrder) store their arguments in static
 * fields and post a message code to the handler built in the constructor, which then runs the
 * matching instance method on that handler's thread. Sign-in and payment screens report back
 * through onActivityResult, which the hosting activity has to forward here. Paid orders are
 * reported to the pay URL by a background HTTP GET, and the purchase token the server returns is
 * then consumed.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiHelper {
    /**
     * Static, so the Lua entry points post to the handler of the most recently built helper; a
     * helper must exist before any of them is called.
     */
    private static Handler mHandler;
    /**
     * Also cast to AppActivity for GL-thread posting and update dialogs, so it must be that
     * activity type.
     */
    private Activity sActivity = null;
    /**
     * Holds either the comma-joined player fields or an error string; getGamePlayer fills it and
     * loginToLua hands it to Lua.
     */
    private String mPlayerData;
    /**
     * Lua callback handle set by hwLogin; 0 means no callback is waiting, and loginToLua releases
     * it and resets it to 0.
     */
    private static int mLuaFunc = 0;
    /**
     * Null until a GAMEBEGIN event succeeds in submitGameBegin; checkAddictionPrevention and
     * submitGameEnd both pass it to the players client.
     */
    private static String transactionId;
    /**
     * The four purchase fields are written by openPay or checkOrder and read later on the handler
     * thread, so a second call before its message is handled overwrites the first call's values.
     */
    private static String mPayUrl;
    private static String mProductId;
    private static String mPlayerID;
    private static int mPriceType;
    /**
     * Request codes that tell the three kinds of result apart in onActivityResult.
     */
    private static final int SIGN_IN_INTENT = 10000;
    private static final int CHECK_PAY = 10001;
    private static final int START_PAY = 10002;
    public HuaWeiHelper(Activity activity){
        sActivity = activity;
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // the helper must be built on a thread that has one, and every message below runs on that
        // thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message codes: 0 starts sign-in, 1 starts a purchase, 2 recovers owned
                // purchases, 3 delivers player data to Lua.
                switch (msg.what){
                    case 0:
                        hwLogin();
                        break;
                    case 1:
                        startPay();
                        break;
                    case 2:
                        checkOrder();
                        break;
                    case 3:
                        ((AppActivity) sActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                loginToLua();
                            }
                        });
                        break;
                }
            }
        };
        // Runs last so that mHandler already exists when init's asynchronous callbacks fire.
        init();
    }
    /**
     * Registers the application with HMS, initialises the JOS client, starts an update check and
     * probes whether in-app purchase is ready; that probe may open the Huawei ID sign-in screen.
     */
    public void init(){
        showLog("hua_wei","SDK初始化");

        HuaweiMobileServicesUtil.setApplication(sActivity.getApplication());
        JosAppsClient client = JosApps.getJosAppsClient(sActivity);
        client.init();

        AppUpdateClient clientUpdate = JosApps.getAppUpdateClient(sActivity);

        clientUpdate.checkAppUpdate(sActivity, new UpdateCallBack((AppActivity) sActivity));
        checkPay();
    }

    /**
     * Saves the Lua callback and returns at once; the sign-in itself starts later when the handler
     * processes message 0. The returned string is a fixed marker.
     */
    public static String hwLogin(int i,int func) {
        mLuaFunc = func;
        mHandler.sendEmptyMessage(0);
        return "hwLogin";
    }

    public void hwLogin() {
        showLog("hua_wei","华为登录");
        showLog("hua_wei","luaFunc ="+mLuaFunc);
        // Sign-in parameters that ask for an authorization code in addition to the default account
        // fields.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
        AccountAuthService client = AccountAuthManager.getService(sActivity, authParams);
        // The outcome comes back through onActivityResult under SIGN_IN_INTENT.
        sActivity.startActivityForResult(client.getSignInIntent(), SIGN_IN_INTENT);
    }

    public void loginToLua(){
        // The callback is called once and then released; resetting it to 0 stops getGamePlayer
        // from posting a second delivery.
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFunc, mPlayerData);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFunc);
        mLuaFunc = 0;
    }

    /**
     * Background thread that reports one purchase to the pay server: the caller sets urlget and
     * param, then calls start. The response body is expected to be JSON whose "info" field holds
     * the purchase token to consume.
     */
    public class HttpRequest extends Thread{
        String urlget = "";
        String param = "";

        @Override
        public void run() {
            String result = "";
            try{
                // The URL is a plain join with no encoding, so urlget must already end in the
                // separator before the query, e.g. a pay URL ending in "?" followed by
                // "purchaseToken=T&productId=P&orderId=O".
                URL url = new URL(urlget + param);

                showLog("hua_wei  HttpRequest = ",urlget + param);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.connect();
                InputStream is;
                // On a non-200 status the error stream is read instead, so the server's error body
                // is still logged and parsed.
                if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = connection.getInputStream();
                }else{
                    is = connection.getErrorStream();
                }
                BufferedReader buffread = new BufferedReader(new InputStreamReader(is,"utf-8"));
                String s;
                // readLine strips line breaks, so a multi-line body is joined into one string with
                // no separators.
                while((s = buffread.readLine()) != null)
                {
                    result = result + s;
                }
                buffread.close();
                connection.disconnect();
                showLog("hua_wei  HTTP通信成功 = ",result);
            }catch(Exception e)
            {
                // Any failure, including the 10-second connect timeout, replaces the body with
                // this marker.
                result = "http error";
            }

            // When the request failed, nothing is consumed and the purchase stays owned.
            if(result == "http error" || result == null){
                Log.d("hua_wei"," sendGet Return result error"+result);
            }
            else{
                Log.d("hua_wei"," sendGet Return result"+result);
                try{
                    // If the body is not JSON or has no "info" key, a JSONException is thrown and
                    // logged, and the purchase is left unconsumed.
                    JSONObject jsonObject = new JSONObject(result);
                    String purchaseToken= jsonObject.getString("info");
                    Log.d("hua_wei"," noticeServer_consumePurchase");
                    consumePurchase(purchaseToken);
                    Log.d("hua_wei"," noticeServer_End");
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The three request-code checks are independent, and each only acts on its own code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SIGN_IN_INTENT) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // Only a successful sign-in fetches the player; on failure nothing is sent to Lua and
            // any pending mLuaFunc stays set.
            if (authAccountTask.isSuccessful()) {
                getGamePlayer();
                checkAddictionPrevention();
            }
        }

        if (requestCode == CHECK_PAY) {
            if (data != null) {
                int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
                boolean isEnvReady = IapClientHelper.parseAccountFlagFromIntent(data);
            }
        }

        if (requestCode == START_PAY) {
            // A payment screen closed without returning an intent gives no result to parse.
            if (data == null) {
                return;
            }

            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(sActivity).parsePurchaseResultInfoFromIntent(data);
            System.out.println("返回码"+purchaseResultInfo.getReturnCode());
            // Only return code 0 starts delivery; every other code, whether a user cancel, an
            // invalid product or a failure, is only logged.
            switch(purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // 用户取消支付
                    showLog("hua_wei","用户取消");
                    break;
                case 60051:
                    showLog("hua_wei","检查是否存在未发货商品");
                    break;
                case 0:
                    // 支付成功
                    showLog("hua_wei","支付成功");

                    try {
                        // Parses the purchase JSON returned by the cashier; malformed data throws
                        // JSONException, which skips the server report.
                        InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseResultInfo.getInAppPurchaseData());
                        String purchaseToken = inAppPurchaseData.getPurchaseToken();
                        String productId =  inAppPurchaseData.getProductId();
                        String orderId = inAppPurchaseData.getPayOrderId();
                        showLog("hua_wei","555555555555");
                        // Example: token T, product P and order O give
                        // "purchaseToken=T&productId=P&orderId=O".
                        String paramStr = "purchaseToken="+purchaseToken+"&productId="+productId+"&orderId="+orderId;
                        showLog("hua_wei",paramStr);

                        // Each successful payment gets its own thread, which reports to mPayUrl as
                        // set by the last openPay call.
                        HttpRequest request = new HttpRequest();
                        request.urlget = mPayUrl;
                        request.param = paramStr;
                        request.start();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 60003:
                    showLog("huawei","产品ID无效");
                    break;
                case -1:
                    showLog("hua_wei","失败");
                    break;
                default:
                    showLog("hua_wei","ReturnCode = " + purchaseResultInfo.getReturnCode());
                    break;
            }
        }
    }

    public void getGamePlayer() {
        Task<Player> task = Games.getPlayersClient(sActivity).getGamePlayer(true);
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String ts = player.getSignTs();
                String playerId = player.getPlayerId();
                int level = player.getLevel();
                String playerSign = player.getPlayerSign();
                String displayName = player.getDisplayName();
                String imgUrl_h = player.hasIconImage() ? player.getIconImageUri().toString() : "";
                String unionId = player.getUnionId();
                // Seven fields in a fixed order: sign timestamp, player ID, level, signature,
                // display name, icon URI (empty when there is no icon) and union ID, e.g.
                // "ts,id,3,sign,name,,union".
                mPlayerData = ts + ","+playerId+","+level+","+playerSign+","+displayName+","+imgUrl_h+","+unionId;
                showLog("hua_wei ", mPlayerData);
                // Delivery is posted only while a Lua callback is waiting; otherwise the data just
                // stays stored.
                if(mLuaFunc !=0){
                    showLog("hua_wei ", "发送到lua="+mLuaFunc);
                    mHandler.sendEmptyMessage(3);
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String resCode = "";
                if (e instanceof ApiException) {
                    resCode = "rtnCode:" + ((ApiException) e).getStatusCode();
                }
                // On failure Lua receives "rtnCode:" followed by the status code, or an empty
                // string for a non-API exception, in place of player fields.
                mPlayerData = resCode;
                if(mLuaFunc !=0){
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
    }

    // Shows the update dialog when the update check finds a newer version
    private static class UpdateCallBack implements CheckUpdateCallBack{

        /**
         * Needed both to build the update client and to host the dialog.
         */
        private AppActivity appActivity;

        private UpdateCallBack(AppActivity appActivity){
            this.appActivity = appActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if(intent != null){
                // Only an ApkUpgradeInfo under this extra key shows the update dialog; a null
                // intent or any other payload does nothing.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if(info instanceof ApkUpgradeInfo) {
                    ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;

                    JosApps.getAppUpdateClient(appActivity).showUpdateDialog(appActivity, upgradeInfo, false);

                }
            }
        }

        /**
         * Store and install notices are ignored, so update errors have no effect.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int i) {

        }

        @Override
        public void onUpdateStoreError(int i) {

        }
    }
    /**
     * Repeats the update check that init already runs, for callers who want to check again later.
     */
    public void checkUpdate(){
        AppUpdateClient appService =   JosApps.getAppUpdateClient(sActivity);
        appService.checkAppUpdate(sActivity, new UpdateCallBack((AppActivity)sActivity));
    }

    /**
     * Probes whether in-app purchase can be used; success is only logged, and failure acts only on
     * IAP status 60050 when a resolution exists.
     */
    void checkPay(){
        IapClient client = Iap.getIapClient(sActivity);
        Task<IsEnvReadyResult> task=client.isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                Log.d("hua_wei","Check Pay OnSuccess");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();

                    if (returnCode == 60050) {
                        // The current user does not log in to a HUAWEI ID.
                        // Call the startResolutionForResult method to bring up the login screen.
                        if (status.hasResolution()) {
                            try {
                                // The sign-in result returns to onActivityResult under CHECK_PAY;
                                // a failure to launch it is silently ignored.
                                status.startResolutionForResult(sActivity, CHECK_PAY);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the purchase arguments and returns at once; the handler runs startPay later. The URL
     * is needed afterwards for reporting the paid order.
     */
    public static String openPay(String url,String productId,String playId,int priceType){
        mPayUrl = url;
        mProductId = productId;
        mPlayerID = playId;
        mPriceType = priceType;
        mHandler.sendEmptyMessage(1);
        return "openPay";
    }

    void startPay(){
        showLog("hua_wei  mPayUrl = ",mPayUrl);
        showLog("hua_wei  mProductId = ",mProductId);
        showLog("hua_wei  mPlayerID = ",mPlayerID);
        showLog("hua_wei  mPriceType = ",""+mPriceType);


        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(mProductId);
        req.setPriceType(mPriceType);
        // The payload joins product and player IDs with a hyphen, e.g. product "gem100" and player
        // "42" give "gem100-42".
        req.setDeveloperPayload(mProductId+"-"+mPlayerID);
        Task<PurchaseIntentResult> task = Iap.getIapClient(sActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                showLog("hua_wei  mPriceType = ","获取创建订单的结果");
                Status status = result.getStatus();
                // The cashier opens only when the status carries a resolution, and its result
                // returns under START_PAY; without one, or on failure, nothing reaches Lua.
                if (status.hasResolution()) {
                    try {
                        showLog("hua_wei  mPriceType = ","22222222222");
                        // 启动支付界面
                        status.startResolutionForResult(sActivity, START_PAY);
                    } catch (IntentSender.SendIntentException e) {
                        showLog("hua_wei  mPriceType = ","11111111111111");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Consuming the purchase lets the same consumable be bought again and stops it being listed by
     * checkOrder; the result is only logged.
     */
    void consumePurchase(String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(sActivity)
                .consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // A return code of 0 means the consume succeeded; any other code is only logged.
                if (result.getReturnCode() == 0) {
                    // Consume success
                    showLog("hua_wei","consumePurchase onSuccess");
                } else {
                    // Consume fail
                    showLog("hua_wei"," consumePurchase Error onSuccess:");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Same argument handling as openPay, but posts message 2; mPayUrl must be set here because
     * recovered orders are reported through HttpRequest.
     */
    public static String checkOrder(String payUrl,String productId,String playId,int priceType){
        mPayUrl = payUrl;
        mProductId = productId;
        mPriceType = priceType;
        mPlayerID = playId;
        mHandler.sendEmptyMessage(2);
        return "checkOrder";
    }

    /**
     * Recovers paid but unconsumed orders by listing owned consumables and sending each one
     * through the same report-then-consume path as a new payment.
     */
    void checkOrder(){
        showLog("hua_wei"," 补单");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);//0: consumable type
        Task<OwnedPurchasesResult> task = Iap.getIapClient(sActivity)
                .obtainOwnedPurchases(req);

        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                showLog("hua_wei"," OwnedPurchases_onSuccess_4");
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    // The data and signature lists are read at the same index, which assumes the
                    // signature list is at least as long as the data list.
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String data = result.getInAppPurchaseDataList().get(i);
                        String signature = result.getInAppSignature().get(i);
                        try {
                            showLog("hua_wei","1111");
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(data);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            showLog("hua_wei",""+purchaseState);
                            // Purchase states other than 0 are skipped.
                            switch (purchaseState) {
                                case 0:
                                    // Report the owned purchase to the pay server for delivery
                                    Log.d("hua_wei"," OwnedPurchases_noticeServer_"+i);
                                    String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                                    String productId = inAppPurchaseDataBean.getProductId();
                                    String orderId = inAppPurchaseDataBean.getPayOrderId();
                                    String paramStr = "purchaseToken="+purchaseToken+"&productId="+productId+"&orderId="+orderId;

                                    // Each recovered order gets its own thread, so several reports
                                    // can run at the same time.
                                    HttpRequest request = new HttpRequest();

                                    request.urlget = mPayUrl;
                                    request.param = paramStr;

                                    showLog("hua_wei","1111");
                                    showLog("hua_wei",mPayUrl);
                                    request.start();

                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                        }

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Asks for the player's real-name and adult flags after sign-in; for a non-adult it submits a
     * GAMEBEGIN event. The transactionId passed here is null until such an event has succeeded.
     */
    void checkAddictionPrevention(){
        Task<PlayerExtraInfo> task = Games.getPlayersClient(sActivity).getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (playerExtraInfo != null) {
                    Log.d("Unity", "IsRealName: " + playerExtraInfo.getIsRealName() + ", " +
                            "IsAdult: " + playerExtraInfo.getIsAdult() + ", " +
                            "PlayerId: " + playerExtraInfo.getOpenId() + ", " +
                            "PlayerDuration: " + playerExtraInfo.getPlayerDuration() + "");

                    if (!playerExtraInfo.getIsAdult()) {
                        submitGameBegin();
                    }

                } else {
                    System.out.println("Player extra info is empty");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String rtnCode = "rtnCode:" + (((ApiException) e).getStatusCode());
                    System.out.println(rtnCode);
                }
            }
        });
    }
    void submitGameBegin(){
        // A new random UUID names each GAMEBEGIN event, and the response JSON's "transactionId" is
        // kept for the matching GAMEEND.
        String eventId = UUID.randomUUID().toString();
        Task<String> task = Games.getPlayersClient(sActivity).submitPlayerEvent(eventId, "GAMEBEGIN");

        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject data = new JSONObject(msg);
                    // If the response is not JSON or has no transactionId, the earlier value is
                    // kept.
                    transactionId = data.getString("transactionId");
                } catch (JSONException e) {

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    String rtnCode = "rtnCode:" + (((ApiException) e).getStatusCode());
                    System.out.println(rtnCode);
                }
            }
        });
    }
    /**
     * Closes the play session started by submitGameBegin, so it depends on transactionId having
     * been set there first.
     */
    void submitGameEnd(){

Task<String> task = Games.getPlayersClient(sActivity).submitPlayerEvent(transactionId, "GAMEEND");

task.addOnSuccessListener(new OnSuccessListener<String>() {
    @Override
    public void onSuccess(String msg) {
        Log.d("Unity", "submitPlayerEvent traceId: " + msg);
    }
}).addOnFailureListener(new OnFailureListener() {
    @Override
    public void onFailure(Exception e) {
        if (e instanceof ApiException) {
            Log.d("Unity","rtnCode:" + (((ApiException) e).getStatusCode()));
        }
    }
});
    }

    /**
     * Every message is logged at error level, with the given tip as the tag.
     */
    private void showLog(String tip,String content){
        Log.e(tip,content);
    }

}
