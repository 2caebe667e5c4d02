// Stand-in for the app store's upgrade offer: the version offered.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String version;

    public ApkUpgradeInfo(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "Version " + version;
    }
}
