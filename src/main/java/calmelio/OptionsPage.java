/*
 * Titled options page that delegates loading, saving and layout to an InnerLineOptionsPanel.
 */
package calmelio;

import javax.swing.JComponent;

public final class OptionsPage implements ComponentSource {

    private final InnerLineOptionsPanel contentPanel;
    private final String title;

    public OptionsPage(String title) {
        contentPanel = new InnerLineOptionsPanel(true);
        this.title = title;
    }

    /**
     * Builds a new component on each call: mnemonics are registered and assigned first, then the
     * general panel is placed above the panel's built component with a large gap between them.
     */
    public final JComponent getComponent2() {
        MnemonicAssigner assigner = MnemonicAssigner.create();

        contentPanel.registerMnemonics(assigner);
        contentPanel.setState(assigner);

        assigner.assignMnemonics();

        FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();

        builder.add(contentPanel.getGeneralPanel(), 0, 0);

        builder.add(contentPanel.buildComponent(), 2, 0);

        return builder.getContainer();
    }

    public final String getTitle() {
        return title;
    }

    public final void load(MergeSettings mergeSettings) {
        contentPanel.load(mergeSettings);
    }

    /**
     * Invalid user input surfaces as a UserInputException from the panel.
     */
    public final void save(MergeSettings mergeSettings) throws UserInputException {
        contentPanel.save(mergeSettings);
    }

}
