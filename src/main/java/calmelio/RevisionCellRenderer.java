package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Measures and paints the boxes of the revision graph: a revision (Branch) shows its number,
 * author and date, and its tag while tags are shown; a branch (BranchInfo) shows its name and
 * number. As the graph's filter it hides branches without revisions unless empty branches are
 * shown.
 */
final class RevisionCellRenderer implements NodeRenderer, BranchFilter
{
	private static final int PADDING = 4;
	private static final Color BRANCH_COLOR = new Color(0xDDE6F5);
	private static final Color DEAD_COLOR = new Color(0xDDDDDD);
	private static final Color SELECTED_COLOR = new Color(0xA9C4EB);

	private GraphScrollPanel owner;
	private boolean showFullLog;
	private boolean showUntagged;

	/**
	 * The component whose font the boxes are measured and painted with.
	 */
	public final void setOwner(GraphScrollPanel owner)
	{
		this.owner = owner;
	}

	public final boolean isShowFullLog()
	{
		return showFullLog;
	}

	public final void setShowFullLog(boolean showFullLog)
	{
		this.showFullLog = showFullLog;
	}

	public final boolean isShowUntagged()
	{
		return showUntagged;
	}

	public final void setShowUntagged(boolean showUntagged)
	{
		this.showUntagged = showUntagged;
	}

	public final boolean accepts(ObjectNode branch)
	{
		return showUntagged || branch.getFirstChild() != null;
	}

	public final String getLabel(Object node)
	{
		StringBuffer text = new StringBuffer();
		for (Iterator i = getLines(node).iterator(); i.hasNext();)
		{
			text.append(i.next());
			if (i.hasNext())
				text.append('\n');
		}
		return text.toString();
	}

	public final Dimension getSize(Object node)
	{
		FontMetrics metrics = owner.getFontMetrics(owner.getFont());
		List lines = getLines(node);
		int width = 0;
		for (Iterator i = lines.iterator(); i.hasNext();)
			width = Math.max(width, metrics.stringWidth((String) i.next()));
		return new Dimension(width + 2 * PADDING, lines.size() * metrics.getHeight() + 2 * PADDING);
	}

	public final Dimension getPreferredSize(Object node)
	{
		return getSize(node);
	}

	/**
	 * Paints the lines of the box centred, into a graphics whose origin is the box's corner.
	 */
	public final void paintNode(Graphics2D g, Object node, int width, int height, boolean selected)
	{
		g.setFont(owner.getFont());
		g.setColor(Color.black);
		FontMetrics metrics = g.getFontMetrics();
		int y = PADDING + metrics.getAscent();
		for (Iterator i = getLines(node).iterator(); i.hasNext();)
		{
			String line = (String) i.next();
			g.drawString(line, (width - metrics.stringWidth(line)) / 2, y);
			y += metrics.getHeight();
		}
	}

	public final void paintDecoration(Graphics2D g, Object node, int x)
	{
		// The boxes carry no decoration besides their lines of text.
	}

	public final Color getColor(Object node, boolean selected)
	{
		if (selected)
			return SELECTED_COLOR;
		if (node instanceof BranchInfo)
			return BRANCH_COLOR;
		return ((Branch) node).hasLog() ? DEAD_COLOR : Color.white;
	}

	public final boolean isSameNode(Object node, Object other)
	{
		if (node instanceof Branch && other instanceof Branch)
			return ((Branch) node).getName().equals(((Branch) other).getName());
		if (node instanceof BranchInfo && other instanceof BranchInfo)
			return ((BranchInfo) node).getName().equals(((BranchInfo) other).getName());
		return false;
	}

	private List getLines(Object node)
	{
		List lines = new ArrayList();
		if (node instanceof BranchInfo)
		{
			BranchInfo branch = (BranchInfo) node;
			lines.add(branch.getTag());
			lines.add(branch.getName());
			return lines;
		}
		Branch revision = (Branch) node;
		lines.add(revision.getName());
		// Branch keeps the author under getRevision (FileRevisionTreeBuilder passes it second).
		if (revision.getRevision() != null)
			lines.add(revision.getRevision());
		if (revision.getDateText() != null)
			lines.add(revision.getDateText());
		if (showFullLog && revision.getTag() != null)
			lines.add(revision.getTag());
		return lines;
	}
}
