package com.baidu.baidumaps.voice2.model;

/**
 * 语音识别结果数据模型 - Card Item
 */

public class VoiceSEItemModel {
    /**
     * Item标题
     */
    public String itemName;
    /**
     * Item内容值
     */
    public String itemValue;
    /**
     * 小图标
     */
    public String itemIcon;
    /**
     * 操作指令值
     */
    public String itemAction;
}
