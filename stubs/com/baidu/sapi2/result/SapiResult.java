/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): base of every result the stand-in hands to a callback: a code (0 is success) and a message.
 */
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_UNKNOWN = -202;
    public static final int ERROR_CODE_BDUSS_EXPIRED = 400021;

    private int resultCode = ERROR_CODE_UNKNOWN;
    private String resultMsg = "";

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
