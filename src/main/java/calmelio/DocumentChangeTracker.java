/*
 * Turns edits of a ManagedDocument into Swing DocumentEvents. Each edit starts with beginInsert or
 * beginRemove, which bumps the version and opens one pending event. Once startRecording has been
 * called, line changes reported through handleChange are added to that event. fireEvent then hands
 * it to every registered listener and clears it. A second begin call before fireEvent fails the
 * precondition check.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public final class DocumentChangeTracker implements LineChangeListener {
   private final List listeners = new ArrayList();
   private final ManagedDocument document;
   private long version;
   private boolean recording;
   private DocumentChangeEvent pending;

   public DocumentChangeTracker(ManagedDocument document) {
      this.document = Preconditions.requireNonNull(document);
   }

   public final void handleChange(TextBlockLine inserted, TextBlockLine removed, LineChange change) {
      // Before startRecording, line changes are dropped. After it, a change that arrives with no
      // edit begun fails the null check.
      if(this.recording) {
         Preconditions.requireNonNull(this.pending);
         this.pending.recordEdit(removed, inserted, change);
      }
   }

   public final void startRecording() {
      this.recording = true;
   }

   public final long getVersion() {
      return this.version;
   }

   public final void addDocumentListener(DocumentListener listener) {
      this.listeners.add(listener);
   }

   public final void removeDocumentListener(DocumentListener listener) {
      this.listeners.remove(listener);
   }

   public final void beginInsert(int offset, int length) {
      boolean noPending = this.pending == null;
      Preconditions.check(noPending, "");
      // The version rises as the edit begins, so listeners already see the new value when the
      // event fires.
      ++this.version;
      this.pending = new DocumentChangeEvent(this.document, offset, length, DocumentEvent.EventType.INSERT);
   }

   public final void beginRemove(int offset, int length) {
      boolean noPending = this.pending == null;
      Preconditions.check(noPending, "");
      ++this.version;
      this.pending = new DocumentChangeEvent(this.document, offset, length, DocumentEvent.EventType.REMOVE);
   }

   public final void fireEvent() {
      Preconditions.requireNonNull(this.pending);
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         DocumentListener listener = (DocumentListener)iterator.next();
         if(this.pending.getType() == DocumentEvent.EventType.INSERT) {
            listener.insertUpdate(this.pending);
         } else if(this.pending.getType() == DocumentEvent.EventType.REMOVE) {
            listener.removeUpdate(this.pending);
         } else {
            boolean supported = false;
            Preconditions.check(false, "");
         }
      }

      // Clearing pending reopens the tracker for the next begin call, even when no listener is
      // registered.
      this.pending = null;
   }
}
