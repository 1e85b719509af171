package com.baidu.platform.comapi.newsearch;

/**
 * What a successful search hands to its caller: the result type, the request id and where the
 * data came from ("ONLINE", "OFFLINE", "ONLINETOOFFLINE"). The data itself is read from the
 * result cache by type.
 */
public class SearchResponseResult {

    private int resultType;
    private int requestId;
    private String dataType;

    public SearchResponseResult(int resultType, int requestId, String dataType) {
        this.resultType = resultType;
        this.requestId = requestId;
        this.dataType = dataType;
    }

    public SearchResponseResult(int resultType, int requestId) {
        this(resultType, requestId, null);
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getDataType() {
        return dataType;
    }
}
