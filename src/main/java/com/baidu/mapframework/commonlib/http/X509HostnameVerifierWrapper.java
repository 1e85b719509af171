/*
 * Forwards each hostname check to the wrapped verifier. When none was given, every check fails:
 * the boolean form returns false, and the void forms throw SSLException. A wrapper built with null
 * therefore rejects every host rather than accepting it.
 */
package com.baidu.mapframework.commonlib.http;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Container class for X509HostnameVerifier implementations. Delegates every check to the
 * wrapped verifier when one is present.
 *
 */

public class X509HostnameVerifierWrapper implements X509HostnameVerifier {
    /**
     * May be null. It is fixed at construction and decides for the object's whole life whether
     * checks can pass.
     */
    private final X509HostnameVerifier delegate;

    public X509HostnameVerifierWrapper(X509HostnameVerifier hostnameVerifier) {
        this.delegate = hostnameVerifier;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        // Short-circuits to false when there is no delegate, so a null delegate is never called.
        return delegate != null && delegate.verify(host, sslSession);
    }

    @Override
    public void verify(String host, SSLSocket sslSocket) throws IOException {
        if (delegate != null) {
            delegate.verify(host, sslSocket);
        } else {
            // The void forms can only signal rejection by throwing, so the missing delegate
            // becomes an SSLException here.
            throw new SSLException("No hostname verifier configured");
        }
    }

    @Override
    public void verify(String host, X509Certificate x509Certificate) throws SSLException {
        if (delegate != null) {
            delegate.verify(host, x509Certificate);
        } else {
            throw new SSLException("No hostname verifier configured");
        }
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        if (delegate != null) {
            delegate.verify(host, cns, subjectAlts);
        } else {
            throw new SSLException("No hostname verifier configured");
        }
    }

}
