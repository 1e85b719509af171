/*
 * CoreException subtype raised by the component record store, for example when deleting a built-in
 * component is refused.
 */
package com.baidu.mapframework.comcache.error;

import com.baidu.mapframework.exception.CoreException;

public class ComStoreException extends CoreException{

    public ComStoreException(String info) {
        super(info);
    }

    public ComStoreException(String info, Throwable cause) {
        super(info, cause);
    }
}
