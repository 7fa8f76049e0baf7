package calmelio;

/**
 * Encodes the stored proxy password with the CVS password scrambling, so it is not kept in clear
 * in the settings file. Null stays null.
 */
final class PasswordCodec {
    private static final PasswordCodec instance = new PasswordCodec();

    public static PasswordCodec getInstance() {
        return instance;
    }

    private PasswordCodec() {
    }

    public String encode(String password) {
        return password != null ? PasswordScrambler.getInstance().scramble(password) : null;
    }

    /**
     * The scrambling table is its own inverse, so scrambling the text after the leading 'A'
     * restores the password.
     */
    public String decode(String encoded) {
        if (encoded == null || !encoded.startsWith("A")) {
            return encoded;
        }
        return PasswordScrambler.getInstance().scramble(encoded.substring(1)).substring(1);
    }
}
