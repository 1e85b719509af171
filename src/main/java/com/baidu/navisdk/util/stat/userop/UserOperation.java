package com.baidu.navisdk.util.stat.userop;

public class UserOperation {
    public Object encodedName;

    public Object encodedUid;

    public Object uid;

    public Object version;
}
