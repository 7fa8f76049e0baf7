/*
 * Builds the protocol line "client-version <version>" followed by a newline, from a version string
 * that the constructor requires to be non-null, non-blank and free of newlines.
 */
package calmelio;

/**
 * Sends the client version.
 */
public final class ClientVersionRequest extends NoActionTarget {
  private final String version;

  public ClientVersionRequest(String version) {
    ValidationChecks.checkNotNull((Object)version);
    // getName appends its own '\n', so a newline inside the version would split the request into
    // two lines; such values are rejected here.
    ValidationChecks.checkTrue(version.trim().length() > 0 && version.indexOf('\n') < 0,
        "invalid client version");
    this.version = version;
  }

  public final String getName() {
    StringBuffer sb = new StringBuffer();
    sb.append("client-version ");
    sb.append(this.version);
    sb.append('\n');
    return sb.toString();
  }

  public final FileFlag getStatus() {
    return super.getStatus();
  }
}
