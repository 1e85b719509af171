/*
 * Template for requests whose reply comes back as protobuf. The final formJsonData writes one JSON
 * object with three parts in fixed order. It first lets the subclass fill a ReqUrl object through
 * addRequestUrl. It then fills a LogParam object through the addLogParam hook, which is empty by
 * default. Last it appends a ReqParam object with a fixed format, the current reqFilter and a
 * fixed encoding flag. Subclasses should call setReqFilter before formJsonData, because the filter
 * is read at build time.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.util.JsonBuilder;

/**
 * ProtoBuf格式的检索参数，方便外部需要使用protoBuf格式的参数，进行检索，发送请求给引擎返回ProtoBuf格式的回包
 *
 */
public abstract class ProtoBufSearchParam implements SearchParams {

    /**
     * 设置ProtoBuf报文的值，业务需要更具实际报文设置请求过滤值
     */
    protected String reqFilter;

    /**
     * 将内部数据转成json格式的数据
     *
     * @return Json格式的请求数据
     */
    @Override
    public final String formJsonData(UrlProvider urlMgr) {
        JsonBuilder mBuilder = new JsonBuilder();

        // Opens the outer object. Each object and key opened below is closed before the final
        // endObject, keeping the builder balanced.
        mBuilder.object();
        // ReqUrl
        mBuilder.key("ReqUrl").object();
        // The ReqUrl object is already open here, so a subclass writes only its own keys and must
        // not close the object itself.
        addRequestUrl(mBuilder);
        mBuilder.endObject();
        // LogParam
        mBuilder.key("LogParam").object();
        // The default hook writes nothing, which leaves LogParam as an empty object.
        addLogParam(mBuilder);
        mBuilder.endObject();
        // ReqParam
        addReqParam(mBuilder);

        mBuilder.endObject();

        return mBuilder.getJson();
    }

    /**
     * 将检索的请求参数以json格式存放
     *
     * @param jsonBuilder jsonBuilder
     */
    private void addReqParam(JsonBuilder jsonBuilder) {
        // The key is written here rather than by formJsonData, so ReqParam becomes a sibling of
        // ReqUrl and LogParam inside the outer object.
        jsonBuilder.key("ReqParam");
        // rp_format always comes from PROTO_BUF and rp_oue from USE_UNICODE. Only rp_filter
        // varies, and it takes reqFilter as is, which is null if setReqFilter was never called.
        jsonBuilder.object();
        // rp_format
        jsonBuilder.putStringValue("rp_format", SearchParamConst.ReqFormatType.PROTO_BUF.getNativeType());
        // rp_filter
        jsonBuilder.putStringValue("rp_filter", reqFilter);
        // rp_oue
        jsonBuilder.putStringValue("rp_oue", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
        jsonBuilder.endObject();
    }

    /**
     * 将对应的URL写入到jsonBuilder对象中，具体的检索请求URL由具体的业务实现提供
     *
     * @param jsonBuilder jsonBuilder
     */
    protected abstract void addRequestUrl(JsonBuilder jsonBuilder);

    /**
     * 具体请求Logs参数的添加，由具体业务实现
     *
     * @param jsonBuilder jsonBuilder
     */

    protected void addLogParam(JsonBuilder jsonBuilder) {
    }

    /**
     * 设置请求过滤值
     *
     * @param reqFilter reqFilter
     */
    public void setReqFilter(String reqFilter) {
        this.reqFilter = reqFilter;
    }

}
