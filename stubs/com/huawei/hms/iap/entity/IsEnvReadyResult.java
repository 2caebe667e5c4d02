// Stand-in for HMS IAP's answer that the pay environment is ready.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
