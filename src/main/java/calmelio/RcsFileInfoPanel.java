/*
 * Read-only panel describing one RCS file. The constructor reads the path, keyword substitution
 * mode, locks and description from the RepositoryFile once and puts them into fixed rows.
 * createPanel then lays those rows out in a form, so later changes to the file are not shown.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.JComponent;

final class RcsFileInfoPanel {

  private final ReadOnlyTextRow rcsFileLabel;
  private final ReadOnlyTextRow keywordLabel;
  private final ReadOnlyTextRow locksLabel;
  private final TextAreaField description;
  
  public RcsFileInfoPanel(RepositoryFile file) {
    rcsFileLabel = ReadOnlyTextRow.createNarrow("RCS-File");
    rcsFileLabel.setText(file.getPath());
    keywordLabel = ReadOnlyTextRow.createNarrow("Keyword Substitution");
    final KeywordExpansion expansion = file.getHeadRevisionEntry();
    String keywordInfo;
    // Each known expansion mode maps to a readable label with its option. Any other value,
    // including null, leaves the row with null text.
    if (expansion == KeywordExpansion.BINARY) {
      keywordInfo = "Binary (-kb)";
    } else if (expansion == KeywordExpansion.OLD_VALUE) {
      keywordInfo = "No keyword substitution (-ko)";
    } else if (expansion == KeywordExpansion.KEYWORD) {
      keywordInfo = "Keyword compression (-kk)";
    } else if (expansion == KeywordExpansion.KEYWORD_VALUE) {
      keywordInfo = "Keyword expansion (-kkv)";
    } else if (expansion == KeywordExpansion.KEYWORD_VALUE_LOCKER) {
      keywordInfo = "Keyword expansion with locker (-kkvl)";
    } else if (expansion == KeywordExpansion.VALUE) {
      keywordInfo = "Keyword replacement (-kv)";
    } else {
      keywordInfo = null;
    }
    keywordLabel.setText(keywordInfo);
    locksLabel = ReadOnlyTextRow.createNarrow("Locks");
    locksLabel.setText(formatLocks(file));
    description = TextAreaField.create("Description");
    // The description is shown read-only, and updateBorder runs after the editable flag changes.
    description.getTextComponent().setEditable(false);
    description.updateBorder();
    // The description text is taken from getBranchName.
    description.setText(file.getBranchName());
  }
  
  /** Builds the panel showing the RCS information of the file.
   * @return not null.
   */
  public final JComponent createPanel() {
    final FormBuilder result;
    result = new FormBuilder();
    result.addColumn();
    result.addLargeGapColumn();
    result.addColumnStretchOnResize();
    result.addRow();
    result.addSmallGapRow();
    result.addRow();
    result.addSmallGapRow();
    result.addRow();
    result.addSmallGapRow();
    result.addRow();
    result.addRowStretchOnResize(0);
    // The three labels sit in rows 0, 2 and 4, with small gap rows between them.
    result.add(rcsFileLabel, 0, 0);
    result.add(keywordLabel, 2, 0);
    result.add(locksLabel, 4, 0);
    result.add(description, 6, 0, 2, 1);
    return result.getContainer();
  }

  /**
   * Joins name and value pairs as "first (second)" separated by commas. For example, ("u1", "1.3")
   * and ("u2", "1.5") give "u1 (1.3), u2 (1.5)". An empty list gives "".
   */
  private static String
  formatLocks(RepositoryFile file) {
    final StringBuffer result = new StringBuffer(50);
    for (Iterator i = file.getBranches().iterator(); i.hasNext();) {
      final StringPair next = (StringPair)i.next();
      if (result.length() > 0) {
        result.append(", ");
      }
      result.append(next.getFirst());
      result.append(" (");
      result.append(next.getSecond());
      result.append(')');
    }
    return result.toString();
  }
}
