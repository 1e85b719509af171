package com.baidu.baidumaps.voice2.callback;

import android.os.Bundle;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrListResult;

/**
 * 领域控制回调接口
 * Domain controller result callback
 */
public interface ResultCallback {

    void onStart();

    /**
     * 当正在语音识别时
     *
     * @param status 语音拾音音量大小
     */
    void onStatus(int status);

    /**
     * 显示列表Poi
     *
     * @param poiResult PoiResult
     */
    void onPoiResult(PoiResult poiResult);

    /**
     * 搜索异常..
     */
    void onError(SearchError searchError);

    /**
     * 地址列表反查输出
     */
    void onAddrListResult(AddrListResult addrListResult);

    /**
     * 在语音页面显示文字
     *
     * @param hint 文字内容
     */
    void showText(String hint);

    /**
     * 在语音页面显示需要跳转的文字
     *
     * @param hint 文字内容
     */
    void showTextWithExtras(String hint, Bundle bundle);

    /**
     * 语音请求结束
     *
     * @param needToExit 是否关闭语音搜索框
     * @param hint       执行下一步后提示
     */
    void onFinished(boolean needToExit, String hint);

    /**
     * 发出提示音
     */
    void showTts(String hint);

    /**
     * 显示提示
     *
     * @param hint 文字内容
     */
    void showHint(String hint);

}
