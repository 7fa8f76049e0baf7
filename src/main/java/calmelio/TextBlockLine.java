package calmelio;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * One line of a ManagedDocument: a leaf element whose text (with its line break) is held in the
 * root's character chunks. As a node of the root's line sequence its index is its x position and
 * its start offset its y position; its height is the text length.
 */
public abstract class TextBlockLine extends HeightTreeNode implements Element
{
    private final LineRootElement root;
    private final TextSpan text;
    private Rankable value;

    /**
     * The line break is appended to the given text.
     */
    protected TextBlockLine(LineRootElement root, String text, Rankable value)
    {
        this.root = Preconditions.requireNonNull(root);
        this.value = Preconditions.requireNonNull(value);
        this.text = root.getRootIndex().allocate((text + "\n").toCharArray());
    }

    /**
     * Returns the text of the line, line break included.
     */
    public final String computeOffsets()
    {
        return text.getText();
    }

    public final int getHeight()
    {
        return text.getLength();
    }

    public final Rankable getNodeValue()
    {
        return value;
    }

    /**
     * Puts the line under another node, as a new comparison of its document groups the lines anew.
     */
    public final void setNodeValue(Rankable value)
    {
        this.value = Preconditions.requireNonNull(value);
    }

    public final int getLineIndex()
    {
        return getAbsoluteX();
    }

    /**
     * True while the line is in its root's sequence.
     */
    public final boolean isAttached()
    {
        return isFlagged();
    }

    public final boolean isChildOf(LineRootElement element)
    {
        return root == element;
    }

    public final Document getDocument()
    {
        return root.getDocument();
    }

    public final Element getParentElement()
    {
        return root;
    }

    public final String getName()
    {
        return "line";
    }

    public final AttributeSet getAttributes()
    {
        return null;
    }

    public final int getStartOffset()
    {
        return getAbsoluteY();
    }

    public final int getEndOffset()
    {
        return getAbsoluteY() + getHeight();
    }

    public final int getElementIndex(int offset)
    {
        return -1;
    }

    public final int getElementCount()
    {
        return 0;
    }

    public final Element getElement(int index)
    {
        return null;
    }

    public final boolean isLeaf()
    {
        return true;
    }
}
