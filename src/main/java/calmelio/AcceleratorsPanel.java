/*
 * Lets the user review and change keyboard accelerators in a table with one ActionBinding row per
 * bound action. loadActions fills the rows from an EntryRegistry, edits stay on the rows, and
 * applyAccelerators writes them back to the actions. Selecting rows refreshes the accelerator
 * field, and the Assign action checks the field's stroke for conflicts before setting it on every
 * selected row. The helper objects built in the constructor get the panel itself and reach its
 * private state through the static package methods.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class AcceleratorsPanel implements ComponentSource {

	/**
	 * Receives the UserInputException raised by assignAccelerator, so bad input is shown without
	 * leaving the method by an exception.
	 */
	private final ErrorDisplay errorDisplay;
	
	/**
	 * Its rows are ActionBinding objects; they hold edited strokes until applyAccelerators copies
	 * them to the actions.
	 */
	private final SelectableList actionTable;

	/**
	 * Shown and hidden by updateAcceleratorField; assignAccelerator reads its stroke.
	 */
	private final KeyStrokeField acceleratorField;

	private final SmartAction assignButton;
	private final SmartAction clearButton;
	private final SmartAction resetButton;

	public AcceleratorsPanel(final ErrorDisplay errorDisplay) {
		this.errorDisplay = Preconditions.requireNonNull(errorDisplay);

		// Four columns: window, menu item, current accelerator and default stroke.
		final List columns = new ArrayList();
		columns.add(new EntryLabelProvider(this, "Window"));
		columns.add(new MenuItemColumn(this, "Menu Item"));
		columns.add(new AcceleratorColumn(this, "Accelerator"));
		columns.add(new KeyStrokeColumn(this, "Default"));

		this.actionTable = SelectableList.create(columns, true);
		final ColumnSelectTable table = ColumnSelectTable.create(actionTable);

		acceleratorField = new KeyStrokeField("Accelerator");
		// Each selection change refreshes the accelerator field from the new selection.
		table.getSelectionModel().addListSelectionListener(new AcceleratorSelectionListener(this));
		TableListenerSupport.install(table, new ReviewButtonListener(this));

		final InsertEvent actions = new InsertEvent(table);
		assignButton = new AssignAcceleratorAction(this, actions);
		assignButton.setName("Assign");
		actions.register(assignButton);
		clearButton = new KeyStrokeClearAction(this, actions);
		clearButton.setName("Clear");
		actions.register(clearButton);
		resetButton = new KeyStrokeRemoveAction(this, actions);
		resetButton.setName("Reset");
		actions.register(resetButton);
		// Activated only after all three actions are registered.
		actions.setActive(true);
		
		TableRowSearch.install(table, new BindingLabelFilter(this, table, false));
	}

	public JComponent getComponent2() {
		// The table fills the stretching top row across all columns; the field and three buttons
		// sit in the row after the small gap row, with small-gap columns between the buttons.
		final FormBuilder builder = new FormBuilder();
		final int gap = LayoutMetrics.getCurrent().getGapSmall();
		builder.addColumn(0, null);
		builder.addBorderColumn();
		builder.addColumnStretchOnResize(0, null);
		builder.addColumn(gap, null);
		builder.addColumn(0, null);
		builder.addColumn(gap, null);
		builder.addColumn(0, null);
		builder.addColumn(gap, null);
		builder.addColumn(0, null);
		builder.addRowStretchOnResize(0);
		builder.addSmallGapRow();
		builder.addRow(0, null);
		builder.add(TableScrollPane.create(actionTable.getTable()), 0, 0, 1, 9);
		builder.add(acceleratorField, 2, 0);
		builder.add(ActionButtonFactory.createButton(assignButton), 2, 4);
		builder.add(ActionButtonFactory.createButton(clearButton), 2, 6);
		builder.add(ActionButtonFactory.createButton(resetButton), 2, 8);
		return builder.getContainer();
	}

	public String getTitle() {
		return "Accelerators";
	}

	/**
	 * Edits affect the actions only here: each row's stroke, including null, is set for that row's
	 * group.
	 */
	public void applyAccelerators() {
		for (ActionBinding binding : (List<ActionBinding>) actionTable.getRows()) {
			final KeyBindingMap action = binding.getAction();
			action.setStroke(binding.getGroup(), binding.getKeyStroke());
		}
	}

	/**
	 * Collects rows for every registry entry first, then replaces the table's rows in a single
	 * call.
	 */
	public void loadActions(final EntryRegistry registry) {
		final List<ActionBinding> rows = new ArrayList<ActionBinding>();
		for (KeyBindingMap action : (List<KeyBindingMap>) registry.getEntries()) {
			final MenuGroup group = registry.getEntry(action);
			final KeyBindingRegistry descriptor = registry.getRegistry(action);
			final Map map = registry.getMap(action);
			group.applyTo(new ActionBindingCollector(this, descriptor, rows, action, group, map));
		}
		this.actionTable.setRows(rows);
	}

	/**
	 * True only when the collection is non-empty and no two bindings share an action. For example,
	 * two rows of the same action under different groups give false, as does an empty selection.
	 */
	private static boolean hasUniqueKeys(final Collection bindings) {
		if (bindings.isEmpty()) {
			return false;
		}
		final Set keys = new HashSet();
		for (ActionBinding binding : (Collection<ActionBinding>) bindings) {
			if (!keys.add(binding.getAction())) {
				return false;
			}
		}
		return true;
	}

	// Shows the accelerator shared by all selected rows, or none if they differ.
	static void updateAcceleratorField(final AcceleratorsPanel panel) {
		final List selection = TableSelections.getSelectedObjects(panel.actionTable.getTable());
		if (hasUniqueKeys(selection)) {
			KeyStroke commonStroke = null;
			boolean first = true;
			for (final Iterator iterator = selection.iterator(); iterator.hasNext();) {
				final ActionBinding binding = (ActionBinding) iterator.next();
				if (first) {
					commonStroke = binding.getKeyStroke();
					first = false;
					continue;
				}
				// A null stroke counts as equal to another null, so rows that all lack an
				// accelerator still show a common empty value.
				if (!Comparisons.equalsNullSafe(binding.getKeyStroke(), commonStroke)) {
					commonStroke = null;
					break;
				}
			}
			panel.acceleratorField.setKeyStroke(commonStroke);
			panel.acceleratorField.setVisible(true);
			return;
		}
		panel.acceleratorField.setKeyStroke((KeyStroke) null);
		panel.acceleratorField.setVisible(false);
	}

	static KeyStrokeField getAcceleratorField(final AcceleratorsPanel panel) {
		return panel.acceleratorField;
	}

	static boolean isAssignable(final Collection bindings) {
		return hasUniqueKeys(bindings);
	}

	/**
	 * All-or-nothing: every binding is checked before any stroke changes, so one conflict leaves
	 * all rows untouched.
	 */
	static void assignAccelerator(final AcceleratorsPanel panel, final Collection bindings) {
		try {
			final KeyStroke stroke = panel.acceleratorField.getKeyStroke();
			if (stroke == null) {
				throw new UserInputException(panel.acceleratorField, "Please enter a valid accelerator.");
			}
			for (ActionBinding binding : (Collection<ActionBinding>) bindings) {
				final List rows = panel.actionTable.getRows();
				ActionBinding conflict = null;
				for (final Iterator iterator = _Iterable.iterator(rows); iterator.hasNext();) {
					final ActionBinding other = (ActionBinding) iterator.next();
					// A conflict is another row of the same action instance already holding this
					// stroke. For example, assigning Ctrl+S to one row while a second row of that
					// action has Ctrl+S reports the second row's label.
					if (other != binding && other.getAction() == binding.getAction()
							&& stroke.equals(other.getKeyStroke())) {
						conflict = other;
						break;
					}
				}
				if (conflict != null) {
					throw new UserInputException(panel.acceleratorField,
							new StringBuffer().append("This accelerator is already used for ")
									.append(conflict.getLabel()).append(".").toString());
				}
			}
			for (ActionBinding binding : (Collection<ActionBinding>) bindings) {
				binding.setKeyStroke(stroke);
			}
			// Reload so the table shows the new strokes.
			panel.actionTable.reloadRows();
		} catch (UserInputException ex) {
			panel.errorDisplay.showError(ex);
		}
	}

	static SelectableList getActionTable(final AcceleratorsPanel panel) {
		return panel.actionTable;
	}

}
