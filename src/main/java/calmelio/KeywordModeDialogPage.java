package calmelio;

import javax.swing.JComponent;

final class KeywordModeDialogPage extends ButtonPanel {

  private final KeywordModeSelector panel = new KeywordModeSelector();

  /**
   * Field initialisers run before this body, so panel already exists when initComponents() runs.
   */
  public KeywordModeDialogPage() {
    setName("Change Keyword Substitution Mode");
    initComponents();
  }

  protected final JComponent createContent() {
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createRoot();
    panel.applyLocale(mnemonicAssigner);
    return panel.getPanel();
  }

  /**
   * Returns the mode currently chosen in the selector.
   */
  public final KeywordExpansion getValue() {
    return panel.getMode();
  }
}
