package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * {@code UndoManager} that stores the changes applied to a
 * {@code ManagedDocument} and provides undo and redo mechanisms for them.
 */
public final class DocumentUndoManager implements PropertyChangeListener, DocumentListener {

    // data
    private final List undoStack = new ArrayList();
    private final List redoStack = new ArrayList();
    /**
     * Maps each owner mark to the group on top of the undo stack when it was marked; null stands
     * for an empty stack.
     */
    private final Map editMarks = new HashMap();

    private final Editor textComponent;
    private final UndoAction undoAction;
    private final RedoAction redoAction;
    /**
     * True while undo or redo change the buffer, so the document events they cause are not
     * recorded as new edits.
     */
    private boolean applying;
    /**
     * True while a comparison rebuilds the lines with their styles: the text stays the same, so
     * the rebuild joins the last edit, or is forgotten when there is none.
     */
    private boolean restyling;

    /**
     * Creates an {@code DocumentUndoManager} for the specified {@code
     * Editor}.
     */
    public DocumentUndoManager(final Editor textComponent) {
        this.textComponent = Preconditions.requireNonNull(textComponent);
        // Watches the "document" property so the document listener can follow a document swap.
        textComponent.addPropertyChangeListener(this);

        undoAction = new UndoAction(this);
        redoAction = new RedoAction(this);
        updateActionStates();
    }

    // hooks up listener to new document
    @Override
    public void propertyChange(final PropertyChangeEvent e) {
        // Both old and new values of a "document" change must be ManagedDocument instances.
        if (!e.getPropertyName().equals("document")) {
            return;
        }

        ((ManagedDocument) e.getOldValue()).removeDocumentListener(this);
        ((ManagedDocument) e.getNewValue()).addDocumentListener(this);

        // reset undo and redo lists
        undoStack.clear();
        redoStack.clear();

        // mark buffer as unchanged
        for (final Iterator i = editMarks.keySet().iterator(); i.hasNext();) {
            final Object id = i.next();
            editMarks.put(id, null);
        }
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        if (applying) {
            return;
        }
        recordEdit((DocumentChangeEvent) e, true);
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        if (applying) {
            return;
        }
        recordEdit((DocumentChangeEvent) e, false);
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        // Only insertions and removals are expected; an attribute change ends in an exception.
        throw new AppRuntimeException("Changed event must not occur");
    }

    /**
     * Returns the undo action.
     */
    public SmartAction getUndoAction() {
        return undoAction;
    }

    /**
     * Returns the redo action.
     */
    public SmartAction getRedoAction() {
        return redoAction;
    }

    /**
     * Returns the {@code Editor} of this {@code
     * DocumentUndoManager}.
     */
    public Editor getTextComponent() {
        return textComponent;
    }

    /**
     * Marks the current edit position of the specified owner for later reference.
     */
    public void markPosition(final Object mark) {
        Preconditions.requireNonNull(mark);

        final TextEditGroup currentMark;
        // The group is stored by reference; hasChangedSince later compares by identity.
        if (undoStack.isEmpty()) {
            currentMark = null;
        } else {
            currentMark = (TextEditGroup) undoStack.get(undoStack.size() - 1);
        }
        editMarks.put(mark, currentMark);
    }

    /**
     * Returns whether there are edits that can be undone.
     */
    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    /**
     * Returns whether the last entry in the undo stack differs from the one
     * recorded for the specified mark.
     */
    public boolean hasChangedSince(final Object mark) {
        Preconditions.requireNonNull(mark);

        // put default marker if not known
        if (!editMarks.containsKey(mark)) {
            editMarks.put(mark, null);
        }

        final TextEditGroup markedGroup = (TextEditGroup) editMarks.get(mark);
        if (undoStack.isEmpty()) {
            return markedGroup != null;
        }
        final TextEditGroup currentGroup = (TextEditGroup) undoStack.get(undoStack.size() - 1);
        // Undoing back past a mark and redoing brings back the same group object, so the mark
        // reads as unchanged again.
        return currentGroup != markedGroup;
    }

    /**
     * Undoes the last edit and all edits that are linked to it.
     */
    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        final LineRootElement buffer = textComponent.getDocument().getBuffer();

        applying = true;
        try {
            // Groups are popped while undo returns true, so linked groups are undone as one step
            // and pushed onto the redo stack in reverse order.
            for (;;) {
                final TextEditGroup undoableEdit = (TextEditGroup) undoStack.remove(undoStack.size() - 1);

                boolean more = undoableEdit.undo(buffer);
                redoStack.add(undoableEdit);

                if (!more) {
                    break;
                }
            }
        } finally {
            // Cleared in finally so that later document events are recorded even if undo throws.
            applying = false;
        }

        updateActionStates();
    }

    /**
     * Re-applies the last undone edit and all edits that are linked to it.
     */
    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        final LineRootElement buffer = textComponent.getDocument().getBuffer();

        applying = true;
        try {
            // Mirrors undo: linked groups are redone together and return to the undo stack, before
            // the document events of the redo tell listeners (Save) whether the text changed.
            for (;;) {
                final TextEditGroup undoableEdit = (TextEditGroup) redoStack.remove(redoStack.size() - 1);

                undoStack.add(undoableEdit);
                boolean more = undoableEdit.redo(buffer);

                if (!more) {
                    break;
                }
            }
        } finally {
            applying = false;
        }

        updateActionStates();
    }

    public void setRestyling(final boolean restyling) {
        this.restyling = restyling;
    }

    // records new edit
    private void recordEdit(final DocumentChangeEvent e, final boolean isInsertion) {
        // invalidate redo actions
        redoStack.clear();
        if (restyling) {
            if (!undoStack.isEmpty()) {
                ((TextEditGroup) CollectionHelper.getLast(undoStack)).append(e.getEdits());
            }
            updateActionStates();
            return;
        }

        // create undoable edit
        final TextEditGroup group = new TextEditGroup(textComponent, e, isInsertion);

        // add to or merge with previous edit
        final TextEditGroup previousGroup =
                undoStack.isEmpty() ? null : (TextEditGroup) CollectionHelper.getLast(undoStack);
        // When the new group merges into the previous one, it is not pushed, and the stack top
        // stays the same object.
        if (previousGroup == null || editMarks.containsValue(previousGroup) || !group.mergeWith(previousGroup)) {
            undoStack.add(group);
        }

        updateActionStates();
    }

    private void updateActionStates() {
        undoAction.setEnabled(!undoStack.isEmpty());
        redoAction.setEnabled(!redoStack.isEmpty());
    }

}
