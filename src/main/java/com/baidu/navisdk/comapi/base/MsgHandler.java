package com.baidu.navisdk.comapi.base;

public class MsgHandler {
}
