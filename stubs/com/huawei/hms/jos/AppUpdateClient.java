// Stand-in for the app store's update service. It offers no upgrade unless a test's own call sets
// one in `offered`; its update dialog is a plain dialog naming the upgrade.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static ApkUpgradeInfo offered;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent info = new Intent();
        if (offered != null) info.putExtra("updatesdk_update_info", offered);
        callBack.onUpdateInfo(info);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context).setTitle("Update").setMessage(info.toString()).setCancelable(!isForce).show();
    }
}
