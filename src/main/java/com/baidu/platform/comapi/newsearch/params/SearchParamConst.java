/*
 * Groups the constants that search params send to the native engine. Each enum constant holds the
 * native code it stands for, sets that code once in its constructor and exposes it through
 * getNativeType. ProtoBufSearchParam reads ReqFormatType and ReqEncodeType when it writes its
 * ReqParam block.
 */
package com.baidu.platform.comapi.newsearch.params;

/**
 * SearchParam需要的公共值
 * 
 */
public class SearchParamConst {
    
    /**
     * 请求Native数据使用的编码类型
     */
    public enum ReqEncodeType {
        // 不使用UNICODE编码
        NOT_USE_UNICODE("0"),
        // 使用UNICODE编码
        USE_UNICODE("1");
        
        /**
         * Native code string for this constant, "0" or "1".
         */
        private String nativeType;
        
        ReqEncodeType(String type) {
            this.nativeType = type;
        }
        
        public String getNativeType() {
            return nativeType;
        }
    }
    
    /**
     * Native数据类型
     */
    public enum ReqFormatType {
        /**
         * getNativeType yields "pb" here and "json" for JSON. ProtoBufSearchParam writes the "pb"
         * value as rp_format.
         */
        PROTO_BUF("pb"),
        
        JSON("json");
        
        private String nativeType;
        
        ReqFormatType(String type) {
            this.nativeType = type;
        }
        
        public String getNativeType() {
            return nativeType;
        }
    }
    
    /**
     * 联想搜索建议类型
     */
    public enum SuggestionType {
        /**
         * The native codes follow declaration order: USER 0, SERVER 1, LOCAL 2.
         */
        USER(0), SERVER(1), LOCAL(2);
        private int nativeType;
        
        private SuggestionType(int type) {
            this.nativeType = type;
        }
        
        public int getNativeType() {
            return nativeType;
        }
    }
    
    /**
     * Generic form of the getNativeType accessor, parameterised by the code's type.
     */
    public static interface NativeEnum<T> {
        public T getNativeType();
    }
}
