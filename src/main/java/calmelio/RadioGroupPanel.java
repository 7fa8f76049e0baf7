package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * All options share one ButtonGroup, so at most one of them is selected at a time.
 */
public final class RadioGroupPanel {

    private final ButtonGroup group = new ButtonGroup();
    private final List entries = new ArrayList();

    public final RadioButtonField addOption(String label) {
        RadioButtonField option;

        option = new RadioButtonField(label, this.group);
        // The first option added starts out selected, so the group never begins without a
        // selection.
        if (this.entries.isEmpty()) {
            option.select();
        }
        this.entries.add(option);
        return option;
    }

    public final void applyTo(MnemonicAssigner assigner) {
        Iterator iter;
        RadioButtonField option;

        iter = this.entries.iterator();
        while (iter.hasNext()) {
            option = (RadioButtonField) iter.next();
            option.addToBuilder(assigner);
        }
    }

    public final JComponent buildPanel() {
        FormBuilder form;
        boolean first;
        Iterator iter;
        RadioButtonField option;

        form = new FormBuilder();
        form.addColumn(0, null);
        // Despite its name, first turns true once a row is filled. Every option after the first
        // gets a small gap row above its own row; one option per row in column 0.
        first = false;
        iter = this.entries.iterator();
        while (iter.hasNext()) {
            option = (RadioButtonField) iter.next();
            if (first) {
                form.addSmallGapRow();
            }
            form.add(option.getComponent(), form.addRow(0, null), 0);
            first = true;
        }
        return form.getContainer();
    }
}
