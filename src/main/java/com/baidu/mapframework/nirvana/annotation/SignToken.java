package com.baidu.mapframework.nirvana.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The request is signed: a "sign" parameter computed over its parameters is added.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SignToken {
    SignTokenType value() default SignTokenType.MAP_PHPUI;

    enum SignTokenType {
        /** signature of the map's PHP UI services */
        MAP_PHPUI,
    }
}
