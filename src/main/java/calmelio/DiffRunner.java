package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Compares the two panes of a MergeView and styles their lines after the result: the lines
 * between changes form equal blocks, each change a changed (paired lines) or added/removed block
 * on either side, every block paired with its counterpart on the other side; the lines of a
 * changed block hold their inner-line changes.
 */
final class DiffRunner
{
	private static final int EQUAL = 0;
	private static final int CHANGED = 1;
	private static final int UNPAIRED = 2;

	private DiffRunner()
	{
	}

	/**
	 * Whitespace is ignored when the settings are visible, and inner-line changes are trimmed when
	 * they are selected. The view's listener is then told the number of changes.
	 */
	static void runDiff(MergeView view, StateHolder settings) throws DiffException, ConfigException
	{
		final QueryResult result = new QueryResult();
		new FileMerger(result, view, settings.isVisible(), settings.getModel().getDiffer(settings.isSelected())).execute();
		final List changes = significantChanges(result.getEntries(), view.getLeftPane(), view.getRightPane(), settings);

		final List left = takeLines(view.getLeftPane());
		final List right = takeLines(view.getRightPane());
		view.getLeftSink().clear();
		view.getRightSink().clear();
		final Map inner = result.getAttributes();
		int a = 0;
		int b = 0;
		for (Iterator i = changes.iterator(); i.hasNext();)
		{
			final LineRange range = (LineRange) i.next();
			if (a < range.getStartA() || b < range.getStartB())
			{
				addBlock(view, left, a, range.getStartA(), right, b, range.getStartB(), inner, EQUAL);
			}
			addBlock(view, left, range.getStartA(), range.getEndA() + 1, right, range.getStartB(), range.getEndB() + 1, inner,
				range.isBalanced() ? CHANGED : UNPAIRED);
			a = range.getEndA() + 1;
			b = range.getEndB() + 1;
		}
		if (a < left.size() || b < right.size())
		{
			addBlock(view, left, a, left.size(), right, b, right.size(), inner, EQUAL);
		}
		endEdit(view.getLeftPane());
		endEdit(view.getRightPane());
		view.notifyListener(changes.size());
	}

	/**
	 * The ranges that still differ: with whitespace ignored, a change of whitespace only counts as
	 * equal lines.
	 */
	static List significantChanges(List ranges, ManagedDocument left, ManagedDocument right, StateHolder settings)
	{
		final List changes = new ArrayList();
		final LineRangeComparer whitespace = new LineRangeComparer(new EntryList(left), new EntryList(right), settings);
		for (Iterator i = ranges.iterator(); i.hasNext();)
		{
			final LineRange range = (LineRange) i.next();
			if (!settings.isVisible() || !whitespace.rangesEqual(range.getStartA(), range.getEndA(), range.getStartB(), range.getEndB()))
			{
				changes.add(range);
			}
		}
		return changes;
	}

	/**
	 * Removes all lines of the pane and returns them. An editable pane gets them back as one change
	 * that endEdit sends.
	 */
	private static List takeLines(ManagedDocument pane)
	{
		final LineRootElement buffer = pane.getBuffer();
		final List lines = new ArrayList(buffer.getLines());
		if (pane.isModified())
		{
			pane.getListeners().beginRemove(0, pane.getLength());
		}
		for (int i = lines.size() - 1; i >= 0; i--)
		{
			buffer.removeLine((TextBlockLine) lines.get(i));
		}
		return lines;
	}

	private static void endEdit(ManagedDocument pane)
	{
		if (pane.isModified())
		{
			pane.getListeners().fireEvent();
		}
	}

	/**
	 * Adds lines [fromA, toA) on the left and [fromB, toB) on the right, each side under a new
	 * node of the given kind; an unpaired side gets the minus style when it has lines and the plus
	 * style when it has none.
	 */
	private static void addBlock(MergeView view, List left, int fromA, int toA, List right, int fromB, int toB, Map inner, int kind)
	{
		final DiffBlock leftNode = createNode(view.getLeftSink(), kind, toA - fromA);
		final DiffBlock rightNode = createNode(view.getRightSink(), kind, toB - fromB);
		rightNode.setPartner(leftNode);
		addLines(view.getLeftPane(), left, fromA, toA, leftNode, inner);
		addLines(view.getRightPane(), right, fromB, toB, rightNode, inner);
	}

	private static DiffBlock createNode(OrderedNodeList sink, int kind, int lines)
	{
		if (kind == EQUAL)
			return LineStyles.createEqual(sink);
		if (kind == CHANGED)
			return LineStyles.createTilde(sink);
		return lines > 0 ? LineStyles.createMinus(sink) : LineStyles.createPlus(sink);
	}

	/**
	 * The text of each old line goes in without the line break the line adds itself.
	 */
	private static void addLines(ManagedDocument pane, List lines, int from, int to, DiffBlock node, Map inner)
	{
		for (int i = from; i < to; i++)
		{
			final TextBlockLine old = (TextBlockLine) lines.get(i);
			final String text = old.computeOffsets();
			pane.appendText(text.substring(0, text.length() - 1), node);
			((ItemListNode) pane.getBuffer().getLine(i)).setItems((List) inner.get(old));
		}
	}
}
