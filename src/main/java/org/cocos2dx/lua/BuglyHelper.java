/*
 * Initialises Bugly crash reporting when constructed, using the app ID read from manifest
 * meta-data under BUGLY_ID, and posts script errors to Bugly as exceptions.
 */
package org.cocos2dx.lua;

import com.bun.miitmdid.content.ContextKeeper;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {
    public BuglyHelper() {
        String buglyID = MetaDataHelper.getInstance().getValueByKey("BUGLY_ID");
        CrashReport.initCrashReport(ContextKeeper.getApplicationContext(), buglyID, false);
        CrashReport.enableBugly(true);
    }

    public static void crashReport(final String msg,final int num) {
        CrashReport.postException(5,msg,msg,"cc",null);
    }
}
