/*
 * Persistable pair of host and fingerprint strings with value equality. The two-argument
 * constructor rejects nulls, while the no-argument constructor plus restoreState can leave either
 * field null, which equals and hashCode tolerate.
 */
package calmelio;

/**
 * Represents a host key entry.
 */
public final
class HostKey implements Persistable {

  private String host;
  private String fingerprint;


  public HostKey() {
  }


  public HostKey( String host, String fingerprint ) {
    Preconditions.requireNonNull( (Object)host );
    Preconditions.requireNonNull( (Object)fingerprint );
    this.host = host;
    this.fingerprint = fingerprint;
  }


  public boolean equals( Object o ) {
    if ( o == null || o.getClass() != this.getClass() ) return false;
    HostKey other = (HostKey)o;
    return Comparisons.equalsNullSafe( (Object)host, (Object)other.host )
        && Comparisons.equalsNullSafe( (Object)fingerprint, (Object)other.fingerprint );
  }


  public int hashCode() {
    int hash = 0;
    if ( host != null ) hash = host.hashCode();
    // XOR of the two string hashes; a null field contributes nothing, so equal keys hash alike.
    if ( fingerprint != null ) hash ^= fingerprint.hashCode();
    return hash;
  }


  /**
   * Returns the host, which was stored for this key.
   * 
   * @return the host name
   */
  public String getHost() {
    return host;
  }


  public String getFingerprint() {
    return fingerprint;
  }


  public void saveState( SettingsWriter properties ) {
    // These keys must match the ones read in restoreState.
    properties.writeString( "host", host );
    properties.writeString( "fingerprint", fingerprint );
  }


  public void restoreState( SafePropertyReader properties )
      throws CvsException4 {

    // A missing key restores as null rather than failing.
    host = properties.getString( "host", null );
    fingerprint = properties.getString( "fingerprint", null );
  }
}
