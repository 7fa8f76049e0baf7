/*
 * Extends a text field editor so that a second label follows its field on the same row, and that
 * label tracks the editor's enabled state.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

public final class LabelledPanel extends TextFieldEditor {

    private final JLabel label2;

    public LabelledPanel(String label, String label2) {
        super(label);
        Preconditions.requireNonNull(label2);
        this.label2 = new JLabel(label2);
    }

    protected final JComponent createComponent() {
        // Column 0 holds the field and stretches, column 1 is a small gap, and column 2 holds the
        // second label at its natural width.
        FormBuilder builder = new FormBuilder();
        builder.addRow();
        builder.addColumnStretchOnResize();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumn();
        builder.add(this.getField(), 0, 0);
        builder.add(label2, 0, 2);
        return builder.getContainer();
    }

    protected final void onVisibilityChanged() {
        boolean visible = isVisible();
        getComponent().setEnabled(visible);
        this.getField().setEnabled(visible);
        this.label2.setEnabled(visible);
    }

}
