/*
 * A Swing Document backed by a LineRootElement over a CharBufferList. The lines are the document's
 * single root element. Inserts, removals and positions are passed to a DocumentEditor. Document
 * listeners are kept by a DocumentChangeTracker that is registered on the line buffer, so buffer
 * changes reach those listeners. The tracker's version serves as the modification stamp. Lines can
 * also be added directly with appendText and insertText, which build each line through the
 * TextLineFactory.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class ManagedDocument implements Document {

	private final ResourceProvider source;

	private final TextLineFactory factory;

	private final DocumentEditor positions;

	private final Map properties = new HashMap();

	private final LineRootElement buffer;

	private final DocumentChangeTracker listeners;

	public ManagedDocument(ResourceProvider source, DocumentEditor positions, CharBufferList buffer, TextLineFactory factory) {
		Preconditions.requireNonNull(source);
		Preconditions.requireNonNull(positions);
		Preconditions.requireNonNull(factory);
		this.buffer = new LineRootElement(this, buffer);
		this.source = source;
		this.positions = positions;
		this.factory = factory;
		// The tracker is created only after the buffer exists, because it is then attached to that
		// buffer as a listener.
		this.listeners = new DocumentChangeTracker(this);
		this.buffer.addListener(this.listeners);
	}

	public final int getLength() {
		// The end offset includes one trailing position beyond the text, so it is reduced by one.
		// For example, an end offset of 11 gives a length of 10, and an end offset of 0 stays 0.
		int length = this.buffer.getEndOffset();
		if (length > 0) {
			return length - 1;
		}
		return length;
	}

	public final void addDocumentListener(DocumentListener listener) {
		this.listeners.addDocumentListener(listener);
	}

	public final void removeDocumentListener(DocumentListener listener) {
		this.listeners.removeDocumentListener(listener);
	}

	/**
	 * Undoable edit listeners are accepted but never stored, so no undo events reach them.
	 */
	public final void addUndoableEditListener(UndoableEditListener listener) {
	}

	public final void removeUndoableEditListener(UndoableEditListener listener) {
	}

	public final Object getProperty(Object key) {
		return this.properties.get(key);
	}

	public final void putProperty(Object key, Object value) {
		if (key != null) {
			this.properties.put(key, value);
		} else {
			this.properties.remove(key);
		}
	}

	public final String getText(int offset, int length) throws BadLocationException {
		Segment s = new Segment();
		DocumentSegments.getText(this, offset, length, s);
		return s.toString();
	}

	public final void getText(int offset, int length, Segment target) throws BadLocationException {
		DocumentSegments.getText(this, offset, length, target);
	}

	public final Position getStartPosition() {
		return createPosition(0);
	}

	public final Position getEndPosition() {
		// This uses the raw end offset, not getLength, so the position sits after the trailing
		// slot.
		return createPosition(this.buffer.getEndOffset());
	}

	public final Position createPosition(int offset) {
		return this.positions.createPosition(offset);
	}

	public final Element[] getRootElements() {
		return new Element[] { this.buffer };
	}

	public final Element getDefaultRootElement() {
		return this.buffer;
	}

	public final void render(Runnable r) {
		throw new RuntimeException();
	}

	public final void remove(int offset, int length) throws BadLocationException {
		// Both edit paths give the editor this document, so the editor decides how the buffer
		// changes.
		this.positions.removeText(this, offset, length);
	}

	public final void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
		this.positions.insertText(this, offset, text);
	}

	public final long getModificationStamp() {
		return this.listeners.getVersion();
	}

	public final ResourceProvider getSource() {
		return this.source;
	}

	public final LineRootElement getBuffer() {
		return this.buffer;
	}

	public final DocumentChangeTracker getListeners() {
		return this.listeners;
	}

	public final boolean isModified() {
		return this.positions.isEditable();
	}

	public final void notifyListeners() {
		this.listeners.startRecording();
	}

	public final void appendText(String line, Rankable size) {
		// The line count is read and the line inserted while holding the buffer's lock. That way,
		// another caller that locks the buffer cannot change the count between those two steps.
		synchronized (this.buffer) {
			this.buffer.insertLine(this.factory.create(this.buffer, line, size), this.buffer.getLineCount());
		}
	}

	public final void insertText(String line, Rankable size, int index) {
		synchronized (this.buffer) {
			this.buffer.insertLine(this.factory.create(this.buffer, line, size), index);
		}
	}
}
