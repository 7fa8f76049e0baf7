package calmelio;

/**
 * Contains a single line of text to render.
 */
public final class TextContent implements SelectionLabel {

    /** The text span. */
    private final TextSpan span;

    /** The line in the corresponding input. */
    private int index;

    /**
     * Constructs a new line.
     * @param text the text to display, ending with a line break
     * @param charAllocator the allocator to store the characters with
     */
    public TextContent(final String text, final ChunkedCharAllocator charAllocator) {
        // The text must end with "\n", and the check fails otherwise. The characters are held by
        // the allocator's span.
        Preconditions.check(text.endsWith("\n"), "");
        this.span = charAllocator.allocate(text.toCharArray());
    }

    /**
     * Returns the line.
     * @return the line number
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets the line.
     * @param lineNumber the line to set
     */
    public final void setIndex(final int lineNumber) {
        // Until this is called, the index is 0.
        this.index = lineNumber;
    }

    /** {@inheritDoc}. */
    public final String getLabel() {
        // Label and description are the same text, trailing newline included.
        return span.getText();
    }

    /** {@inheritDoc}. */
    public final String getDescription() {
        return span.getText();
    }
}
