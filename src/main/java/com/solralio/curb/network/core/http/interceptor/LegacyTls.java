/*
 * Builds an SSLSocketFactory on a TLS 1.2 context and sends every trust check to the platform's
 * default trust manager. createSocketFactory sets up the context with CompatTrustManager, then
 * wraps the context's factory in Tls12SocketFactory. Each createSocket overload gets its socket
 * from the wrapped factory and passes it through enable before returning it.
 */
package com.solralio.curb.network.core.http.interceptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS 1.2 for devices that support it but do not enable it on their sockets by default. Trust
 * stays with the platform's default trust store.
 */
public final class LegacyTls {

    /**
     * The enabled-protocol list put on each socket; with it, TLSv1.2 is the only protocol the
     * socket offers, whatever the device enables by default.
     */
    private static final String[] PROTOCOLS = {"TLSv1.2"};

    private LegacyTls() {
    }

    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null key managers and a null random source leave client keys and randomness to the
            // provider's defaults; only the trust manager is supplied.
            context.init(null, new TrustManager[]{new CompatTrustManager()}, null);
            return new Tls12SocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // A checked security error, such as a missing TLSv1.2 provider or a failed init, is
            // rethrown unchecked, so the caller gets no factory at all.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands every check to the platform's default X509 trust manager.
     */
    public static class CompatTrustManager implements X509TrustManager {

        private final X509TrustManager delegate;

        public CompatTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory load the platform's default
                // CA store.
                factory.init((KeyStore) null);
                X509TrustManager found = null;
                // The first X509 manager in the returned array is used; if there is none, the
                // constructor throws below.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
                if (found == null) {
                    throw new IllegalStateException("No X509TrustManager");
                }
                delegate = found;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    private static final class Tls12SocketFactory extends SSLSocketFactory {

        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        /**
         * Only SSLSocket instances get the protocol list; any other socket is returned unchanged.
         */
        private Socket enable(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
            }
            return socket;
        }

        /**
         * Cipher suites are left wholly to the wrapped factory.
         */
        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * Layers TLS over an already connected socket s, as when tunnelling through a proxy;
         * autoClose decides whether closing the TLS socket also closes s.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enable(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enable(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enable(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enable(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enable(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
