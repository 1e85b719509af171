/*
 * Named in-memory debug logs kept in a static registry. get returns the same instance for a name
 * until end removes it; the next get then starts a new, empty log. add stamps each line with the
 * time and echoes it to the debug log when that is enabled.
 */
package com.baidu.navisdk.debug;

import com.baidu.navisdk.common.NavLogUtils;

import java.util.HashMap;

/**
 * 按名称收集的调试记录；开启 Java 日志时输出，end 结束并丢弃一份记录。
 */
public class SDKDebugFileUtil {

    private static final HashMap<String, SDKDebugFileUtil> FILES = new HashMap<String, SDKDebugFileUtil>();

    private final String name;

    private final StringBuilder content = new StringBuilder();

    private SDKDebugFileUtil(String name) {
        this.name = name;
    }

    public static synchronized SDKDebugFileUtil get(String name) {
        SDKDebugFileUtil f = FILES.get(name);
        if (f == null) {
            f = new SDKDebugFileUtil(name);
            FILES.put(name, f);
        }
        return f;
    }

    public synchronized void add(String line) {
        // Each entry is stored as epoch millis, a space, the text and a newline, for example
        // "1700000000000 start\n".
        content.append(System.currentTimeMillis()).append(' ').append(line).append('\n');
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(name, line);
        }
    }

    public synchronized String getContent() {
        return content.toString();
    }

    public static void end(String name) {
        end(null, name);
    }

    /**
     * owner is ignored, so only the name decides which log is removed. A caller still holding the
     * removed instance keeps its content.
     */
    public static synchronized void end(Object owner, String name) {
        FILES.remove(name);
    }
}
