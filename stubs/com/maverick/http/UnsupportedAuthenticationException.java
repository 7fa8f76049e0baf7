/*
 * Stand-in for the authentication error of the SSL-Explorer VPN client library, which no registry serves.
 */
package com.maverick.http;

public class UnsupportedAuthenticationException extends HttpException {

    public UnsupportedAuthenticationException(String message) {
        super(message);
    }
}
