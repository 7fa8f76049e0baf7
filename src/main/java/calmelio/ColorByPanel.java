package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel used for "Color By" setting.
 */
final class ColorByPanel
	implements FieldChangeListener
{
	private final List items;
	private final ColorizingRenderer listener;
	private final ItemListPanel colorByList;
	/**
	 * Maps each plugin to its component. The value is null for plugins without their own
	 * component.
	 */
	private final Map componentsByItem = new HashMap();
	private final CardPanel cardPanel = new CardPanel();
	/**
	 * Shown whenever the selected plugin has no component.
	 */
	private final JComponent emptyPanel = new JPanel();

	/**
	 * Constructs a new panel.
	 *
	 * @param items Actual items
	 * @param listener Receiver of the selected item
	 */
	public ColorByPanel(List items,
		ColorizingRenderer listener)
	{
		this.items = Preconditions.requireNonNull(items);
		this.listener = Preconditions.requireNonNull(listener);
		this.colorByList = new ItemListPanel("Color By");

		// The empty panel is added first so it is always a card the panel can show.
		this.cardPanel.add(emptyPanel);
		for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
			ViewPlugin item = (ViewPlugin)iterator.next();
			colorByList.addItem(item);
			JComponent component = item.createComponent();
			componentsByItem.put(item,
				component);
			if (component != null) {
				// Null components are stored in the map but never added as cards.
				cardPanel.add(component);
			}
		}
		// The listener is registered before the first selection, so selecting index 0 can reach
		// handle and pass the initial colorizer on.
		colorByList.addListener(this);
		colorByList.setSelectedIndex(0);
	}

	/**
	 * Notifies of list selection.
	 *
	 * @param object Source object
	 */
	public final void handle(VisibleComponent object)
	{
		if (object == colorByList) {
			ViewPlugin selection = (ViewPlugin)colorByList.getSelectedValue();
			// A missing or null entry falls back to emptyPanel.
			JComponent component = (JComponent)componentsByItem.get(selection);
			if (component != null) {
				cardPanel.showComponent(component);
			}
			else {
				cardPanel.showComponent(emptyPanel);
			}
			// The listener is told about the selection even when there is no component to show.
			listener.setColorizer(selection);
		}
	}

	/**
	 * Refresh item list.
	 */
	public final void refresh()
	{
		for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
			ViewPlugin item = (ViewPlugin)iterator.next();
			item.refresh();
		}
	}

	/**
	 * Constructs the component view.
	 *
	 * @param current Current group
	 * @return Component to display in the dialog
	 */
	public final JComponent buildPanel(LayoutGroup current)
	{
		FormBuilder layout = new FormBuilder();
		layout.addColumn(0, current);
		layout.addRow();
		layout.addSmallGapRow();
		layout.addRow();
		layout.addSmallGapRow();
		layout.addRowStretchOnResize(0);
		layout.addLargeGapColumn();
		layout.addColumnStretchOnResize();
		layout.add(colorByList, 0, 0);
		// Spans the three columns of the list in the bottom row, below the list and the gap rows.
		layout.add(cardPanel, 4, 0, 1, 3);

		return layout.getContainer();
	}
}
