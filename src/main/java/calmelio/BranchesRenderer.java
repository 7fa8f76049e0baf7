/*
 * Formats a row's entry set as one comma-separated text for the Branches column.
 */
package calmelio;

import java.util.Set;

final class BranchesRenderer
  extends TextOnlyColumn {

  private final StringBuffer buffer = new StringBuffer(50);

  public BranchesRenderer() {
    super("Branches");
  }

  protected final String formatValue(final Object o) {
    final SyncEntryGroup row = (SyncEntryGroup) o;
    // The shared buffer is reset for each row, and an empty set gives an empty string.
    buffer.setLength(0);
    for (final String tag : (Set<String>) row.getEntries()) {
      if (buffer.length() > 0) {
        buffer.append(", ");
      }
      buffer.append(tag);
    }
    return buffer.toString();
  }
}
