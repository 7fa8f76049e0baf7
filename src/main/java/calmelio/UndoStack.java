package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple LIFO stack.
 */
final class UndoStack {
	private final List items = new ArrayList();

	public UndoStack() {
	}

  /**
   * Adds a new item to the stack.
   * @param property the item
   */
	public final void push(ChildElementChecker property) {
		// The newest item sits at index 0, so each push shifts every existing element.
		this.items.add(0, property);
	}

  /**
   * Gets the latest item of the stack.
   * @return the latest item or null if the stack is empty
   */
	public final ChildElementChecker peek() {
		// peek returns null on an empty stack, whereas pop throws.
		if (this.items.isEmpty())
			return null;
		return (ChildElementChecker)this.items.get(0);
	}

  /**
   * Removes and returns the latest item of the stack. 
   * @return the latest item
   * @throws IndexOutOfBoundsException if the stack is empty
   */
	public final ChildElementChecker pop() {
		return (ChildElementChecker)this.items.remove(0);
	}
}
