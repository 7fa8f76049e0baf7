package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Manages comment filters.
 */
public final class FilterRegistry {
	/**
	 * List order is display order, with index 0 at the top. Every access is synchronized on the
	 * registry.
	 */
	private final List items = new ArrayList();
	private MessageHolder selected;

	/**
	 * Get all comment filters.
	 *
	 * @return the comment filter list.
	 */
	public final synchronized List getItems() {
		// Read-only view of the live list, not a copy, so later changes show through it.
		return Collections.unmodifiableList(this.items);
	}

	/**
	 * Get the last selected filter.
	 *
	 * @return the selected filter.
	 */
	public final synchronized MessageHolder getSelected() {
		return this.selected;
	}

	/**
	 * Obtains all filters except the one that holds the given keys.
	 *
	 * @param setA keys to be considered.
	 * @return all filters, except the excluded one.
	 */
	public final synchronized List getItemsExcept(Set setA) {
		// An empty key set excludes nothing. Keys {a, b} both in F give all filters but F. With a
		// in F and b in G, all filters are returned.
		MessageHolder notTarget = null;

		for (Iterator i = setA.iterator(); i.hasNext();) {
			MessageHolder matching = findItem(i.next());

			if (matching == null) {
				// The scan stops at the first key held by no filter and keeps any filter already
				// found.
				break;
			}
			else if (notTarget == null) {
				notTarget = matching;
			}
			else if (notTarget != matching) {
				notTarget = null;
				break;
			}
		}

		if (notTarget == null) {
			return getItems();
		}
		else {
			// The exclusion works on a copy, so the stored list is unchanged.
			List comments = new ArrayList(this.items);

			comments.remove(notTarget);
			return Collections.unmodifiableList(comments);
		}
	}

	/**
	 * Adds a comment.
	 *
	 * @param comment the entry.
	 * @param ordered true to be added at top.
	 * @param modified the modified flag.
	 * @param locked the locked flag.
	 * @return the new entry.
	 */
	public final synchronized MessageHolder addItem(String comment, boolean ordered, boolean modified, boolean locked) {
		Preconditions.requireNonNull((Object)comment);

		MessageHolder filter;

		(filter = new MessageHolder()).setFullMessage(comment);
		filter.setModified(modified);
		filter.setLocked(locked);

		// Add at requested position.
		if (ordered) {
			// ordered puts the new filter at the top. Otherwise it is appended.
			this.items.add(0, filter);
		}
		else {
			this.items.add(filter);
		}
		return filter;
	}

	/**
	 * Select file paths.
	 *
	 * @param keys paths to mark.
	 * @param unlikely the comment holding paths.
	 * @param selected true if selected.
	 */
	public final synchronized void select(Set keys, MessageHolder unlikely, boolean selected) {
		// Keys are removed from every filter but the target, so each key ends up in at most one
		// filter.
		for (Iterator i = this.items.iterator(); i.hasNext();) {
			MessageHolder comment = (MessageHolder)i.next();

			// Clear other selection.
			if ((unlikely == null) || (comment != unlikely)) {
				comment.removeAll(keys);
			}
		}

		// Select files in requested filter.
		if (unlikely != null) {
			unlikely.addAll(keys);
			this.selected = unlikely;
		}
	}

	/**
	 * Removes a comment.
	 *
	 * @param comment the entry.
	 */
	public final synchronized void removeItem(MessageHolder comment) {
		Preconditions.requireNonNull(comment);

		// Clear selection.

		if (this.selected == comment) {
			this.selected = null;
		}

		// Delete reference.

		boolean removed = this.items.remove(comment);

		Preconditions.check(removed, "");
	}

	/**
	 * Reorders a comment.
	 *
	 * @param comment the entry.
	 * @param shift true to increase.
	 */
	public final synchronized void moveItem(MessageHolder comment, int shift) {
		Preconditions.requireNonNull(comment);

		// Validate request.

		boolean isValid = Math.abs(shift) == 1;

		Preconditions.check(isValid, "");

		// Validate target index.

		int i = this.items.indexOf(comment);
		int loc = i + shift;

		isValid = (loc >= 0) && (loc < this.items.size());

		Preconditions.check(isValid, "");

		// Update order.

		this.items.remove(i);
		this.items.add(loc, comment);
	}

	/**
	 * Reordering possibility test.
	 *
	 * @param comment the entry.
	 * @param shift true to increase.
	 * @return true if allowed.
	 */
	public final synchronized boolean canMove(MessageHolder comment, int shift) {
		Preconditions.requireNonNull(comment);

		// Validate request.

		boolean isValid = Math.abs(shift) == 1;

		Preconditions.check(isValid, "");

		// Validate target index.

		int i = this.items.indexOf(comment);

		// Handle stale data
		if (i < 0) {
			return false;
		}
		int loc = i + shift;

		isValid = (loc >= 0) && (loc < this.items.size());
		if (!isValid) {
			return false;
		}
		// New index is in range
		return true;
	}

	/**
	 * Renames a comment.
	 *
	 * @param comment the entry.
	 * @param name the new key.
	 */
	public final synchronized void rename(MessageHolder comment, String name) {
		boolean found = this.items.contains(comment);

		// The check fails for a filter not in this registry.
		Preconditions.check(found, "");

		// Rename.

		comment.setFullMessage(name);
	}

	/**
	 * Add a comment.
	 *
	 * @param message the entry.
	 * @param holder file paths to include.
	 * @param modified the modified flag.
	 * @param locked the locked flag.
	 * @return the new entry.
	 */
	public final synchronized MessageHolder addItemFor(String message, Set holder, boolean modified,
		boolean locked) {
		// Added at the end, never at the top.
		MessageHolder comment = this.addItem(message, false, modified, locked);

		comment.addAll(holder);
		return comment;
	}

	/**
	 * Applies the matchers to the filters and drops empty modified filters.
	 *
	 * @param normal matcher for unlocked filters.
	 * @param marked matcher for locked filters.
	 */
	public final synchronized void updateColors(final Matcher normal, final Matcher marked) {
		// Locked filters keep entries matching marked. All others keep entries matching normal.
		for (Iterator i = this.items.iterator(); i.hasNext();) {
			MessageHolder comment;

			(comment = (MessageHolder)i.next()).retainMatching(comment.isLocked() ? marked : normal);
		}

		// Manage empty, modified comment filters.

		for (Iterator i = (new HashSet(this.items)).iterator(); i.hasNext();) {
			MessageHolder comment;

			if ((comment = (MessageHolder)i.next()).isModified() && (comment.size() == 0)) {
				this.removeItem(comment);
			}
		}
	}

	/**
	 * Finds the filter that provides a given attribute.
	 *
	 * @param obj attribute to find.
	 */
	public final synchronized MessageHolder findItem(Object obj) {
		// Returns the first filter in list order that holds obj, or null if none does.
		Preconditions.requireNonNull(obj);

		// Search list and matching component.

		for (Iterator iter = this.items.iterator(); iter.hasNext();) {
			MessageHolder item;

			if ((item = (MessageHolder)iter.next()).contains(obj)) {
				return item;
			}
		}
		return null;
	}
}
