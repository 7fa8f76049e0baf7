package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

/**
 * The commit details of a revision log frame: a read-only view of the log message of the revision
 * selected in the graph. It serves the graph as its empty popup menu until the log actions put
 * theirs in place.
 */
final class CommitDetails extends JPopupMenu implements SelectionListener
{
	private final JTextArea message = new JTextArea();

	public CommitDetails()
	{
		message.setEditable(false);
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
	}

	public final JComponent createComponent()
	{
		PopupScrollPane scrollPane = new PopupScrollPane(message);
		scrollPane.setPreferredSize(new Dimension(400, 80));
		return scrollPane;
	}

	/**
	 * Shows the message of a selected revision; a branch or no selection clears it.
	 */
	public final void onSelection(TargetHolder selected)
	{
		String text = null;
		if (selected instanceof SortedTreeNode)
		{
			text = ((Branch) ((SortedTreeNode) selected).getValue()).getMessage();
		}
		message.setText(text);
		message.setCaretPosition(0);
	}
}
