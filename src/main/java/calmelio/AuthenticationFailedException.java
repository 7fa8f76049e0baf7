/*
 * Authentication failure that may name which credential failed, as one of the three predefined
 * tokens or any other.
 */
package calmelio;

public final class AuthenticationFailedException extends CvsException {
    /**
     * These are predefined keys. The one-argument constructor leaves the key null.
     */
    public static final NamedToken PRIVATE_KEY_FILE = new NamedToken("PRIVATE_KEY_FILE");
    public static final NamedToken PASSPHRASE = new NamedToken("PASSPHRASE");
    public static final NamedToken PASSWORD = new NamedToken("PASSWORD");
    private final NamedToken key;

    public AuthenticationFailedException(String message) {
        this(message, null);
    }

    /**
     * Any token, not only the three constants, is accepted and kept as given.
     */
    public AuthenticationFailedException(String message, NamedToken key) {
        super(message);
        this.key = key;
    }

    /**
     * May return null.
     */
    public final NamedToken getKey() {
        return this.key;
    }
}
