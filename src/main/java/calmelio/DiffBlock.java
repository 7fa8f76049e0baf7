/*
 * A list entry wrapping a labelled entry and optionally linked to a partner block; the owner of
 * its list is taken to be a MergeView.
 */
package calmelio;

public final class DiffBlock extends ListedItem {
	
	private final NamedLabel entry;
	private DiffBlock partner;
		
	public DiffBlock(OrderedNodeList owner, NamedLabel entry) {
		super(owner);		
		this.entry = Preconditions.requireNonNull(entry);
	}
		
	public final String toString() {
		return entry.toString();
	}

	public final DiffBlock getPartner() {
		return partner;
	}
	
	/**
	 * Links both ways; a null argument throws NullPointerException, and a previous partner keeps
	 * its link to this block.
	 */
	public final void setPartner(DiffBlock partner) {
		this.partner = partner;
		partner.partner = this;
	}		
	
	public final NamedLabel getEntry() {
		return entry;
	}
	
	/**
	 * Null while the block is in no list; otherwise the list's owner, cast to MergeView.
	 */
	public final MergeView getRevision() {
		OrderedNodeList owner;
		
		owner = getOwner();
		if (owner != null) {
			return (MergeView)owner.getOwner();
		} else {
			return null;
		}
	}	

}
