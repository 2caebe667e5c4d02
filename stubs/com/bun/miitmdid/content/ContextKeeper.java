// Stand-in for the MSA device-identifier SDK's ContextKeeper: hands out the running app's context.
package com.bun.miitmdid.content;

import android.app.ActivityThread;
import android.content.Context;

public class ContextKeeper {
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
