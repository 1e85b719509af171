package com.baidu.platform.comapi.newsearch.result;

/**
 * A result the search engine sends back for one request: the request id and the result type
 * (the engine's number for the kind of data). Some callers also name the service the result
 * belongs to.
 */
public abstract class AbstractSearchResult {

    protected int requestId;
    protected int resultType;
    protected String typeName;

    protected AbstractSearchResult(int requestId, int resultType) {
        this.requestId = requestId;
        this.resultType = resultType;
    }

    protected AbstractSearchResult(int requestId, String typeName) {
        this.requestId = requestId;
        this.typeName = typeName;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getTypeName() {
        return typeName;
    }
}
