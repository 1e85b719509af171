package com.baidu.navisdk.comapi.ugc;

public class UgcBound {
    public Object bottom;

    public Object left;

    public Object right;

    public Object top;
}
