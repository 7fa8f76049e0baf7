/*
 * A text block line carrying an externally set index, -1 until setIndex runs and exposed by
 * getOffsetX; its label comes from computeOffsets.
 */
package calmelio;

public abstract class IndexedNode extends TextBlockLine implements SelectionLabel {

	private int index = - 1;


	protected IndexedNode(LineRootElement root, String s, Rankable offsetTracker) {
		super(root, s, offsetTracker);
	}


	public final void setIndex(int index) {
		this.index = index;
	}


	public final String getLabel() {
		return computeOffsets();
	}

	public final int getOffsetX() {
		return index;
	}
}
