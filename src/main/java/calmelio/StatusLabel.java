/*
 * Wraps a JLabel used as a status line, with direct and deferred ways to update it. setTextNow and
 * setIconNow change the label at once and must run on the event thread, and setTextAsync does the
 * same from any thread and waits. The pending setters store a text or icon under the instance lock
 * and trigger a timer built around this label. flush reads both pending values under that lock and
 * then applies them.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class StatusLabel
  implements CheckOutOptions
{
  public static StatusLabel wrapLeft(String initialStatusText, JLabel label)
  {
    // 2 is SwingConstants.LEFT.
    label.setHorizontalAlignment(SwingConstants.LEFT);

    ComponentUtils.setLabelTextForMeasure(label, initialStatusText);

    return new StatusLabel(label);
  }

  /**
   * Same as wrapLeft, but aligned to the leading edge, which follows the component's orientation.
   */
  public static StatusLabel wrapLeading(String initialStatusText, JLabel label)
  {
    label.setHorizontalAlignment(SwingConstants.LEADING);

    ComponentUtils.setLabelTextForMeasure(label, initialStatusText);

    return new StatusLabel(label);
  }

  private final JLabel label;

  private final DelayTimer refresher;

  private String pendingText;

  private Icon pendingIcon;

  private StatusLabel(JLabel label)
  {
    this.label = label;

    refresher = new DelayedUpdateTask(this, 100, false);
  }

  /**
   * Quick successive calls only overwrite pendingText; the label gets whatever value is stored
   * when flush runs.
   */
  public final void setPendingText(String s)
  {
    synchronized (this)
    {
      pendingText = s;
    }

    refresher.trigger();
  }

  public final void setTextNow(String s)
  {
    EdtUtils.assertEventThread();
    label.setText(s);
  }

  public final void setTextAsync(String s)
  {
    // Blocks the caller until the setter has run on the event thread.
    EdtUtils.runAndWait(new StatusTextSetter(this, s));
  }

  public final void setPendingIcon(Icon icon)
  {
    synchronized (this)
    {
      pendingIcon = icon;
    }

    refresher.trigger();
  }

  public final void setIconNow(Icon icon)
  {
    EdtUtils.assertEventThread();
    label.setIcon(icon);
  }

  public final JComponent getComponent()
  {
    return label;
  }

  /**
   * Must run on the event thread because both setters assert it. The values are copied under the
   * lock and applied after it is released, and both are applied each time, so a pending icon that
   * was never set is applied as null.
   */
  static void flush(StatusLabel statusLabel)
  {
    String text;
    Icon icon;

    synchronized (statusLabel)
    {
      text = statusLabel.pendingText;
      icon = statusLabel.pendingIcon;
    }

    statusLabel.setTextNow(text);
    statusLabel.setIconNow(icon);
  }

  static JLabel getLabel(StatusLabel statusLabel)
  {
    return statusLabel.label;
  }
}
