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
    private final X509HostnameVerifier delegate;

    public X509HostnameVerifierWrapper(X509HostnameVerifier hostnameVerifier) {
        this.delegate = hostnameVerifier;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // With no delegate, no host name is accepted.
        return delegate != null && delegate.verify(s, sslSession);
    }

    @Override
    public void verify(String s, SSLSocket sslSocket) throws IOException {
        if (delegate != null) {
            delegate.verify(s, sslSocket);
        } else {
            throw new SSLException("No hostname verifier configured");
        }
    }

    @Override
    public void verify(String s, X509Certificate x509Certificate) throws SSLException {
        if (delegate != null) {
            delegate.verify(s, x509Certificate);
        } else {
            throw new SSLException("No hostname verifier configured");
        }
    }

    @Override
    public void verify(String s, String[] strings, String[] strings1) throws SSLException {
        if (delegate != null) {
            delegate.verify(s, strings, strings1);
        } else {
            throw new SSLException("No hostname verifier configured");
        }
    }

}
