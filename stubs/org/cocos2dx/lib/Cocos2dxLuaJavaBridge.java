// Stand-in for the cocos2d-x engine's Lua-Java bridge: with no Lua VM here, it keeps what each
// Lua function was handed and which functions were released.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, String> handed = new HashMap<>();
    public static final List<Integer> released = new ArrayList<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        handed.put(luaFunctionId, value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
    }
}
