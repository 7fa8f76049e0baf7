/*
 * Collects output text from any thread in a locked buffer and shows it in a read-only text area.
 * write appends a line and triggers the DelayTimer. flushBuffer, which must run on the event
 * thread, moves the buffered text into the document, trims it to the configured line maximum and
 * places the caret. A popup offers the copyAction item, Copy and an Autoscroll toggle, and
 * createWindow wraps the area and a toolbar into a RadioOption.
 */
package calmelio;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Displays output
 */
public final class OutputPanel
  implements OutputSink {
  /**
   * Every access to the buffer holds its lock, because writers and the event thread share it.
   */
  private final StringBuffer buffer = new StringBuffer();
  private final JTextArea textArea;
  private final DelayTimer flusher;
  private final SmartAction copyAction;
  private final Preferences settings;
  /**
   * Autoscroll starts true, so new output scrolls to the end until the popup toggle changes it.
   */
  private boolean autoscroll = true;

  public OutputPanel(final Preferences settings) {
    this.settings = Preconditions.requireNonNull(settings);
    textArea = new JTextArea();
    textArea.setFont(ComponentUtils.getDefaultFont());
    textArea.setFocusable(true);
    textArea.setEditable(false);
    flusher = new DelayedRefresh(this, 100, false);
    copyAction = new ClearAllAction(this);
    final JPopupMenu popup = new JPopupMenu();
    popup.add(ActionButtonFactory.createMenuItem(copyAction));
    final SmartAction copyCommand = new CopyCommand(this);
    copyCommand.setName("Copy");
    copyCommand.setShortDescription(
      "Copies the selected content to the clipboard.");
    popup.add(ActionButtonFactory.createMenuItem(copyCommand));
    popup.addSeparator();
    final AutoscrollAction autoscroll = new AutoscrollAction(this);
    autoscroll.setName("Autoscroll");
    autoscroll.setShortDescription(
      "When selected, it automatically scrolls to the end.");
    autoscroll.setSelectable(true);
    autoscroll.setSelected(this.autoscroll);
    popup.add(ActionButtonFactory.createMenuItem(autoscroll));
    textArea.addMouseListener(new PopupTrigger(this, popup));
    // The area starts disabled, and flushBuffer enables it.
    setOutputEnabled(false);
  }

  public final void write(final String text) {
    synchronized (buffer) {
      buffer.append(text);
      // Each write becomes one newline-terminated line.
      buffer.append('\n');
    }
    flusher.trigger();
  }

  public final void setOutputEnabled(final boolean enabled) {
    textArea.setEnabled(enabled);
  }

  public final void clear() {
    synchronized (buffer) {
      // Only the displayed text is cleared; text still in the buffer appears on the next flush.
      textArea.setText(null);
    }
  }

  public final RadioOption createWindow(
    final LayoutGroup handler, final FocusGroupManager controller) {
    final ActionToolBarBuilder bar = ActionToolBarBuilder.create("output");
    bar.addButton(copyAction);
    final PopupScrollPane scrollPane = new PopupScrollPane(textArea);
    ComponentUtils.setFixedSize(scrollPane, new Dimension(100, 100));
    return RadioOption.create("Output", bar.getComponent(), scrollPane,
                              Collections.singleton(textArea),
                              Collections.EMPTY_SET, handler, "output",
                              controller);
  }

  static void flushBuffer(final OutputPanel frame) {
    EdtUtils.assertEventThread();
    final String tmp;
    synchronized (frame.buffer) {
      // The text is taken and the buffer emptied under the lock, so the document update runs
      // outside it.
      tmp = StringUtils.toStringAndClear(frame.buffer);
    }
    final int position = frame.textArea.getCaretPosition();
    final Document document = frame.textArea.getDocument();
    try {
      document.insertString(document.getLength(), tmp, null);
      final int maxMessages = frame.settings.getMaxCvsOutputLinesToKeep();
      final int contentLines = frame.textArea.getLineCount();
      if (contentLines > maxMessages) {
        final int start = frame.textArea.getLineStartOffset(contentLines - maxMessages);
        document.remove(0, start);
      }
    } catch (final BadLocationException ex) {
      Preconditions.logError("Exception occurred", ex);
    }
    // Without autoscroll the earlier caret offset is kept, clamped to the document length after
    // trimming.
    frame.textArea.setCaretPosition(
      frame.autoscroll
      ? document.getLength()
      : Math.min(position, document.getLength()));
    frame.textArea.setEnabled(true);
  }

  static JTextArea getTextArea(final OutputPanel frame) {
    return frame.textArea;
  }

  static boolean setAutoscroll(final OutputPanel frame, final boolean autoscroll) {
    frame.autoscroll = autoscroll;
    return autoscroll;
  }
}
