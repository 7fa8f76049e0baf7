/*
 * Progress display with a message label, a 0 to 100 progress bar and an optional stop button.
 * setValue, accept and setSelected hand their updates to task objects run through
 * EdtUtils.runAndWait. startWaiting and stopWaiting bracket a wait by switching the window cursor
 * to the wait cursor and back, so they must be called in that order. The static accessors expose
 * the widgets and stop action to other classes in the package.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public final class ProgressPanel implements DoubleListener, Selectable {
  /**
   * Flag read by isSelected; stopWaiting resets it and resetCancel reactivates it.
   */
  private final PendingFlag progressModel = new PendingFlag();
  private final JLabel messageLabel = new JLabel(DialogText.getPleaseWaitMessage());
  private final JProgressBar progressBar;
  private final SmartAction cancelAction;
  private final JButton cancelButton;
  private Cursor savedCursor;
  
  public ProgressPanel(boolean cancelable) {
    messageLabel.setFont(SystemFonts.smallFont());
    ComponentUtils.fixSizeToPreferred(messageLabel);
    progressBar = new JProgressBar(0, 100);
    // A non-cancelable panel leaves cancelAction and cancelButton null, which createPanel uses to
    // choose its layout; the stop action starts disabled.
    if(cancelable) {
      cancelAction = new OwnerCommand(this);
      cancelAction.setName(DialogText.getStopLabel());
      cancelAction.setEnabled(false);
      cancelButton = ActionButtonFactory.createButton(cancelAction);
      return;
    }
    cancelAction = null;
    cancelButton = null;
  }
  
  public final void setValue(double value) {
    EdtUtils.runAndWait(new SetProgressTask(this, value));
  }

  public final void accept(String text) {
    EdtUtils.runAndWait(new SetTextTask(this, text));
  }

  public final boolean isSelected() {
    return progressModel.isSelected();
  }

  public final void setSelected(boolean selected) {
    progressModel.setSelected(selected);
    EdtUtils.runAndWait(new EnableTask(this, selected));
  }

  public final JButton getCancelButton() {
    return cancelButton;
  }
  
  public final JComponent createPanel(boolean hasMultiSelector) {
    // No button: message above progress bar in one stretching column, with a small gap row between
    // them.
    if(cancelButton == null) {
      FormBuilder builder;
      (builder = new FormBuilder()).addColumnStretchOnResize();
      builder.addRow();
      builder.addSmallGapRow();
      builder.addRow();
      builder.add(messageLabel, 0, 0);
      builder.add(progressBar, 2, 0);
      return builder.getContainer();
    }
    // Multi-selector layout: label and bar span both columns, and the button sits in row 4, column
    // 1, below the bar.
    if(hasMultiSelector) {
      FormBuilder builder;
      (builder = new FormBuilder()).addColumnStretchOnResize();
      builder.addColumn();
      builder.addRow();
      builder.addSmallGapRow();
      builder.addRow();
      builder.addSmallGapRow();
      builder.addRow();
      builder.add(messageLabel, 0, 0, 1, 2);
      builder.add(progressBar, 2, 0, 1, 2);
      builder.add(cancelButton, 4, 1);
      return builder.getContainer();
    }
    // Default layout: label and bar stacked in the first column, and the button after a large gap
    // column, spanning all three rows.
    FormBuilder builder;
    (builder = new FormBuilder()).addColumnStretchOnResize();
    builder.addLargeGapColumn();
    builder.addColumn();
    builder.addRow(0, null);
    builder.addSmallGapRow();
    builder.addRow();
    builder.add(cancelButton, 0, 2, 3, 1, false, true, true, true);
    builder.add(messageLabel, 0, 0, 1, 1, false, true, true, true);
    builder.add(progressBar, 2, 0);
    return builder.getContainer();
  }
  
  public final void startWaiting() {
    messageLabel.setText(DialogText.getPleaseWaitMessage());
    progressBar.setValue(0);
    Window windowAncestor = SwingUtilities.getWindowAncestor(messageLabel);
    // Saves the current cursor for stopWaiting; the label must already be inside a window,
    // otherwise getWindowAncestor returns null.
    savedCursor = windowAncestor.getCursor();
    windowAncestor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }
  
  public final void stopWaiting() {
    progressModel.reset();
    SwingUtilities.getWindowAncestor(messageLabel).setCursor(savedCursor);
  }

  /**
   * Reactivates the flag while holding the panel's monitor.
   */
  static void resetCancel(ProgressPanel panel) {
    synchronized(panel) {
      panel.progressModel.activate();
    }
  }

  
  static JProgressBar progressBarOf(ProgressPanel panel) {
    return panel.progressBar;
  }
  
  static JLabel messageLabelOf(ProgressPanel panel) {
    return panel.messageLabel;
  }

  static SmartAction cancelActionOf(ProgressPanel panel) {
    return panel.cancelAction;
  }
  
  static JButton cancelButtonOf(ProgressPanel panel) {
    return panel.cancelButton;
  }
}
