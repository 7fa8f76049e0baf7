/*
 * Immutable string wrapper whose equality, hash and text all come from its value alone; the key
 * passed to the second constructor is not stored.
 */
package calmelio;

public final class Token {
  private final String value;

  public Token(String value) {
    this(value, null);
  }

  public Token(String value, String key) {
    this.value = value;
  }

  public final int hashCode() {
    return this.value.hashCode();
  }

  public final boolean equals(Object obj) {
    // Exact class match, so subclasses never compare equal.
    if (obj != null && obj.getClass() == this.getClass()) {
      return ((Token) obj).value.equals(this.value);
    }
    return false;
  }

  public final String toString() {
    return this.value;
  }

  public final String getValue() {
    return this.value;
  }
}
