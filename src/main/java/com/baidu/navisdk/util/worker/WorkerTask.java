package com.baidu.navisdk.util.worker;

public abstract class WorkerTask {
}
