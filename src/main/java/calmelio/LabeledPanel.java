/*
 * Panel that stacks a title bar above a host component in a form with a shadow border. Its only
 * column can stretch within labelExtent, and the title row stretches on resize. Clicks on the
 * title bar go to a ComponentClickListener bound to this panel and the host. setSelected switches
 * the title's active look, recolours it and fires a selected property change with the old and new
 * values.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class LabeledPanel extends JPanel {
    private final TitledPanel titledPanel;

    public LabeledPanel(String title, JComponent label, JComponent host, LayoutGroup labelExtent) {
        this(null, title, label, host, labelExtent);
    }

    /**
     * Title and host must be non-null; the title panel takes row 0 and the host row 1.
     */
    private LabeledPanel(Icon icon, String title, JComponent label, JComponent host, LayoutGroup labelExtent) {
        Preconditions.requireNonNull((Object) title);
        Preconditions.requireNonNull(host);
        titledPanel = new TitledPanel(null, title, label);
        FormBuilder builder = new FormBuilder(this);
        builder.addRow();
        builder.addColumnStretchOnResize(0, labelExtent);
        builder.addRowStretchOnResize(0);
        {
            builder.add(titledPanel.getComponent(), 0, 0);
            builder.add(host, 1, 0);
        }
        setBorder(ShadowBorder.getInstance());
        titledPanel.refreshColors();
        titledPanel.getComponent().addMouseListener(new ComponentClickListener(this, host));
    }

    public void updateUI() {
        super.updateUI();
        // JPanel's constructor calls updateUI before titledPanel is assigned, so the null check
        // keeps that first call from failing.
        if(titledPanel != null) titledPanel.refreshColors();
    }

    public final void setSelected(boolean selected) {
        final boolean old = titledPanel.isActive();
        titledPanel.setActive(selected);
        titledPanel.refreshColors();
        // The old value is read before setActive, so listeners get the real transition, and no
        // event is sent when both values are equal.
        firePropertyChange("selected", old, selected);
    }

}
