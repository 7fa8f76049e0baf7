/*
 * Stand-in for the SSL-Explorer embedded VPN client, which no registry serves. A VPN gateway
 * can't be had here, so connecting always fails with an IOException that the caller reports.
 */
package com.sslexplorer.vpn.embed;

import com.maverick.http.HttpException;
import com.maverick.http.UnsupportedAuthenticationException;

import java.io.IOException;
import java.net.Socket;

public class EmbeddedVPNClient {

    private EmbeddedVPNClient() {
    }

    public static EmbeddedVPNClient connect(String host, int port, String user, String password)
            throws IOException, HttpException, UnsupportedAuthenticationException, CancelledException {
        throw new IOException("SSL-Explorer VPN tunnelling is not available");
    }

    public Socket createTunnel(String host, int port)
            throws IOException, HttpException, UnsupportedAuthenticationException, CancelledException {
        throw new IOException("SSL-Explorer VPN tunnelling is not available");
    }
}
