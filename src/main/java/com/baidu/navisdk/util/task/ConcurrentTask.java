package com.baidu.navisdk.util.task;

public class ConcurrentTask {
}
