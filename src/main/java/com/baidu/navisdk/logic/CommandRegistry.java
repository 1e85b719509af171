/*
 * Maps command names to CommandParser subclasses, filled with five built-in entries at class load
 * and extendable through register. find creates a new parser by reflection on each call, so each
 * lookup gets its own task and result fields.
 */
package com.baidu.navisdk.logic;

import com.baidu.navisdk.logic.commandparser.CmdGeneralFunc;
import com.baidu.navisdk.logic.commandparser.CmdGeneralHttpPostDataFunc;
import com.baidu.navisdk.logic.commandparser.CmdGeneralHttpPostFunc;
import com.baidu.navisdk.logic.commandparser.CmdGeneralHttpRequestFunc;
import com.baidu.navisdk.logic.commandparser.CmdSDKInitEngine;

import java.util.HashMap;

/**
 * 命令名到执行者类的登记表；每次查找都给出一个新的执行者。
 */
public class CommandRegistry {

    public static final String CMD_GENERAL_FUNC = "cmd.general.func";
    public static final String CMD_GENERAL_HTTPPOST_FUNC = "cmd.general.httppost.func";
    public static final String CMD_GENERAL_HTTPPOSTDATA_FUNC = "cmd.general.httppostdata.func";
    public static final String CMD_GENERAL_HTTPREQUEST_FUNC = "cmd.general.httprequest.func";
    public static final String CMD_SDK_INIT_ENGINE = "cmd.sdk.initengine";

    private static final HashMap<String, Class<? extends CommandParser>> PARSERS =
            new HashMap<String, Class<? extends CommandParser>>();

    static {
        PARSERS.put(CMD_GENERAL_FUNC, CmdGeneralFunc.class);
        PARSERS.put(CMD_GENERAL_HTTPPOST_FUNC, CmdGeneralHttpPostFunc.class);
        PARSERS.put(CMD_GENERAL_HTTPPOSTDATA_FUNC, CmdGeneralHttpPostDataFunc.class);
        PARSERS.put(CMD_GENERAL_HTTPREQUEST_FUNC, CmdGeneralHttpRequestFunc.class);
        PARSERS.put(CMD_SDK_INIT_ENGINE, CmdSDKInitEngine.class);
    }

    /**
     * Registering a name that already exists replaces its class, built-ins included.
     */
    public static void register(String cmd, Class<? extends CommandParser> parser) {
        synchronized (PARSERS) {
            PARSERS.put(cmd, parser);
        }
    }

    /**
     * Returns null both for an unknown name and when the class cannot be instantiated, e.g. it
     * lacks a public no-arg constructor, so callers cannot tell the two cases apart.
     */
    public static CommandParser find(String cmd) {
        Class<? extends CommandParser> cls;
        synchronized (PARSERS) {
            cls = PARSERS.get(cmd);
        }
        if (cls == null) {
            return null;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
