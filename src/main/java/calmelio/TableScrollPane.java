/*
 * Scroll pane around a FileTable that shows the table header and asks the table for its context
 * menu. The factories differ only in how they size the pane: fixed to its preferred size,
 * preferred size raised to at least the minimum, unchanged, or set to a given size.
 * setPreferredWidth later fixes the size again with a new width.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JPopupMenu;

/**
 * A scroll pane containing a file table.
 */
public final class TableScrollPane extends PopupScrollPane {

	public static TableScrollPane create(final FileTable view) {
		final TableScrollPane result = new TableScrollPane(view);
		ComponentUtils.fixSizeToPreferred(result);
		return result;
	}

	public static TableScrollPane createWithPreferredSize(final FileTable view) {
		final TableScrollPane result = new TableScrollPane(view);
		final Dimension preferredSize = result.getPreferredSize();
		ComponentUtils.setPreferredSizeAtLeastMinimum(result, preferredSize);
		return result;
	}

	public static TableScrollPane createPlain(final FileTable view) {
		return new TableScrollPane(view);
	}

	public static PopupScrollPane createWithSize(final FileTable view, final Dimension size) {
		final TableScrollPane result = createPlain(view);
		ComponentUtils.setFixedSize(result, size);
		return result;
	}
	
	private final FileTable table;

	private TableScrollPane(final FileTable view) {
		// The table header is set up here explicitly, and made unfocusable so keyboard focus skips
		// it.
		super(view);
		Preconditions.requireNonNull(view);
		this.table = view;
		this.setColumnHeaderView(view.getTableHeader());
		this.getColumnHeader().setFocusable(false);
	}

	/**
	 * The table's own popup source, when present, replaces the default menu.
	 */
	public JPopupMenu createPopupMenu() {
		final PopupMenuProvider source = table.getPopupSource();
		if (source == null) {
			return super.createPopupMenu();
		} else {
			return source.getPopupMenu();
		}
	}

	public FileTable getTable() {
		return table;
	}

	/**
	 * Keeps the current preferred height and fixes the pane to the new width with that height.
	 */
	public void setPreferredWidth(final int width) {
		final Dimension preferredSize = this.getPreferredSize();
		preferredSize.width = width;
		ComponentUtils.setFixedSize(this, preferredSize);
	}

}
