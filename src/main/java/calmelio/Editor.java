package calmelio;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * The text component of every text view. It shows a ManagedDocument through AnnotationView lines
 * styled by its colour scheme, keeps the undo history of its document, installs the editing keys
 * and tells its listeners of every change of its text.
 */
public final class Editor extends JTextComponent implements DocumentListener
{
    private final EditorColorScheme colors;
    private final EditorPreferences preferences;
    private final List listeners = new ArrayList();
    private final DocumentUndoManager undoManager;

    /**
     * Starts with an empty read-only document.
     */
    public Editor(EditorColorScheme colors, EditorPreferences preferences)
    {
        this.colors = Preconditions.requireNonNull(colors);
        this.preferences = Preconditions.requireNonNull(preferences);
        setDocument(new ManagedDocument(NullRevisionSource.INSTANCE, NullEditTracker.newInstance(), new CharBufferList(), WorkerFactory.INSTANCE));
        refresh();
        undoManager = new DocumentUndoManager(this);
    }

    /**
     * The preferences of the given component when it is an Editor, else null.
     */
    public static EditorPreferences getPreferences(JTextComponent component)
    {
        return component instanceof Editor ? ((Editor) component).preferences : null;
    }

    /**
     * The UI is installed once the colours are known, not from the super constructor. A new UI
     * replaces the keymap, so the editing keys are installed again.
     */
    public void updateUI()
    {
        if (colors != null)
        {
            setUI(new TextAreaUI(this));
            TextKeymapInstaller.install(this);
        }
    }

    /**
     * Applies the current font and colours of the scheme, and tells the listeners, as the styles of
     * the lines may have changed too. The new UI's caret takes the place and selection of the old.
     */
    public void refresh()
    {
        final Caret caret = getCaret();
        final FontSettings font = colors.getFontSettings();
        setFont(new Font(font.getFontFamily(), Font.PLAIN, font.getFontSize()));
        updateUI();
        if (caret != null)
        {
            setCaretPosition(caret.getMark());
            moveCaretPosition(caret.getDot());
        }
        notifyListeners();
    }

    public ManagedDocument getDocument()
    {
        return (ManagedDocument) super.getDocument();
    }

    /**
     * Takes a ManagedDocument. An editable one records its line edits from now on, so they can be
     * undone.
     */
    public void setDocument(Document document)
    {
        final Document old = super.getDocument();
        if (old != null)
        {
            old.removeDocumentListener(this);
        }
        super.setDocument(document);
        document.addDocumentListener(this);
        if (((ManagedDocument) document).isModified())
        {
            ((ManagedDocument) document).notifyListeners();
        }
        notifyListeners();
    }

    public View createView(Element element)
    {
        final AnnotationView view = new AnnotationView(element);
        view.configure(colors.getTabSize(), colors.getFontSettings().isAntialiasing(), colors.getForeground(), colors.getWhitespaceColor(),
            colors.getEditableBackground(), colors.getReadOnlyBackground(), colors.getGutterBackground(), colors.getGutterColumn());
        return view;
    }

    public DocumentUndoManager getUndoManager()
    {
        return undoManager;
    }

    public LineLayout getLineLayout()
    {
        return new LineLayout(this, (AnnotationView) getUI().getRootView(this).getView(0));
    }

    /**
     * The line holding the caret; null for an empty document.
     */
    public TextBlockLine getCaretToken()
    {
        return getDocument().getBuffer().getLineAt(getCaretPosition());
    }

    /**
     * Puts the caret at the start of the line with the given index.
     */
    public void setCaretLine(int line)
    {
        setCaretPosition(getDocument().getBuffer().getLine(line).getStartOffset());
    }

    /**
     * True inside a scroll pane, where the caret keeps a margin to the edges of the view.
     */
    public boolean hasScrollMargin()
    {
        return getParent() instanceof JViewport;
    }

    public void activate()
    {
        requestFocusInWindow();
    }

    /**
     * Back to an empty read-only document, as after construction.
     */
    public void reset()
    {
        setDocument(new ManagedDocument(NullRevisionSource.INSTANCE, NullEditTracker.newInstance(), new CharBufferList(), WorkerFactory.INSTANCE));
    }

    /**
     * Follows the changes of the current document (again, after dispose).
     */
    public void install()
    {
        getDocument().removeDocumentListener(this);
        getDocument().addDocumentListener(this);
    }

    /**
     * Stops following the document and forgets the listeners, so a closed view holds nothing.
     */
    public void dispose()
    {
        getDocument().removeDocumentListener(this);
        listeners.clear();
    }

    /**
     * The listener is refreshed after every change of the text and of the document.
     */
    public void addListener(EditorChangeListener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(EditorChangeListener listener)
    {
        listeners.remove(listener);
    }

    private PositionListener popupAction;

    /**
     * The action fills the context menu from the selection each time the menu opens; it replaces
     * the one set before, which it may hand on to.
     */
    public void addPopupAction(PositionListener action)
    {
        if (popupAction == null)
        {
            addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mousePressed(java.awt.event.MouseEvent event)
                {
                    showPopup(event);
                }

                public void mouseReleased(java.awt.event.MouseEvent event)
                {
                    showPopup(event);
                }
            });
        }
        popupAction = action;
    }

    public PositionListener getPopupAction()
    {
        return popupAction;
    }

    private void showPopup(java.awt.event.MouseEvent event)
    {
        if (event.isPopupTrigger())
        {
            final ActionMenuBuilder menu = new ActionMenuBuilder("popup", false);
            popupAction.positionChanged(menu, getSelectionStart(), getSelectionEnd());
            menu.getMenu().getPopupMenu().show(this, event.getX(), event.getY());
        }
    }

    /**
     * The caret's column (x) and line (y), counted from 0; null for an empty document.
     */
    public java.awt.Point getCaretLocation()
    {
        final TextBlockLine line = getCaretToken();
        return line == null ? null : new java.awt.Point(getCaretPosition() - line.getStartOffset(), line.getLineIndex());
    }

    public void insertUpdate(DocumentEvent event)
    {
        notifyListeners();
    }

    public void removeUpdate(DocumentEvent event)
    {
        notifyListeners();
    }

    public void changedUpdate(DocumentEvent event)
    {
        notifyListeners();
    }

    private void notifyListeners()
    {
        for (final Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
        {
            ((EditorChangeListener) it.next()).refresh();
        }
    }
}
