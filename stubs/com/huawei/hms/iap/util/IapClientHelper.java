// Stand-in for HMS IAP's helper that reads a resolution screen's answer.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra("returnCode", -1);
    }

    public static boolean parseAccountFlagFromIntent(Intent data) {
        return data.getBooleanExtra("accountFlag", false);
    }
}
