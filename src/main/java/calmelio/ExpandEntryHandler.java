package calmelio;

/**
 * The panel provider of a two-pane comparison: finds the lines of a block of either pane in a
 * viewport, through the block's partner when the viewport shows the other pane.
 */
final class ExpandEntryHandler implements PanelProvider
{
	private final FocusGroup panel;

	private ExpandEntryHandler(FocusGroup panel)
	{
		this.panel = Preconditions.requireNonNull(panel);
	}

	static PanelProvider create(FocusGroup panel)
	{
		return new ExpandEntryHandler(panel);
	}

	public FocusGroup getPanel()
	{
		return panel;
	}

	/**
	 * Null when the block, or its partner, has no lines in the viewport's document.
	 */
	public LinePair createHandler(EditorViewport viewport, ListedItem item)
	{
		final DiffBlock node = (DiffBlock) item;
		final MergeView view = node.getRevision();
		if (view == null)
			return null;
		final ManagedDocument document = viewport.getDocument();
		final boolean sameSide = (node.getOwner() == view.getLeftSink()) == (document == view.getLeftPane());
		return TextNavigation.getChangePair(sameSide ? node : node.getPartner(), document.getBuffer());
	}
}
