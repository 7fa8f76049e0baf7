/*
 * Offers three radio buttons in one group for no, fast or deep meta-cache refresh, so at most one
 * is checked. setMode and getMode map a RefreshMode to the buttons and back, and addTabTo lays the
 * buttons out in a tab of their own.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JTabbedPane;

public final class RefreshModePanel {
    private final RadioButtonField noRefreshButton;
    private final RadioButtonField fastRefreshButton;
    private final RadioButtonField deepRefreshButton;

    public RefreshModePanel() {
        final ButtonGroup buttonGroup = new ButtonGroup();
        noRefreshButton = new RadioButtonField("No refresh (just ask the meta cache)", buttonGroup);
        fastRefreshButton = new RadioButtonField("Fast refresh (using 'cvs history' command)", buttonGroup);
        deepRefreshButton = new RadioButtonField("Deep refresh (using 'cvs rlog' command)", buttonGroup);

        // All three buttons go to the same root assigner, in the order they are shown.
        final MnemonicAssigner assigner = MnemonicAssigner.createRoot();
        noRefreshButton.addToBuilder(assigner);
        fastRefreshButton.addToBuilder(assigner);
        deepRefreshButton.addToBuilder(assigner);
        // Fast starts selected, which matches the FAST fallback in getMode.
        fastRefreshButton.select();
    }

    /**
     * Update radio button settings.
     */
    public final void setMode(RefreshMode mode) {
        Preconditions.requireNonNull(mode);
        // Any mode other than NO and DEEP, FAST included, selects the fast button.
        if (mode == RefreshMode.NO) {
            noRefreshButton.select();
            return;
        }
        if (mode == RefreshMode.DEEP) {
            deepRefreshButton.select();
            return;
        }
        fastRefreshButton.select();
    }

    public final RefreshMode getMode() {
        if (noRefreshButton.isChecked())
            return RefreshMode.NO;
        if (deepRefreshButton.isChecked())
            return RefreshMode.DEEP;
        // FAST is returned when neither the no nor the deep button is checked, whether or not the
        // fast button is.
        return RefreshMode.FAST;
    }

    public final void addTabTo(JTabbedPane tabbedPane) {
        final FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        // The first index picks the row: 0, 2 and 4 are the three button rows added above, and 1
        // and 3 are the small gaps between them.
        builder.add(noRefreshButton.getComponent(), 0, 0, 1, 1, true, true, true, false);
        builder.add(fastRefreshButton.getComponent(), 2, 0, 1, 1, true, true, true, false);
        builder.add(deepRefreshButton.getComponent(), 4, 0, 1, 1, true, true, true, false);
        tabbedPane.addTab("Refresh Options", builder.getContainer());
    }
}
