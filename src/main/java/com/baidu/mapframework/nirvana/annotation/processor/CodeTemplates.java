/*
 * Generic type spellings and format strings in JavaPoet syntax for building statements in
 * generated methods, where $T takes a type and $L a literal.
 */
package com.baidu.mapframework.nirvana.annotation.processor;

class CodeTemplates {

    static final String STRING_MAP_TYPE = "java.util.HashMap<java.lang.String,java.lang.String>";
    static final String FILE_MAP_TYPE = "java.util.HashMap<java.lang.String,java.io.File>";
    static final String HTTP_ENTITY_TYPE = "org.apache.http.HttpEntity";
    static final String COOKIE_STORE_TYPE = "org.apache.http.client.CookieStore";

    /**
     * Takes five arguments in order: map type, key type, value type, variable name, then the
     * implementation type.
     */
    static final String MAP_DECLARATION_FORMAT = "$T<$T, $T> $L = new $T<>()";
    static final String NULL_CHECK_FORMAT = "if($L != null)";
    static final String FOR_EACH_FORMAT = "for($T $L : $L)";
    static final String KEY_SET_FORMAT = "$T<$T> $L = $L.keySet()";
    static final String PUT_ALL_FORMAT = "$L.putAll($L)";
    /**
     * TextUtils is written fully qualified, so the generated file needs no import for it.
     */
    static final String EMPTY_CHECK_FORMAT = "if(!android.text.TextUtils.isEmpty($L))";
    static final String STRING_BUILDER_FORMAT = "StringBuilder $L = new StringBuilder($L)";
    static final String BUNDLE_PHONE_INFO_FORMAT = "android.os.Bundle $L = $T.getInstance().getNativePhoneInfoBundle(false)";
}
