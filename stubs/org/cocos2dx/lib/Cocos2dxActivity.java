// Stand-in for the cocos2d-x engine's activity. With no renderer here, its GL thread is one plain
// thread that runs, in order, what runOnGLThread queues; the Lua VM lives on that thread.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    static final String GL_THREAD = "GLThread";
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, GL_THREAD);
        thread.setDaemon(true);
        return thread;
    });

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
