package calmelio;

import java.util.List;

/**
 * Steps through a list of strings in both directions, wrapping at the ends, and returns each item
 * wrapped in HTML.
 */
public final class HtmlTextCycler {

    private final List items;
    private int index;

    public HtmlTextCycler(List list) {
        this.items = list;
    }

    /**
     * Wraps from the first item to the last: with 3 items and index 0, the index becomes 2. On an
     * empty list the index becomes -1 and the lookup throws.
     */
    public final String previous() {
        // Decrement the index
        this.index--;

        // Check if the index is out of the bounds
        if ((this.index < 0) || (this.index >= this.items.size())) {
            // Set the index to the last element
            this.index = this.items.size() - 1;
        }

        // Return the HTML formatted element from the list
        return wrapHtml(this.index);
    }

    /**
     * Wraps from the last item to the first: with 3 items and index 2, the index becomes 0. On an
     * empty list the lookup at 0 throws.
     */
    public final String next() {
        // Increment the index
        this.index++;

        // Check if the index is out of the bounds
        if ((this.index >= this.items.size()) || (this.index < 0)) {
            // Set the index to the first element
            this.index = 0;
        }

        // Return the HTML formatted element from the list
        return wrapHtml(this.index);
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Not range-checked. The next previous() or next() call pulls an out-of-range value back into
     * the list.
     */
    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Items must be Strings and are inserted as is, so any markup inside them is rendered.
     */
    private String wrapHtml(int i) {
        // Retrieve the item from the position i
        // Wrap into the HTML tag and return
        return "<html><body>" + ((String) this.items.get(i)) + "</body></html>";
    }
}
