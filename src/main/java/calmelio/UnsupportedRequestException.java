/*
 * Client error whose message quotes the request, for example Unsupported Request 'foo'.
 */
package calmelio;

public final class UnsupportedRequestException extends ClientException {
    public UnsupportedRequestException( String request ) {
        super( "Unsupported Request '" + request + "'" );
    }
}
