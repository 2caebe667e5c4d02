// Stand-in for HMS IAP's consume request.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    public String purchaseToken;

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
