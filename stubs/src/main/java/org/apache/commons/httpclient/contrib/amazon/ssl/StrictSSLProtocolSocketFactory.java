// Stand-in for the vendor's StrictSSLProtocolSocketFactory for commons-httpclient 3.1 (see
// README.md, "Stand-ins"): TLS sockets whose server certificate must chain to a trusted one and,
// when asked, name the host connected to.
package org.apache.commons.httpclient.contrib.amazon.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Certificates are checked against the JVM's trust store (javax.net.ssl.trustStore or the
 * default one). With verifyHostName the handshake also fails unless the certificate names the host
 * (its DNS or IP subject alternative names, as for HTTPS).
 */
public class StrictSSLProtocolSocketFactory implements SecureProtocolSocketFactory {
    private final boolean verifyHostName;

    public StrictSSLProtocolSocketFactory(boolean verifyHostName) {
        this.verifyHostName = verifyHostName;
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
            HttpConnectionParams params) throws IOException {
        int timeout = params == null ? 0 : params.getConnectionTimeout();
        Socket socket = new Socket();
        try {
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(host, port), timeout);
            return createSocket(socket, host, port, true);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(host, port, localAddress, localPort, null);
    }

    public Socket createSocket(String host, int port) throws IOException {
        return createSocket(host, port, null, 0, null);
    }

    /** TLS over a connected socket, handshake done, so a bad certificate fails here. */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        SSLSocket ssl = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        if (verifyHostName) {
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
        }
        try {
            ssl.startHandshake();
        } catch (IOException e) {
            ssl.close();
            throw e;
        }
        return ssl;
    }

    /** Equal factories let commons-httpclient reuse connections made by either. */
    @Override
    public boolean equals(Object other) {
        return other instanceof StrictSSLProtocolSocketFactory
                && ((StrictSSLProtocolSocketFactory) other).verifyHostName == verifyHostName;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(verifyHostName);
    }
}
