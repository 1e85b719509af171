/*
 * Records the parameter annotated with CookieStore and emits a statement passing it to the
 * Retrofit builder's setCookieStore.
 */
package com.baidu.mapframework.nirvana.annotation.processor;

import com.baidu.mapframework.nirvana.annotation.CookieStore;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;

public class CookieStoreParser extends ParserBase {

    /**
     * Kept across calls: once set, later calls with a null annotation still emit the statement
     * using the last recorded parameter name.
     */
    String cookieStoreField = null;

    CookieStoreParser(ProcessorBase parser) {
        super(parser);
    }

    void addCookieStore(com.squareup.javapoet.MethodSpec.Builder method, CookieStore cookieStore, ExecutableElement methodElement,
                        VariableElement param) {
        if (cookieStore != null) {
            cookieStoreField = param.getSimpleName().toString();
        }

        if (cookieStoreField != null && !cookieStoreField.isEmpty()) {
            // emits a setCookieStore call with the annotated parameter
            method.addStatement("mRetrofit.build().$L($L)", "setCookieStore", cookieStoreField);
        }

    }
}
