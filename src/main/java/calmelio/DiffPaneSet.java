package calmelio;

/**
 * Holds the documents and node lists of three diff panes. The buffers of all three documents share
 * one RefCounter.
 */
public final class DiffPaneSet {

  /** Shared by the buffers of all three documents. */
  private final RefCounter refCounter = new RefCounter();

  private final boolean leftEnabled;
  private final boolean middleEnabled;
  private final boolean rightEnabled;
  private final ManagedDocument leftDocument;
  private final OrderedNodeList leftNodes;
  private final ManagedDocument middleDocument;
  private final OrderedNodeList middleNodes;
  private final ManagedDocument rightDocument;
  private final OrderedNodeList rightNodes;
  private final MergeLogLines entries;

  /**
   * Creates the documents of the three panes and connects their node lists.
   * @param cEnabled whether the right document gets an editing facade.
   * @param mergeLog data for the entry list, may be <code>null</code>.
   * @param colors color preferences
   */
	public DiffPaneSet(boolean aEnabled, boolean bEnabled, boolean cEnabled, boolean disableLeft, boolean disableMiddle, boolean disableRight, CharBufferList aData, CharBufferList bData, CharBufferList cData, CharBufferList mergeLog, ConflictColorSettings colors) {
    // Left and middle always get the non-editing tracker; only cEnabled can give the right
    // document an editor.
    leftDocument = new ManagedDocument(
      LineStyleOptions.create(colors, true), createEditor(false),
      aData, WorkerFactory.INSTANCE);
    leftNodes = new OrderedNodeList(this);
    this.leftEnabled = true;

    middleDocument = new ManagedDocument(
      LineStyleOptions.create(colors, false), createEditor(false),
      bData, WorkerFactory.INSTANCE);
    middleNodes = new OrderedNodeList(this);
    this.middleEnabled = true;

    // The right document's line style comes from createFor, while left and middle use create with
    // true and false.
    rightDocument = new ManagedDocument(
      LineStyleOptions.createFor(colors), createEditor(cEnabled),
      cData, WorkerFactory.INSTANCE);
    rightNodes = new OrderedNodeList(this);
    this.rightEnabled = true;

    // Without a merge log there is no entry list, and getEntries then returns null.
    entries = mergeLog != null ? new MergeLogLines(mergeLog, refCounter) : null;

    final OuterPaneNode leftDirectory = new OuterPaneNode(leftNodes, DiffBlockStatus.EQUAL);
    final OuterPaneNode middleDirectory = new OuterPaneNode(middleNodes, DiffBlockStatus.EQUAL);
    final EndpointPair rightDirectory = new EndpointPair(rightNodes, DiffBlockStatus.EQUAL);

    // Left and middle both use the right holder as their model, and the right pair links back to
    // both. This makes the right pane the hub connecting the other two.
    leftDirectory.setModel(rightDirectory);
    middleDirectory.setModel(rightDirectory);
    rightDirectory.setEndpoints(leftDirectory, middleDirectory);

    // All three buffers get the one counter created with this object, which getRefCounter also
    // exposes.
    leftDocument.getBuffer().addListener(refCounter);
    middleDocument.getBuffer().addListener(refCounter);
    rightDocument.getBuffer().addListener(refCounter);
  }

	public final ManagedDocument getLeftDocument() {
  	return leftDocument;
  }

	public final OrderedNodeList getLeftNodes() {
  	return leftNodes;
  }

	public final boolean isLeftEnabled() {
		return leftEnabled;
	}

	public final ManagedDocument getMiddleDocument() {
  	return middleDocument;
  }

	public final OrderedNodeList getMiddleNodes() {
  	return middleNodes;
  }

	public final boolean isMiddleEnabled() {
		return middleEnabled;
	}

	public final ManagedDocument getRightDocument() {
  	return rightDocument;
  }

	public final OrderedNodeList getRightNodes() {
  	return rightNodes;
  }

	public final boolean isRightEnabled() {
		return rightEnabled;
	}

	public final MergeLogLines getEntries() {
  	return entries;
  }

	public final RefCounter getRefCounter() {
  	return refCounter;
  }

	/**
	 * Creates the editing facade for a document.
	 *
	 * @param editable
	 *            <code>true</code> if the document can be edited and we need a
	 *            editing facade, <code>false</code> otherwise.
	 *
	 * @return The editing facade for the new document.
	 */
	private static DocumentEditor createEditor(boolean editable) {
		if (editable) {
			return LineReplacingEditor.create(new ValueExtractor());
		}
		return NullEditTracker.newInstance();
	}
}
