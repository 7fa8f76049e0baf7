package calmelio;

/**
 * One entry of a CVS passwd file: host, user and password, as PasswordStore reads and writes them
 * from the fields of a "host:user:password" line.
 */
final class PasswdEntry {
    private String host;
    private String user;
    private String password;

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getUser() {
        return user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
