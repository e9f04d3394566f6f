package com.tencent.open.d;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factory whose trust decisions come only from the key store passed in, not from the
 * platform's default trust store.
 */
public class h extends org.apache.http.conn.ssl.SSLSocketFactory {
    private final SSLContext sslContext;

    public h(KeyStore keystore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keystore);
        this.sslContext = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keystore);
        TrustManager[] tms = tmf.getTrustManagers();
        // Key managers are null, so this side presents no client certificate; the null random
        // source lets the provider pick its own.
        this.sslContext.init(null, tms, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Wraps an already connected socket in TLS; with autoClose true, closing the TLS socket
        // also closes the one underneath. The certificate must name the host, as on a direct connection.
        javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        try {
            getHostnameVerifier().verify(host, ssl);
        } catch (IOException e) {
            ssl.close();
            throw e;
        }
        return ssl;
    }

    @Override
    public Socket createSocket() {
        try {
            return this.sslContext.getSocketFactory().createSocket();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the caught exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
