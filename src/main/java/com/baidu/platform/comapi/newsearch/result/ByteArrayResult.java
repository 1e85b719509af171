package com.baidu.platform.comapi.newsearch.result;

/**
 * A result that came back as raw bytes.
 */
public class ByteArrayResult extends AbstractSearchResult {

    private final byte[] result;

    public ByteArrayResult(int requestId, int resultType, byte[] result) {
        super(requestId, resultType);
        this.result = result;
    }

    public byte[] getResult() {
        return result;
    }
}
