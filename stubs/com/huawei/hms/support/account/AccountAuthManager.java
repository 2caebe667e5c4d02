// Stand-in for HMS account sign-in. The sign-in screen is played by answering its intent: an answer
// with data signs the device's HMS account in, one without is a cancelled sign-in.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    public static AuthAccount account;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new ApiException(new Status(Activity.RESULT_CANCELED, null)));
        account = new AuthAccount();
        return new Task<>(account, null);
    }
}
