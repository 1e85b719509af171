/*
 * Decodes protobuf byte arrays into two message types and returns null on any failure instead of
 * throwing.
 */
package com.baidu.baidumaps.poi.newpoi.home.navigation;

import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class ResponseParser {
    /**
     * Scans the list from ProtobufUtils and returns the first KuangSugResponse in it. The result
     * is null when the list is null, when no element matches, or when decoding throws.
     */
    public static KuangSugResponse parseKuangSugResponse(byte[] data) {
        KuangSugResponse response = null;
        try {
            List<MessageMicro> list = ProtobufUtils.getMessageLiteList(data);
            if (list == null)
                return response;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof KuangSugResponse) {
                    response = (KuangSugResponse) list.get(i);
                    break;
                }
            }

        } catch (Exception e) {
        }
        return response;
    }

    /**
     * Parses the whole array as one message, and any exception turns into null, so callers must
     * null-check.
     */
    public static PoiBarinfo parsePoiBarinfo(byte[] data) {
        PoiBarinfo barinfo = null;
        try {
            barinfo = PoiBarinfo.parseFrom(data);
        } catch (Exception e) {
        }
        return barinfo;
    }
}
