/*
 * Builds a one-column form for the keyword substitution mode: a wrapped explanatory text, a small
 * gap, then the options panel. load and save copy the mode between KeywordSubstitutionSettings and
 * a single options model the panel owns, so they work whether or not the component has been built.
 */
package calmelio;

import javax.swing.JComponent;

public final class KeywordSubstitutionPanel implements ComponentSource {
    private final KeywordModeOptions keywordModel = new KeywordModeOptions();

    public final JComponent getComponent2() {
        keywordModel.accept(MnemonicAssigner.createRoot());

        final FormBuilder builder;

        builder = new FormBuilder();
        builder.addColumn(0, null);
        {
            final JComponent component;
            final String text;

            // The explanation names the Smart Commit command only when the license is
            // time-limited.
            text = License.getInstance().isTimeLimited() ? "This keyword substitution mode is used when adding text files with the Smart Commit command and as default value in the Add command." : "This keyword substitution mode is used as default value in the Add command.";
            component = WrappedLabels.createWrappedText(text, SystemFonts.systemFont(), 400);

            // addRow returns the index of the row it just created, so each component lands in its
            // own new row in column 0.
            builder.add(component, builder.addRow(0, null), 0);
        }
        builder.addSmallGapRow();

        {
            final JComponent keywordModelComponent;

            keywordModelComponent = keywordModel.createPanel();
            builder.add(keywordModelComponent, builder.addRow(0, null), 0);
        }

        return builder.getContainer();
    }

    public final String getTitle() {
        return "Add";
    }

    public final void save(final KeywordSubstitutionSettings setting) {
       setting.setKeywordSubstitution(keywordModel.getMode());
    }

    public final void load(final KeywordSubstitutionSettings setting) {
        keywordModel.setMode(setting.getKeywordSubstitution());
    }
}
