/*
 * Mirrors a NavigableList as a vertical list of step labels under a title row. The panel listens
 * to the list, and each notification walks the list's items in order. It appends a row for any
 * panel not seen before, then refreshes every label's enabled state and icon.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public final class ActiveLabelPanel extends JPanel implements ValueHandler
{
	private static final Border EMPTY_BORDER = new EmptyBorder(1, 2, 1, 2);

	/**
	 * Maps each ToolPanel to its label. Entries are only ever added, so each panel's row is
	 * created once and kept.
	 */
	private final Map labels;
	private final FormBuilder layout;
	private final NavigableList model;

	private JLabel selectedLabel;

	public ActiveLabelPanel(NavigableList model)
	{
		this.labels = new HashMap();

		Preconditions.requireNonNull(model);
		this.model = model;

		layout = new FormBuilder(this);
		layout.addColumn();

		setOpaque(false);

		JLabel title = LabelFactory.createBorderedLabel(DialogText.getWizardStepsLabel());

		layout.add(title, layout.addRow(), 0);
		// Spacer row of height 4 between the title and the first step.
		layout.addRow(4, null);

		model.addListener(this);
	}

	@Override
	public void handle(Object data)
	{
		ToolPanel current = this.model.getCurrent();

		for(Iterator i = this.model.getItems().iterator(); i.hasNext(); )
		{
			ToolPanel panel = (ToolPanel)i.next();

			if(!labels.containsKey(panel))
			{
				layout.addRow(2, null);

				JLabel label = new JLabel(panel.getTitle());
				label.setIcon(Icons.getWizardStepIcon());
				label.setOpaque(false);
				label.setBorder(EMPTY_BORDER);

				labels.put(panel, label);

				layout.add(label, layout.addRow(), 0);
			}

			JLabel label = (JLabel)labels.get(panel);

			boolean accessible = model.isAvailable(panel);
			// While there is no current panel, every label is disabled, including available ones.
			label.setEnabled(accessible && current != null);

			// Set the icon for the current entry to the alternative icon:

			if(current == panel)
			{
				label = (JLabel)labels.get(panel);

				selectLabel(label);
			}
		}
	}

	/**
	 * At most one label carries the alternate icon: the previously selected label is reset to the
	 * normal icon before the new one is marked. A null label changes nothing.
	 */
	private void selectLabel(JLabel label)
	{
		if(label != null)
		{
			if(selectedLabel != null)
			{
				selectedLabel.setIcon(Icons.getWizardStepIcon());
			}

			selectedLabel = label;
			selectedLabel.setIcon(Icons.getWizardStepAltIcon());
		}
	}
}
