/*
 * Pulls the material package whose id is "imap_content" from the material center and passes its
 * decoded content to MyMapOverlayManager as the overlay's extension data, then asks it to redraw
 * the user map. start registers one listener for later pushes and also asks for an immediate
 * asynchronous fetch with it. Every result arrives in onMaterialDataReady, which uses the last
 * applied item in material and the firstLoad flag to decide whether to clear, skip or apply.
 */
package com.baidu.baidumaps.favlayer;

import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.platform.comapi.util.ByteArrayEncoder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * iMap物料内容的管理类
 * 拉取数据并设置进MyMapOverlayManager进行刷新处理
 */
public class ImapContentManager {

    private static final String CONTENT_ID = "imap_content";

    private MaterialModel material;
    private ImapMaterialListener listener;

    /**
     * True until the first callback. The first result is always acted on; later ones only when
     * they change something.
     */
    private boolean firstLoad = true;

    private static class InstanceHolder {
        private static final ImapContentManager INSTANCE = new ImapContentManager();
    }

    private ImapContentManager() {
    }

    public static ImapContentManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The listener is created once and reused on later calls.
     */
    public void start() {
        if (listener == null) {
            listener = new ImapMaterialListener();
        }
        BMMaterialManager.getInstance().registerDataListener(listener);
        BMMaterialManager.getInstance().getMaterialDataAsync(listener);
    }

    private class ImapMaterialListener extends MaterialDataListener {
        ImapMaterialListener() {
            type = "pkg_id";
            id = CONTENT_ID;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> list) {
            // An empty or null result clears the extension data. After the first load this happens
            // only when something was applied before, so repeated empty pushes cause no redraw.
            if (list == null || list.size() == 0) {
                if (firstLoad) {
                    MyMapOverlayManager.getInstance().setExtData(null);
                    MyMapOverlayManager.getInstance().refreshUserMapData();
                    firstLoad = false;
                } else {
                    if (material != null) {
                        MyMapOverlayManager.getInstance().setExtData(null);
                        MyMapOverlayManager.getInstance().refreshUserMapData();
                        material = null;
                    }
                }
                return;
            }
            if (firstLoad) {
                firstLoad = false;
            } else {
                // Only the first item's content is compared. If it is the same as the last applied
                // item, nothing is redrawn.
                if (material != null && material.content != null &&
                        material.content.equals(list.get(0).content)) {
                    // 内容没有变化不进行刷新
                    return;
                }
            }

            // material is replaced before the ext check, so an item without ext is still
            // remembered and an identical later push is skipped.
            material = list.get(0);
            // 根据content type方式设置扩展数据
            if (TextUtils.isEmpty(material.ext)) {
                // 没有字段不作处理
                return;
            }
            // Only a content_type of base64, in any letter case, is applied. Any other type, or
            // ext that is not valid JSON, leaves the overlay unchanged.
            try {
                JSONObject object = new JSONObject(material.ext);
                String contentType = object.optString("content_type");
                if ("base64".equalsIgnoreCase(contentType)) {
                    MyMapOverlayManager.getInstance().setExtData(ByteArrayEncoder.decode(material.content));
                    MyMapOverlayManager.getInstance().refreshUserMapData();
                }
            } catch (JSONException e) {}
        }
    }
}
