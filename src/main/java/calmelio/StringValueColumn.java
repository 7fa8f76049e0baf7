/*
 * Text column whose values must be Strings, shown exactly as they are.
 */
package calmelio;

final class StringValueColumn extends TextOnlyColumn {
  // Item has single string value
  StringValueColumn(CommitDetails details, String message) {
    super(message);
  }

  protected final String formatValue(Object value) {
    // Any other value type fails here with a ClassCastException.
    String string = (String) value;
    return string;
  }
}
