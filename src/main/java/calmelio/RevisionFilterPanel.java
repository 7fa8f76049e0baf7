package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

/**
 * The option of the "Revision" colouring of an annotate view: the revision from which on lines
 * are highlighted, chosen among the revisions of the annotations.
 */
final class RevisionFilterPanel implements ActionListener
{
    private final RevisionColorMode owner;
    private final LogSummary summary;
    private final JComboBox revisions = new JComboBox();
    private final FormBuilder layout = new FormBuilder();

    public RevisionFilterPanel(RevisionColorMode owner, LogSummary summary, ListCellRenderer renderer)
    {
        this.owner = Preconditions.requireNonNull(owner);
        this.summary = Preconditions.requireNonNull(summary);
        revisions.setRenderer(renderer);
        revisions.addActionListener(this);
        int column = layout.addColumnStretchOnResize();
        layout.add(ColonLabel.createLabel("Since revision"), layout.addRow(), column);
        layout.add(revisions, layout.addRow(), column);
    }

    public final JComponent getComponent()
    {
        return layout.getContainer();
    }

    /**
     * Offers the revisions of the current annotations, newest first, and keeps the chosen one
     * when it is still among them.
     */
    public final void refresh()
    {
        Object selected = owner.getStartRevision();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (Iterator i = summary.getNames().iterator(); i.hasNext();)
        {
            model.insertElementAt(i.next(), 0);
        }
        if (model.getIndexOf(selected) >= 0)
        {
            model.setSelectedItem(selected);
        }
        revisions.setModel(model);
    }

    public final void actionPerformed(ActionEvent e)
    {
        RevisionId selected = (RevisionId) revisions.getSelectedItem();
        if (selected != null && !selected.equals(owner.getStartRevision()))
        {
            owner.setStartRevision(selected);
        }
    }
}
