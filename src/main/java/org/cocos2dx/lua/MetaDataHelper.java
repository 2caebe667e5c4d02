/*
 * Lazily created singleton that reads string values from the app's manifest meta-data, using the
 * Activity passed to init.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class MetaDataHelper {
    private Activity sActivity = null;
    private static MetaDataHelper _instance = null;

    public static MetaDataHelper getInstance() {
        if (_instance == null) {
            _instance = new MetaDataHelper();
        }
        return _instance;
    }

    public void init(Activity context) {
        sActivity = context;
    }

    public String getValueByKey(String key) {
        // Any failure, including init never having been called or the app having no meta-data
        // bundle, is caught and turns into an empty string.
        try {
            ApplicationInfo appInfo = sActivity.getPackageManager()
                    .getApplicationInfo(sActivity.getPackageName(),PackageManager.GET_META_DATA);
            // A key that is present but not a string, or a missing key, gives null from getString.
            String value = appInfo.metaData.getString(key);
            Log.e("cocos",value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
