package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The row selection of the table of a {@link TreeTablePanel}, as a model that actions watch: its
 * listeners hear of each finished change of the selection.
 */
public abstract class TableSelectionModel extends Observable {

    private final TreeTablePanel view;

    protected TableSelectionModel(TreeTablePanel view) {
        this.view = Preconditions.requireNonNull(view);
        view.getTableModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    notifyObservers();
            }
        });
    }

    /**
     * The table whose selection is watched.
     */
    public final FileTable getListView() {
        return view.getTableModel();
    }

    /**
     * The value shown as root of the view, or null.
     */
    public final Object getSelectedValue() {
        return view.getSelectedValue();
    }
}
