/*
 * A line node that passes its owner, key and command unchanged to ItemListNode.
 */
package calmelio;

public final class DiffTextLine extends ItemListNode {
	public DiffTextLine(
		final LineRootElement owner,
		final String key,
		final Rankable command
	) {
		super(owner,key,command);
    }
}
