package calmelio;

/**
 * Declares no members of its own beyond Arguments2.
 */
public interface SelectableItem extends Arguments2 {
}
