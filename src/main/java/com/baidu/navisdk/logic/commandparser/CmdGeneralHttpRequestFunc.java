package com.baidu.navisdk.logic.commandparser;

import com.baidu.navisdk.logic.RequestData;

public class CmdGeneralHttpRequestFunc {
    public static class Callback {
    }

    public static Object registerCallback(RequestData arg0, Callback arg1) {
        return null;
    }
}
