package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * All five options share one ButtonGroup, so exactly one is checked; -ko is the default.
 */
public final class KeywordModePanel2 {
    // instance data for initialized instances
    private final RadioOption         noSubstitution;
    private final RadioOption         expansion;
    private final RadioOption         compression;
    private final RadioOption         expansionLocker;
    private final RadioOption         replacement;

    // methods

    public KeywordModePanel2() {
        ButtonGroup group = new ButtonGroup();
        noSubstitution = new RadioOption(
                "No keyword substitution (-ko)",
                group);
        compression = new RadioOption("Keyword compression (-kk)", group);
        expansion = new RadioOption("Keyword expansion (-kkv)", group);
        expansionLocker = new RadioOption(
                "Keyword expansion with locker (-kkvl)",
                group);
        replacement = new RadioOption("Keyword replacement (-kv)", group);
        noSubstitution.select();
    }

    /**
     * The options are tested in a fixed order, and no substitution is the fallback, giving
     * OLD_VALUE. This must stay the mirror image of setMode.
     */
    public final Keyword getMode() {
        if (compression.isChecked())
            return Keyword.KEYWORD;
        if (expansion.isChecked())
            return Keyword.KEYWORD_VALUE;
        if (expansionLocker.isChecked())
            return Keyword.KEYWORD_VALUE_LOCKER;
        if (replacement.isChecked())
            return Keyword.VALUE;
        return Keyword.OLD_VALUE;
    }

    /**
     * KEYWORD_VALUE, null or any other mode selects keyword expansion.
     */
    public final void setMode(Keyword mode) {
        if (mode == Keyword.OLD_VALUE)
            noSubstitution.select();
        else if (mode == Keyword.KEYWORD)
            compression.select();
        else if (mode == Keyword.KEYWORD_VALUE_LOCKER)
            expansionLocker.select();
        else if (mode == Keyword.VALUE)
            replacement.select();
        else
            expansion.select();
    }

    /**
     * Five rows use the even indices 0 to 8, and the add calls must match them.
     */
    public final JComponent createPanel() {
        FormBuilder gb = new FormBuilder();
        gb.addLabelRow(0, null);
        gb.addSpacer();
        gb.addLabelRow(0, null);
        gb.addFieldRow(0, null);
        gb.finishRow();
        gb.addFieldRow(0, null);
        gb.finishRow();
        gb.addFieldRow(0, null);
        gb.finishRow();
        gb.addFieldRow(0, null);
        gb.finishRow();
        gb.addFieldRow(0, null);

        gb.add(noSubstitution, 0, 0);
        gb.add(compression, 2, 0);
        gb.add(expansion, 4, 0);
        gb.add(expansionLocker, 6, 0);
        gb.add(replacement, 8, 0);
        return gb.getContainer();
    }

    public final void accept(MnemonicAssigner binder) {
        noSubstitution.addTo(binder);
        compression.addTo(binder);
        expansion.addTo(binder);
        expansionLocker.addTo(binder);
        replacement.addTo(binder);
    }

    /**
     * Enables or disables all five options together.
     */
    public final void setEnabled(boolean enable) {
        noSubstitution.setEnabled(enable);
        compression.setEnabled(enable);
        expansion.setEnabled(enable);
        expansionLocker.setEnabled(enable);
        replacement.setEnabled(enable);
    }
}
