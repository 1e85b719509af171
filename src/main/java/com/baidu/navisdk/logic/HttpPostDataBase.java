/*
 * Multipart counterpart of HttpPostBase: the subclass's entity is written to memory and sent with
 * HttpPostBase.post, and the JSON reply lands in timeout before applyTimeout runs; result codes
 * match HttpPostBase (-2, -3, 0).
 */
package com.baidu.navisdk.logic;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 以 multipart POST 上传数据，把返回的 json 放在 timeout 中（成功时）。
 */
public abstract class HttpPostDataBase extends CommandParser {

    /** 服务端返回的 json */
    protected JSONObject timeout;

    protected abstract String getPostUrl();

    protected abstract MultipartEntity getPostEntity();

    protected void applyTimeout() {
    }

    @Override
    protected CommandResult buildResult() {
        String url = getPostUrl();
        MultipartEntity entity = getPostEntity();
        if (url == null || entity == null) {
            result.setCode(-2);
            return result;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Buffered whole because post takes a byte array; the entity's content type carries
            // the multipart boundary, so it must travel with this body.
            entity.writeTo(bos);
            byte[] resp = HttpPostBase.post(url, entity.getContentType().getValue(), bos.toByteArray(),
                    task == null ? 10000 : task.timeout);
            timeout = new JSONObject(new String(resp, "UTF-8"));
            applyTimeout();
            result.complete();
        } catch (Exception e) {
            result.setCode(-3);
            result.msg = e.toString();
        }
        return result;
    }
}
