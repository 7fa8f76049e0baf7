package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Six mutually exclusive keyword-substitution choices. All of them share one ButtonGroup, so at
 * most one is checked.
 */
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
    ButtonGroup localButtonGroup = new ButtonGroup();
    binaryMode = new RadioButtonField("Binary (-kb)", localButtonGroup);
    noSubstitutionMode = new RadioButtonField("No keyword substitution (-ko)", localButtonGroup);
    compressionMode = new RadioButtonField("Keyword compression (-kk)", localButtonGroup);
    expansionMode = new RadioButtonField("Keyword expansion (-kkv)", localButtonGroup);
    expansionLockerMode = new RadioButtonField("Keyword expansion with locker (-kkvl)", localButtonGroup);
    replacementMode = new RadioButtonField("Keyword replacement (-kv)", localButtonGroup);
    // No keyword substitution is the initial choice.
    noSubstitutionMode.select();
  }
  
  /**
   * The no-substitution option has no branch of its own. It, or no selection at all, falls through
   * to OLD_VALUE.
   */
  public final KeywordExpansion getMode()
  {
    KeywordExpansion localKeywordExpansion = KeywordExpansion.OLD_VALUE;
    // Each option is checked in turn, and the first one found checked decides the result.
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
    return localKeywordExpansion;
  }
  
  /**
   * Builds one row per option, in the same order as the fields.
   */
  public final JComponent getPanel()
  {
    FormBuilder localFormBuilder;
    (localFormBuilder = new FormBuilder()).addColumn();
    localFormBuilder.add(binaryMode.getComponent(), localFormBuilder.addRow(), 0);
    localFormBuilder.add(noSubstitutionMode.getComponent(), localFormBuilder.addRow(), 0);
    localFormBuilder.add(compressionMode.getComponent(), localFormBuilder.addRow(), 0);
    localFormBuilder.add(expansionMode.getComponent(), localFormBuilder.addRow(), 0);
    localFormBuilder.add(expansionLockerMode.getComponent(), localFormBuilder.addRow(), 0);
    localFormBuilder.add(replacementMode.getComponent(), localFormBuilder.addRow(), 0);
    return localFormBuilder.getContainer();
  }
  
  /**
   * Each option must receive the assigner so mnemonics are handed out across all six.
   */
  public final void applyLocale(MnemonicAssigner paramMnemonicAssigner)
  {
    binaryMode.addToBuilder(paramMnemonicAssigner);
    noSubstitutionMode.addToBuilder(paramMnemonicAssigner);
    compressionMode.addToBuilder(paramMnemonicAssigner);
    expansionMode.addToBuilder(paramMnemonicAssigner);
    expansionLockerMode.addToBuilder(paramMnemonicAssigner);
    replacementMode.addToBuilder(paramMnemonicAssigner);
  }
}
