package com.baidu.mapframework.api;

/**
 * Answer of a request made through the search API: its JSON (when it has one) and the raw
 * result, a cancel, or an error text.
 */
public interface ICallBack {

    void onComplete(String jsonResult, Object result);

    void onCancel();

    void onError(String errorInfo);
}
