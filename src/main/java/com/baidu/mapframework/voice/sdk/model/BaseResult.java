package com.baidu.mapframework.voice.sdk.model;

import java.io.Serializable;

/**
 * 语音结果的基类
 */
public class BaseResult implements Serializable {
}
