package com.baidu.navisdk.logic;

public abstract class HttpPostDataBase {
}
