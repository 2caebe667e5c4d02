// Stand-in for HMS IAP's owned-purchases query. The stand-in's purchases are all consumables,
// so the price type asked for selects nothing.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
