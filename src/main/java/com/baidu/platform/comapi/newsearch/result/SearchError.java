package com.baidu.platform.comapi.newsearch.result;

import com.baidu.platform.comapi.newsearch.SearchType;

/**
 * A failed request. Error codes whose first digit (of nine) is 2 are network errors.
 */
public class SearchError extends AbstractSearchResult {

    /** No answer from the network. */
    public static final int NETWORK_ERROR = 200000001;
    /** The answer could not be parsed. */
    public static final int PARSE_ERROR = 300000001;
    /** The request was understood but nothing was found. */
    public static final int NO_RESULT = 11;

    private int errorCode;
    private SearchType searchType;
    private String errorMessage;

    /** Where the failed data came from: "ONLINE", "OFFLINE" or "ONLINETOOFFLINE". */
    public String resultDataType;

    public SearchError(int requestId, int errorCode) {
        super(requestId, 0);
        this.errorCode = errorCode;
    }

    public SearchError(int requestId, int resultType, int errorCode) {
        super(requestId, resultType);
        this.errorCode = errorCode;
    }

    public SearchError(int requestId, SearchType searchType, String dataType, int errorCode) {
        super(requestId, 0);
        this.searchType = searchType;
        this.resultDataType = dataType;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "SearchError [requestId=" + requestId + ", resultType=" + resultType
                + ", errorCode=" + errorCode + "]";
    }
}
