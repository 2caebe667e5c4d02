// Stand-in for the cocos2d-x engine's Lua-Java bridge: with no Lua VM here, it keeps what each
// Lua function was handed and which functions were released. Lua may only be called on the GL thread.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, String> handed = Collections.synchronizedMap(new HashMap<>());
    public static final List<Integer> released = Collections.synchronizedList(new ArrayList<>());

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        onGLThread();
        handed.put(luaFunctionId, value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        onGLThread();
        released.add(luaFunctionId);
    }

    private static void onGLThread() {
        if (!Thread.currentThread().getName().equals(Cocos2dxActivity.GL_THREAD)) {
            throw new IllegalStateException("Lua called off the GL thread");
        }
    }
}
