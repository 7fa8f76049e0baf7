/*
 * Stand-in for the cancel error of the SSL-Explorer embedded VPN client, which no registry serves.
 */
package com.sslexplorer.vpn.embed;

public class CancelledException extends Exception {

    public CancelledException(String message) {
        super(message);
    }
}
