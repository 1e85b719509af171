package com.baidu.mapframework.nirvana.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How the URL query of a request is encoded.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface UrlEncode {
    UrlEncodeType value() default UrlEncodeType.JAVA;

    enum UrlEncodeType {
        /** encoded as the map engine encodes its queries */
        ENGINE,
        /** encoded with java.net.URLEncoder */
        JAVA,
    }
}
