/*
 * A panel that shows an explanatory label above a KeywordModeOptions selector. loadFromSettings
 * copies the stored keyword substitution mode into the selector. saveTo passes the selected mode
 * to a CvsImporter, and the settings object itself is only read.
 */
package calmelio;

import javax.swing.JComponent;

final class KeywordModePanel extends PanelProvider2 {
  private final KeywordModeOptions modeSelector = new KeywordModeOptions();

  private final JComponent panel;

  private final KeywordSubstitutionSettings settings;

  public KeywordModePanel(KeywordSubstitutionSettings keywordSettings) {
    super("Keyword Subst. Mode");
    settings = Preconditions.requireNonNull(keywordSettings);
    modeSelector.accept(MnemonicAssigner.createRoot());
    FormBuilder panelBuilder = new FormBuilder();
    // The grid has one column and three rows: the label in row 0, a 10-unit gap in row 1 and the
    // selector in row 2.
    panelBuilder.addColumn(0, null);
    panelBuilder.addRow(0, null);
    panelBuilder.addRow(10, null);
    panelBuilder.addRow(0, null);
    panelBuilder.add(WrappedLabels.createLabel("Decide what keyword substitution mode to use for text files.", SystemFonts.systemFont()), 0, 0);
    panelBuilder.add(modeSelector.createPanel(), 2, 0);
    panel = panelBuilder.getContainer();
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final void saveTo(CvsImporter importer) {
    importer.setKeywordMode(modeSelector.getMode());
  }

  public final void loadFromSettings() {
    modeSelector.setMode(settings.getKeywordSubstitution());
  }
}
