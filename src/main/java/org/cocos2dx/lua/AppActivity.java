/*
 * Lua game activity: after the engine's own onCreate it sets up device, metadata and Bugly helpers
 * and a Huawei helper, which then gets every activity result and the game-end report.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    HuaWeiHelper huaWeiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceHelper.init(this);
        MetaDataHelper.getInstance().init(this);
        new BuglyHelper();
        huaWeiHelper = new HuaWeiHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        huaWeiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy, so the game end is reported while the activity is still
        // alive.
        huaWeiHelper.submitGameEnd();
        super.onDestroy();
    }
}
