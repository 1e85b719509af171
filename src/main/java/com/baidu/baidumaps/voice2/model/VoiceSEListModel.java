/*
 * POI list result model with a tag, a title and PoiNode items.
 */
package com.baidu.baidumaps.voice2.model;

import java.util.ArrayList;

/**
 * 语音识别结果数据模型 - POI列表
 */

public class VoiceSEListModel extends BaseModel {
    /**
     * 列表左小标签
     */
    public String listTag;
    /**
     * 列表标题
     */
    public String listTitle;
    /**
     * 列表item节点(PoiNode)
     */
    public ArrayList<PoiNode> seItems = new ArrayList<PoiNode>();

    /**
     * True when either list is empty; otherwise the loop compares only the two first items' uid,
     * so the result is whether those match.
     */
    public boolean isSameFirstItem(VoiceSEListModel model) {
        for (int i = 0; i < seItems.size() && i < model.seItems.size(); i++) {
            if (!(model.seItems.get(0).uid.equals(seItems.get(0).uid))) {
                return false;
            }
        }
        return true;
    }
}
