// Stand-in for HMS IAP's purchase data: reads the purchase's JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String data) throws JSONException {
        json = new JSONObject(data);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPayOrderId() {
        return json.optString("payOrderId");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }
}
