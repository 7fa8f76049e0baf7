package calmelio;

public final class RequestContext extends CvsException {
    /**
     * These are predefined keys. The one-argument constructor leaves the key null.
     */
    public static final Details PRIVATE_KEY_FILE = new Details("PRIVATE_KEY_FILE", null);
    public static final Details PASSPHRASE = new Details("PASSPHRASE", null);
    public static final Details PASSWORD = new Details("PASSWORD", null);
    private final Details details;

    public RequestContext(String message) {
        this(message, null);
    }

    public RequestContext(String message, Details requestContext) {
        super(message);
        this.details = requestContext;
    }

    /**
     * May return null.
     */
    public final Details getKey() {
        return this.details;
    }
}
