package calmelio;

import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A labelled drop-down list of repository profiles; null stands for "no profile chosen".
 */
final class RepositoryComboBox extends LabeledComponentBase {
    private final JComboBox comboBox = new JComboBox();

    RepositoryComboBox(String title) {
        super(title);
        comboBox.setRenderer(new ObjectLabelRenderer());
    }

    protected final JComponent createComponent() {
        return comboBox;
    }

    /**
     * Fills the list with the given profiles and selects the given one, which may be null.
     */
    public final void setRepositories(List repositories, ConnectionSpec selected) {
        comboBox.setModel(new DefaultComboBoxModel(repositories.toArray()));
        setSelectedRepository(selected);
    }

    public final ConnectionSpec getSelectedRepository() {
        return (ConnectionSpec) comboBox.getSelectedItem();
    }

    public final void setSelectedRepository(ConnectionSpec repository) {
        comboBox.setSelectedItem(repository);
    }
}
