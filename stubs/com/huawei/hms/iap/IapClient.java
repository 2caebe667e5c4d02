// Stand-in for the HMS IAP billing service. It keeps this device's owned purchases in memory and
// answers unpaid: only a test's own call (own, paidAnswer) sets a purchase. The pay screen is
// played by answering its intent; an answer without a purchase is a cancelled payment (60000).
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IapClient {
    /** Owned purchases by purchase token, as InAppPurchaseData JSON. */
    public static final Map<String, String> owned = Collections.synchronizedMap(new LinkedHashMap<>());
    private static PurchaseIntentReq pending;

    public static String own(String purchaseToken, String productId, String orderId, int purchaseState) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("purchaseToken", purchaseToken);
        data.put("productId", productId);
        data.put("payOrderId", orderId);
        data.put("purchaseState", purchaseState);
        String json = new JSONObject(data).toString();
        owned.put(purchaseToken, json);
        return json;
    }

    /** The pay screen's answer when the user pays for the pending purchase intent. */
    public static Intent paidAnswer(String purchaseToken, String orderId) {
        return new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", own(purchaseToken, pending.productId, orderId, 0));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.account != null) return new Task<>(new IsEnvReadyResult(), null);
        Status signIn = new Status(60050, new AccountAuthService().getSignInIntent());
        return new Task<>(null, new IapApiException(signIn));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        pending = req;
        Intent pay = new Intent("com.huawei.hms.iap.PAY").putExtra("productId", req.productId)
                .putExtra("priceType", req.priceType).putExtra("developerPayload", req.developerPayload);
        return new Task<>(new PurchaseIntentResult(new Status(0, pay)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", 60000), data.getStringExtra("inAppPurchaseData"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        boolean consumed = owned.remove(req.purchaseToken) != null;
        return new Task<>(new ConsumeOwnedPurchaseResult(consumed ? 0 : -1), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>(owned.values());
        List<String> signatures = new ArrayList<>();
        // Unlike HMS, where each signature is made with the app's IAP key and can be verified,
        // these are only hex hash codes of the JSON.
        for (String purchase : data) signatures.add(Integer.toHexString(purchase.hashCode()));
        return new Task<>(new OwnedPurchasesResult(data, signatures), null);
    }
}
