/*
 * Stand-in for the engine's life-cycle helper. The engines here are Java stand-ins holding no
 * native resources; release drops the engine message handlers.
 */
package com.baidu.platform.comapi.engine;

import com.baidu.platform.comjni.engine.MessageProxy;

public class EngineHelper {

    public static void release() {
        MessageProxy.destroy();
    }
}
