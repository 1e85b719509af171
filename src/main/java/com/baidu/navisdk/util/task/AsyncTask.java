package com.baidu.navisdk.util.task;

public class AsyncTask<K, T> {
}
