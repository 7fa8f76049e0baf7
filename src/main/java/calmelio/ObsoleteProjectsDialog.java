/*
 * The constructor copies the missing projects into a set of checked projects, shows them as table
 * rows and creates the Remove action. The static helpers give other code the live set and
 * recompute whether Remove is enabled from it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Asks which of the projects whose root directory no longer exists are to be removed from the
 * project list. All of them start checked; Remove is enabled while at least one is checked.
 */
final class ObsoleteProjectsDialog extends FormPanel {

	private final Set projects = new HashSet();
	private final JComponent tablePanel;
	private final SmartAction removeAction;

	ObsoleteProjectsDialog(Collection missingProjects) {
		Preconditions.requireNonNull(missingProjects);
		// Copied, so checking and unchecking never change the caller's collection.
		projects.addAll(missingProjects);

		final List columns = new ArrayList();
		columns.add(new ProjectSelectionColumn(this, new ProjectSelectionColumn(this, null)));
		final SelectableList table = SelectableList.create(columns, true);
		final ColumnSelectTable columnTable = ColumnSelectTable.create(table);
		// Seven rows show before the table scrolls.
		columnTable.setVisibleRowCount(7);
		// The rows are a separate list, so unchecking a project keeps its row.
		table.setRows(new ArrayList(missingProjects));
		tablePanel = TableScrollPane.createPlain(columnTable);

		removeAction = new IndexedMenuAction(this, "Remove", 2);
		setName("Obsolete Projects");
		initComponents();
	}

	protected final JComponent createContent() {
		final FormBuilder form = new FormBuilder();
		final int column = form.addColumnStretchOnResize();
		form.add(WrappedLabels.createWrappedText("The following projects refer to directories which do not exist anymore. " +
				"Select the projects to remove from the project list.", SystemFonts.smallFont(), 400), form.addRow(), column);
		form.addSmallGapRow();
		form.add(tablePanel, form.addRowStretchOnResize(0), column);
		return form.getContainer();
	}

	protected final JButton createButton(ButtonBar buttons) {
		final JButton removeButton = buttons.addButton(removeAction, DialogAnswer.affirmation);
		buttons.addButton(new IndexedMenuAction(this, DialogText.getCancelLabel(), 0), DialogAnswer.cancel);
		return removeButton;
	}

	/**
	 * The projects checked for removal.
	 */
	public final Collection getProjects() {
		// This is the live set, not a copy.
		return projects;
	}

	static Set getProjectsOf(ObsoleteProjectsDialog dialog) {
		return dialog.projects;
	}

	static void refreshButtons(ObsoleteProjectsDialog dialog) {
		// Emptying the set, e.g. by unchecking every row, disables Remove.
		dialog.removeAction.setEnabled(!dialog.projects.isEmpty());
	}
}
