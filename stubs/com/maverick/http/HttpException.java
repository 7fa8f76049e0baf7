/*
 * Stand-in for the HTTP error of the SSL-Explorer VPN client library, which no registry serves.
 */
package com.maverick.http;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
