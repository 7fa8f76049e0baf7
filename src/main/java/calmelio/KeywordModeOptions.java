/*
 * Offers the keyword substitution modes as five radio buttons in one group, so at most one is
 * checked, and maps the checked button to a KeywordExpansion and back. The constructor checks "No
 * keyword substitution", so a fresh instance reports OLD_VALUE until setMode or the user changes
 * it. createPanel lays the buttons out in one column, and accept hands each field to a
 * MnemonicAssigner in the order the panel shows them.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class KeywordModeOptions {
    // instance data for initialized instances
    private final RadioButtonField         noSubstitution;
    private final RadioButtonField         expansion;
    private final RadioButtonField         compression;
    private final RadioButtonField         expansionLocker;
    private final RadioButtonField         replacement;

    // methods

    public KeywordModeOptions() {
        // One shared group makes the buttons exclusive: selecting one unchecks the others.
        ButtonGroup group = new ButtonGroup();
        noSubstitution = new RadioButtonField(
                "No keyword substitution (-ko)",
                group);
        compression = new RadioButtonField("Keyword compression (-kk)", group);
        expansion = new RadioButtonField("Keyword expansion (-kkv)", group);
        expansionLocker = new RadioButtonField(
                "Keyword expansion with locker (-kkvl)",
                group);
        replacement = new RadioButtonField("Keyword replacement (-kv)", group);
        // Starts at OLD_VALUE, the same mode getMode falls back to when nothing else is checked.
        noSubstitution.select();
    }

    /**
     * Tests the four other buttons in a fixed order; when none of them is checked, the
     * noSubstitution case included, it falls through to OLD_VALUE.
     */
    public final KeywordExpansion getMode() {
        if (compression.isChecked())
            return KeywordExpansion.KEYWORD;
        if (expansion.isChecked())
            return KeywordExpansion.KEYWORD_VALUE;
        if (expansionLocker.isChecked())
            return KeywordExpansion.KEYWORD_VALUE_LOCKER;
        if (replacement.isChecked())
            return KeywordExpansion.VALUE;
        return KeywordExpansion.OLD_VALUE;
    }

    /**
     * Any mode not matched below, KEYWORD_VALUE and null included, checks the expansion button.
     */
    public final void setMode(KeywordExpansion mode) {
        if (mode == KeywordExpansion.OLD_VALUE)
            noSubstitution.select();
        else if (mode == KeywordExpansion.KEYWORD)
            compression.select();
        else if (mode == KeywordExpansion.KEYWORD_VALUE_LOCKER)
            expansionLocker.select();
        else if (mode == KeywordExpansion.VALUE)
            replacement.select();
        else
            expansion.select();
    }

    /**
     * The buttons sit at rows 0, 2, 4, 6 and 8, with the small gap rows at 1, 3, 5 and 7 between
     * them, so the add calls must use the even indices.
     */
    public final JComponent createPanel() {
        FormBuilder gb = new FormBuilder();
        gb.addColumn();
        gb.addRow();
        gb.addSmallGapRow();
        gb.addRow();
        gb.addSmallGapRow();
        gb.addRow();
        gb.addSmallGapRow();
        gb.addRow();
        gb.addSmallGapRow();
        gb.addRow();

        gb.add(noSubstitution.getComponent(), 0, 0);
        gb.add(compression.getComponent(), 2, 0);
        gb.add(expansion.getComponent(), 4, 0);
        gb.add(expansionLocker.getComponent(), 6, 0);
        gb.add(replacement.getComponent(), 8, 0);
        return gb.getContainer();
    }

    public final void accept(MnemonicAssigner binder) {
        noSubstitution.addToBuilder(binder);
        compression.addToBuilder(binder);
        expansion.addToBuilder(binder);
        expansionLocker.addToBuilder(binder);
        replacement.addToBuilder(binder);
    }

    public final void setEnabled(boolean enable) {
        noSubstitution.setVisible(enable);
        compression.setVisible(enable);
        expansion.setVisible(enable);
        expansionLocker.setVisible(enable);
        replacement.setVisible(enable);
    }
}
