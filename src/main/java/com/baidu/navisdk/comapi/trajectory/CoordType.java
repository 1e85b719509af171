package com.baidu.navisdk.comapi.trajectory;

public class CoordType {
    public static CoordType CoordType_BD09;
}
