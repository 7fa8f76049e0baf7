package calmelio;

/**
 * Declares no members of its own beyond DoubleListener.
 */
public interface SelectableItem extends DoubleListener {
}
