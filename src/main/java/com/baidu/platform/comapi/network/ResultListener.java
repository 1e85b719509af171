package com.baidu.platform.comapi.network;

/**
 *
 * 网络status的回调接口
 *
 */
public interface ResultListener {

    /**
	 * 网络返回状态变化的回调
	 * StatusCode 参数为网络返回code
	 */

    public void onStatus(int StatusCode);

    /**
     * 非network模块回调
     */
    public void onEvent(int msgCode, int messageArg);

    /*--------------------------network模块回调begin-----------------------------------------*/

    /**
     * StatusCode 参数为网络返回code
     */
    public void onDetailedStatus(int requestCode, int statusCode, int statusDetail);

    /**
     * network模块回调方法
     */
    public void onNotify(int type, int state);

    /* --------------------------network模块回调end----------------------------------------- */

}
