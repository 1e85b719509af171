/*
 * Central lookup of the annotation groups and the fully qualified runtime type names that the
 * processor matches or writes into generated code. Annotation groups are held as Class arrays,
 * while runtime types are held only as name strings.
 */
package com.baidu.mapframework.nirvana.annotation.processor;

import com.baidu.mapframework.nirvana.annotation.CookieStore;
import com.baidu.mapframework.nirvana.annotation.DELETE;
import com.baidu.mapframework.nirvana.annotation.GET;
import com.baidu.mapframework.nirvana.annotation.GetMap;
import com.baidu.mapframework.nirvana.annotation.GetParam;
import com.baidu.mapframework.nirvana.annotation.Header;
import com.baidu.mapframework.nirvana.annotation.HeaderMap;
import com.baidu.mapframework.nirvana.annotation.InputStream;
import com.baidu.mapframework.nirvana.annotation.POST;
import com.baidu.mapframework.nirvana.annotation.PUT;
import com.baidu.mapframework.nirvana.annotation.PostMap;
import com.baidu.mapframework.nirvana.annotation.PostParam;
import com.baidu.mapframework.nirvana.annotation.Sync;
import com.baidu.mapframework.nirvana.annotation.Url;

import java.util.Arrays;
import java.util.List;

class ClassNames {


    /**
     * Ten parameter annotations. The trailing comma inside the initializer is legal Java and adds
     * no element.
     */
    static final Class[] PARAM_ANNOTATIONS = new Class[]{
            GetParam.class, PostParam.class, GetMap.class, PostMap.class,
            Sync.class, Url.class, Header.class, HeaderMap.class, InputStream.class, CookieStore.class,
    };

    static final Class[] HTTP_METHOD_ANNOTATIONS = new Class[]{
            GET.class, POST.class, PUT.class, DELETE.class,
    };

    /**
     * Every entry here also appears in PARAM_ANNOTATIONS, so this group is a subset of the
     * parameter annotations.
     */
    static final Class[] REQUEST_ONLY_ANNOTATIONS = new Class[]{
            Sync.class, Url.class, Header.class, HeaderMap.class,
    };

    public static final String REQUEST_HANDLE_CLASS = "com.baidu.mapframework.commonlib.asynchttp.RequestHandle";

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> RESPONSE_HANDLER_CLASSES = Arrays.asList(new String[]{
            "com.baidu.mapframework.commonlib.asynchttp.AsyncHttpResponseHandler",
            "com.baidu.mapframework.commonlib.asynchttp.NirvanaResponseHandlerInterface",
            "com.baidu.mapframework.nirvana.network.asynchttp.NirvanaBaseHttpResponseHandler",
    });

    public static final String SYS_OS_CLASS = "com.baidu.platform.comapi.util.SysOSAPIv2";
    public static final String RETROFIT_CLASS = "com.baidu.mapframework.nirvana.runtime.http.BMRetrofit";

    public static final String KEEP_ANNOTATION = "android.support.annotation.Keep";

    public static final String URL_ENCODE_UTILS_CLASS = "com.baidu.mapframework.nirvana.runtime.http.URLEncodeUtils";
    /**
     * Nested types are spelled with dots, in canonical source form; the binary name would separate
     * the nested class with '$'.
     */
    public static final String URL_ENCODE_TYPE_CLASS = "com.baidu.mapframework.nirvana.annotation.UrlEncode.UrlEncodeType";
    public static final String SIGN_TOKEN_TYPE_CLASS = "com.baidu.mapframework.nirvana.annotation.SignToken.SignTokenType";

}
