package com.baidu.platform.comapi.newsearch.result;

/**
 * A result that came back as JSON text.
 */
public class JsonResult extends AbstractSearchResult {

    private final String result;

    public JsonResult(int requestId, int resultType, String result) {
        super(requestId, resultType);
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
