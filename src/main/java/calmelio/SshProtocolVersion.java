/*
 * Fixed set of three SSH variants, each carrying a display name and two integer codes. The
 * constructor is private, so these constants are the only instances and can be compared by
 * identity. The name serves both toString and getLabel.
 */
package calmelio;

/**
 * Enumeration of SSH variants, each with a display name and two numeric codes.
 */
public final class SshProtocolVersion implements Labeled {

    public static final SshProtocolVersion OPENSSH = new SshProtocolVersion("OpenSSH", 0, 0);
    /**
     * OpenSSH and IETF-SECSH share minor code 0 and differ only in the major code.
     */
    public static final SshProtocolVersion IETF_SECSH = new SshProtocolVersion("IETF-SECSH", 1, 0);
    /**
     * SSH1 is the only constant with a nonzero minor code.
     */
    public static final SshProtocolVersion SSH1 = new SshProtocolVersion("SSH1", 2, 3);

    private final String displayName;
    private final int majorVersion;
    private final int minorVersion;

    private SshProtocolVersion(String displayName, int majorVersion, int minorVersion) {
        this.displayName = displayName;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    public String toString() {
        return this.displayName;
    }

    public String getLabel() {
        return this.displayName;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

}
