package calmelio;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The viewport of an Editor inside its own scroll pane.
 */
public final class EditorViewport extends JViewport
{
    private final Editor editor;
    private final JScrollPane scrollPane;

    private EditorViewport(EditorColorScheme colors, EditorPreferences preferences, int verticalPolicy)
    {
        this.editor = new Editor(colors, preferences);
        setView(editor);
        this.scrollPane = new JScrollPane(verticalPolicy, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewport(this);
    }

    /**
     * A viewport whose scroll pane shows no vertical scroll bar; it is scrolled along with
     * another one.
     */
    public static EditorViewport create(EditorColorScheme colors, EditorPreferences preferences)
    {
        return new EditorViewport(colors, preferences, JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    }

    /**
     * A viewport whose scroll pane shows a vertical scroll bar when needed.
     */
    public static EditorViewport createWithScrollPane(EditorColorScheme colors, EditorPreferences preferences)
    {
        return new EditorViewport(colors, preferences, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }

    public Editor getEditor()
    {
        return editor;
    }

    public JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    public ManagedDocument getDocument()
    {
        return editor.getDocument();
    }

    public void setDocument(ManagedDocument document)
    {
        editor.setDocument(document);
    }

    /**
     * The line holding the caret; null for an empty document.
     */
    public TextBlockLine getCaretToken()
    {
        return editor.getCaretToken();
    }

    /**
     * Scrolls so that the middle of the target's lines sits at its ratio of the view height (or
     * its first line at the top, when they do not fit), and so that the target's columns are
     * shown.
     */
    public void revealRange(RevealTarget target)
    {
        final LineLayout layout = editor.getLineLayout();
        final Rectangle view = getViewRect();
        final int top = layout.rowTopOf(target.getLines().getFirst());
        final int bottom = layout.rowBottomOf(target.getLines().getSecond());
        int y = bottom - top < view.height ? (top + bottom) / 2 - (int) (view.height * target.getRatio()) : top;
        y = Math.max(0, Math.min(y, editor.getHeight() - view.height));
        int x = view.x;
        if (target.getLine() != null)
        {
            final int left = layout.columnStart(target.getLine(), target.getStart());
            final int right = layout.columnEnd(target.getLine(), target.getEnd());
            if (left < x)
            {
                x = left;
            }
            else if (right > x + view.width)
            {
                x = Math.min(left, right - view.width);
            }
        }
        setViewPosition(new Point(Math.max(0, x), y));
    }
}
