/*
 * Reports whether the SAPI account manager has a configuration. The result is true only when
 * getSapiConfiguration returns non-null, and false when it returns null or throws
 * IllegalStateException.
 */
package com.baidu.mapframework.sandbox.web2native;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

public class LoginConfigChecker {
    public static boolean isSapiConfigured() {
        boolean configured = false;
        try {
            SapiConfiguration conf = SapiAccountManager.getInstance().getSapiConfiguration();
            if (conf == null) {
                configured = false;
            } else {
                configured = true;
            }
        } catch (IllegalStateException ise) {
            configured = false;
        }
        return configured;
    }
}
