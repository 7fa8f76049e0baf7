/*
 * Offers the keyword substitution modes as six radio buttons in one ButtonGroup, with -ko selected
 * at start. getMode maps whichever button is checked to a KeywordExpansion value. getPanel lays
 * the buttons out in a single column, and applyLocale passes each button to the given
 * MnemonicAssigner in the same top-to-bottom order.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class KeywordModeSelector
{
  private final RadioButtonField binaryMode;
  private final RadioButtonField noSubstitutionMode;
  private final RadioButtonField compressionMode;
  private final RadioButtonField expansionMode;
  private final RadioButtonField expansionLockerMode;
  private final RadioButtonField replacementMode;
  
  public KeywordModeSelector()
  {
    // The shared group keeps at most one of the six buttons selected.
    ButtonGroup group = new ButtonGroup();
    binaryMode = new RadioButtonField("Binary (-kb)", group);
    noSubstitutionMode = new RadioButtonField("No keyword substitution (-ko)", group);
    compressionMode = new RadioButtonField("Keyword compression (-kk)", group);
    expansionMode = new RadioButtonField("Keyword expansion (-kkv)", group);
    expansionLockerMode = new RadioButtonField("Keyword expansion with locker (-kkvl)", group);
    replacementMode = new RadioButtonField("Keyword replacement (-kv)", group);
    // -ko is the initial choice, matching getMode's fallback.
    noSubstitutionMode.select();
  }
  
  public final KeywordExpansion getMode()
  {
    // The -ko button is never tested directly. When it is checked, or nothing is, every test below
    // fails and OLD_VALUE is returned.
    KeywordExpansion mode = KeywordExpansion.OLD_VALUE;
    if (binaryMode.isChecked()) {
      return KeywordExpansion.BINARY;
    }
    if (compressionMode.isChecked()) {
      return KeywordExpansion.KEYWORD;
    }
    if (expansionMode.isChecked()) {
      return KeywordExpansion.KEYWORD_VALUE;
    }
    if (expansionLockerMode.isChecked()) {
      return KeywordExpansion.KEYWORD_VALUE_LOCKER;
    }
    if (replacementMode.isChecked()) {
      return KeywordExpansion.VALUE;
    }
    return mode;
  }
  
  public final JComponent getPanel()
  {
    FormBuilder builder;
    (builder = new FormBuilder()).addColumn();
    builder.add(binaryMode.getComponent(), builder.addRow(), 0);
    builder.add(noSubstitutionMode.getComponent(), builder.addRow(), 0);
    builder.add(compressionMode.getComponent(), builder.addRow(), 0);
    builder.add(expansionMode.getComponent(), builder.addRow(), 0);
    builder.add(expansionLockerMode.getComponent(), builder.addRow(), 0);
    builder.add(replacementMode.getComponent(), builder.addRow(), 0);
    return builder.getContainer();
  }
  
  public final void applyLocale(MnemonicAssigner assigner)
  {
    // The buttons are handled in the same order as they appear on the panel.
    binaryMode.addToBuilder(assigner);
    noSubstitutionMode.addToBuilder(assigner);
    compressionMode.addToBuilder(assigner);
    expansionMode.addToBuilder(assigner);
    expansionLockerMode.addToBuilder(assigner);
    replacementMode.addToBuilder(assigner);
  }
}
