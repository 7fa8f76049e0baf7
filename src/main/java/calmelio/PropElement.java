/*
 * A prop element with key, value and type attributes. The value is kept in this class; every other
 * key goes to KeyTypeNode. getProperties always returns the same fixed list of these three names.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class PropElement
  extends KeyTypeNode {
  /**
   * A single list shared by every instance.
   */
  private static final List ATTRIBUTES = Arrays.asList(new String[] {"key", "value", "type"});

  private String value;

  public PropElement() {
    super("prop");
  }

  public final String getValue4() {
    return value;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final void setProperty(String key, String value) {
    if (key.equals("value")) {
      this.value = value;
    }
    else {
      super.setProperty(key, value);
    }
  }

  public final String getProperty(String key) {
    if (key.equals("value")) {
      return value;
    }
    else {
      return super.getProperty(key);
    }
  }

  public final List getProperties() {
    return ATTRIBUTES;
  }
}
