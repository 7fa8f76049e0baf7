package calmelio;

/**
 * Thrown when valid requests were expected.
 *
 */
public final class InvalidRequestException extends ClientException {

    /**
     * Creates an instance of this.
     */
    public InvalidRequestException( ) {
        // Always uses this fixed message.
        super( "Valid requests expected!" );
    }
}
