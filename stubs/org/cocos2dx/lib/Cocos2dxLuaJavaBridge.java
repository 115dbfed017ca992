/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. No Lua runs here: each call is logged under this
 * class's name, which is what the Lua function would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
        // This stub always returns 0; in Cocos2d-x this method is a native call into Lua.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i("Cocos2dxLuaJavaBridge", "releaseLuaFunction " + luaFunctionId);
        return 0;
    }
}
