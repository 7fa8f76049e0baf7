package calmelio;

public final class ContextPanel extends ItemListNode {
	public ContextPanel(
		final LineRootElement owner,
		final String key,
		final Rankable command
	) {
		// All arguments are passed to the base class unchanged.
		super(owner,key,command);
    }
}
