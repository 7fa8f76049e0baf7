package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A labelled drop-down list to choose one of its items. Listeners hear of each new selection.
 */
public class ItemListPanel extends LabeledComponentBase implements ItemListener {

	private final DefaultComboBoxModel model = new DefaultComboBoxModel();

	public ItemListPanel(String title) {
		super(title);
	}

	protected JComponent createComponent() {
		JComboBox comboBox = new JComboBox(model);
		comboBox.setRenderer(new ObjectLabelRenderer());
		comboBox.addItemListener(this);
		return comboBox;
	}

	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			fireChange();
		}
	}

	public final void addItem(Object item) {
		model.addElement(item);
	}

	/**
	 * Replaces the items; the first one is selected.
	 */
	public final void setItems(List items) {
		getUpdateGuard().lock();
		try {
			model.removeAllElements();
			for (Iterator i = items.iterator(); i.hasNext();) {
				model.addElement(i.next());
			}
		} finally {
			getUpdateGuard().unlock();
		}
	}

	public final int getItemCount() {
		return model.getSize();
	}

	public final Object getSelectedValue() {
		return model.getSelectedItem();
	}

	public final void setSelectedValue(Object value) {
		model.setSelectedItem(value);
	}

	/**
	 * The index of the selected item, -1 with none.
	 */
	public final int getSelectedIndex() {
		return model.getIndexOf(model.getSelectedItem());
	}

	/**
	 * Listeners hear of it even when the item is selected already (the first item added is).
	 */
	public final void setSelectedIndex(int index) {
		if (model.getSelectedItem() == model.getElementAt(index)) {
			fireChange();
		}
		model.setSelectedItem(model.getElementAt(index));
	}
}
