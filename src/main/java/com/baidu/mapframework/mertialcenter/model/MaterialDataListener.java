/*
 * Abstract callback that turns a raw response string into material models. Its onUpdate override
 * of AimeListener hands the text to MaterialJsonParser.parseMaterials and passes the resulting
 * list to the subclass's onMaterialDataReady. The public type and id fields stay empty strings
 * unless the two-argument constructor sets them.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.mapframework.mertialcenter.data.MaterialJsonParser;
import com.baidu.platform.comapi.aime.AimeListener;

import java.util.List;

/**
 * 素材数据监听器
 * 外部模块需要实现该监听器来得到 MaterialModel
 */
public abstract class MaterialDataListener extends AimeListener {
    // 素材类型
    public String type = "";

    // 素材唯一标识
    public String id = "";

    // 素材ID
    public static final String MATERIAL_ID = "material_id";

    // 容器ID
    public static final String CONTAINER_ID = "container_id";

    // 素材包ID
    public static final String PACKAGE_ID = "pkg_id";

    // 是否是缓存数据
    public boolean isCachedData = true;

    public MaterialDataListener() {}

    /**
     *
     * @param type 素材类型
     * @param id  素材唯一标识
     */
    public MaterialDataListener(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * 素材数据准备好后的回调
     * @param dataList  素材列表
     */
    public abstract void onMaterialDataReady(List<MaterialModel> dataList);

    @Override
    public void onUpdate(String response) {
        // The subclass gets the parser's list as is; nothing here filters it through
        // isMaterialValid.
        onMaterialDataReady(MaterialJsonParser.parseMaterials(response));
    }
}
