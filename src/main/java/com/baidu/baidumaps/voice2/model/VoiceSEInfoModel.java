package com.baidu.baidumaps.voice2.model;

import java.util.ArrayList;

/**
 * 语音识别结果数据模型 - Card(卡片)
 */

public class VoiceSEInfoModel extends BaseModel {
    /**
     * 操作指令值
     */
    public String infoAction;
    /**
     * 小图标
     */
    public String infoIcon;
    /**
     * 标题
     */
    public String infoTitle;
    /**
     * 副标题
     */
    public String infoSubtitle;
    /**
     * 列表中Item组
     */
    public ArrayList<VoiceSEItemModel> infoItems = new ArrayList<VoiceSEItemModel>();
}
