package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Holds a commit message, its summary and a set of items.
 */
public final class MessageHolder
{
    /**
     * A set, so adding an item that is already held has no effect.
     */
    private final Set items = new HashSet();

    /** The full commit message. */
    private String fullMessage;
    private String summary;

    private boolean modified;

    private boolean locked;


    /**
     * Creates an empty bean.
     */
    MessageHolder()
    {}


    /**
     * Returns a string representation for this log message.
     *
     * @return the summary
     */
    public String toString()
    {
        // Returns null until setFullMessage has been called.
        return summary;
    }

    /**
     * Returns the full commit message.
     *
     * @return the full cvs log message
     */
    public final String getFullMessage()
    {
        return fullMessage;
    }

    /**
     * Returns the summarized commit message.
     *
     * @return the summary message
     */
    public final String getSummary()
    {
        return summary;
    }

    /**
     * Returns the collection of items.
     *
     * @return an unmodifiable view of the items
     */
    public final Set getItems()
    {
        return Collections.unmodifiableSet(items);
    }

    /**
     * Returns the number of items.
     *
     * @return the number of items in this set
     */
    public final int size()
    {
        return items.size();
    }

    /**
     * Returns the modified flag.
     *
     * @return the modified flag
     */
    public final boolean isModified()
    {
        return modified;
    }

    /**
     * Sets the modified flag.
     *
     * @param modified the new modified flag
     */
    public final void setModified(boolean modified)
    {
        this.modified = modified;
    }

    /**
     * Returns the locked flag.
     *
     * @return the locked flag
     */
    public final boolean isLocked()
    {
        return locked;
    }

    /**
     * Sets the locked flag.
     *
     * @param locked the new locked flag
     */
    public final void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * Sets the full commit message, and updates the summary.
     *
     * @param message the full commit message
     */
    final void setFullMessage(String message)
    {
        // Non-empty lines are joined with single spaces and the result is cut to 50 characters
        // plus "...". For example, "Fix bug\n\nin parser" gives "Fix bug in parser", while a
        // 60-character line gives its first 50 characters followed by "...". A null message gives
        // "<no message>".
        this.fullMessage = message;

        // join the lines and shorten the result for the summary

        String summary;
        if (this.fullMessage != null) {
            int maxLength = 50;
            String text = this.fullMessage;

            StringBuffer concatenated = new StringBuffer();
            StringTokenizer lines =
                new StringTokenizer(text, "\n\r", false);

            while (lines.hasMoreTokens()) {
                String thisLine = lines.nextToken();
                if (concatenated.length() > 0) {
                    concatenated.append(' ');
                }

                concatenated.append(thisLine);
            }

            text = concatenated.toString();
            // A text of exactly 50 characters is kept whole, without "...".
            if (text.length() <= maxLength) {
                summary = text;
            } else {
                summary = new StringBuffer(text.substring(0, maxLength))
                          .append("...")
                          .toString();
            }
        } else {
            summary = ("<no message>");
        }

        this.summary = summary;
    }

    public boolean contains(Object item)
    {
        // A null item is rejected here rather than answered with false.
        Preconditions.requireNonNull(item);
        return items.contains(item);
    }


    /**
     * Removes the given items.
     *
     * @param newItems the items to remove
     */
    final void removeAll(Set newItems)
    {
        Preconditions.requireNonNull(newItems);
        items.removeAll(newItems);
    }

    /**
     * Retains all items which satisfy the given matcher.
     *
     * @param selector the selector that determines which items to keep
     */
    final void retainMatching(Matcher selector)
    {
        // Items are removed in place through the iterator, which avoids a
        // ConcurrentModificationException.
        for (Iterator i = items.iterator(); i.hasNext();) {
            Object item = i.next();

            if (!selector.matches(item)) {
                i.remove();
            }
        }
    }

    /**
     * Adds all of the given items to this holder.
     *
     * @param newItems the items to add
     */
    final void addAll(Set newItems)
    {
        this.items.addAll(newItems);
    }
}
