/*
 * A fixed set of proxy kinds, each with a label and two capability flags. Settings store a proxy
 * kind as an integer code. readType and writeType convert between that code and the matching
 * constant.
 */
package calmelio;

final class ProxyType implements Labeled {
    public static final ProxyType HTTP = new ProxyType("HTTP", false, true);
    public static final ProxyType SOCKS4 = new ProxyType("Socks 4", true, false);
    public static final ProxyType SOCKS5 = new ProxyType("Socks 5", false, true);
    public static final ProxyType SSL_EXPLORER = new ProxyType("SSL-Explorer", true, true);
    /**
     * Has no initializer, so it starts at 0. Each constructor call takes the next value, giving
     * codes 0 to 3 in declaration order. Reordering or inserting constants would change the codes
     * already saved in settings.
     */
    private static int nextOrdinal;
    private final String label;
    private final boolean tunnels;
    private final boolean supportsAuth;
    private final int code;

    public static ProxyType readType(SafePropertyReader reader, String key, ProxyType fallback) throws CvsException4 {
        // The fallback's code is used when the key is missing. Any stored code that matches no
        // constant throws instead of falling back.
        int ordinal = reader.getInt(key, fallback.code);
        if (ordinal == HTTP.code) {
            return HTTP;
        } else if (ordinal == SOCKS4.code) {
            return SOCKS4;
        } else if (ordinal == SOCKS5.code) {
            return SOCKS5;
        } else if (ordinal == SSL_EXPLORER.code) {
            return SSL_EXPLORER;
        } else {
            throw new CvsException4(new StringBuffer().append("Invalid proxy type ").append(ordinal).toString());
        }
    }

    public static void writeType(SettingsWriter writer, String key, ProxyType type) {
        writer.writeInt(key, type.code);
    }

    private ProxyType(String label, boolean tunnels, boolean supportsAuth) {
        this.label = label;
        this.tunnels = tunnels;
        this.supportsAuth = supportsAuth;
        this.code = nextOrdinal++;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String toString() {
        return this.label;
    }

    public final boolean getTunnels() {
        return this.tunnels;
    }

    public final boolean getSupportsAuth() {
        return this.supportsAuth;
    }
}
