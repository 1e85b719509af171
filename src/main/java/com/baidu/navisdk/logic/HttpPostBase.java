package com.baidu.navisdk.logic;

public abstract class HttpPostBase {
}
