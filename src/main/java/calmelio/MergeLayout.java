/*
 * Offers the four merge view layouts as shared constants; each is a subclass instance with its own
 * display key that builds the panel for a CompareView.
 */
package calmelio;

import javax.swing.JComponent;

public abstract class MergeLayout extends LabeledConstant {
    public abstract JComponent buildPanel(CompareView panel);

    /**
     * Package-private, so only classes in this package can add layouts.
     */
    MergeLayout(String key) {
        super(key);
    }

    public final static MergeLayout ALL =
            new SettingsPanelBuilder("All");
    public final static MergeLayout LEFT_RIGHT_ABOVE_MERGE =
            new SplitPanelBuilder("Left and Right above Merge");
    public static final MergeLayout LEFT_AND_MERGE =
            new SimpleSettingsPanelBuilder("Left and Merge");
    public final static MergeLayout MERGE_AND_RIGHT =
            new MergeRightLayout("Merge and Right");

}
