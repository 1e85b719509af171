/*
 * Stand-in for the engine's secure user-info upload JNI. Nothing is uploaded: uploadUserInfo
 * refuses, and the time stamp stays 0.
 */
package com.baidu.platform.comjni.map.userinfosecure;

public class NAUserinfoSecure {

    private String userInfo;

    public long create() {
        return 1;
    }

    public boolean init() {
        return true;
    }

    public void release() {
    }

    public void cancel() {
    }

    public void setUserInfoWithString(String json) {
        this.userInfo = json;
    }

    public boolean uploadUserInfo() {
        return false;
    }

    public long getUploadTimeStamp() {
        return 0;
    }
}
