package calmelio;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A {@link CloseableFrame} of one {@link WindowTracker}. It is either a top-level window or a
 * sub-frame of a {@link ManagedDialog} that shows a {@link DialogPage}. A sub-frame builds the
 * page when it is created, is listed in its dialog's {@link SubFrameContainer} while it is open
 * and releases the page when it closes.
 */
public class BaseFrame extends CloseableFrame {
  private final WindowTracker policy;
  private final SubFrameContainer container;
  private final DialogPage page;

  /**
   * Keeps the "window" menu of this frame's menu bar up to date; null while there is none.
   */
  private WindowMenuBuilder timer;

  protected BaseFrame(final WindowTracker policy) {
    this.policy = Preconditions.requireNonNull(policy);
    this.container = null;
    this.page = null;
  }

  public BaseFrame(final SubFrameContainer container, final DialogPage page) {
    this.container = Preconditions.requireNonNull(container);
    this.policy = container.getOwner().getPolicy();
    this.page = Preconditions.requireNonNull(page);
    page.setModel(this);
    open();
  }

  public final WindowTracker getPolicy() {
    return policy;
  }

  /**
   * The dialog this frame belongs to: its container's owner, or null for a top-level window.
   */
  public final ManagedDialog getOwnerDialog() {
    return container != null ? container.getOwner() : null;
  }

  static WindowMenuBuilder getTimer(final BaseFrame frame) {
    return frame.timer;
  }

  static void setTimer(final BaseFrame frame, final WindowMenuBuilder timer) {
    frame.timer = timer;
  }

  /**
   * Builds the "window" menu of this frame's menu bar; it lists the windows of the policy.
   */
  public final CustomMenuItemBuilder getWindowMenuProvider() {
    return new WindowMenuListener(this);
  }

  /**
   * Rebuilds the "window" menu, if this frame has one.
   */
  final void stopTimer() {
    if (timer != null)
      timer.rebuild();
  }

  /**
   * Attaches the frame to the stored bounds. Without stored bounds it takes its preferred size at
   * a free place among the policy's windows.
   */
  public final void setHandler(final WindowBounds bounds) {
    attachTo(bounds, policy.computeBounds(getPreferredSize(), this));
  }

  /**
   * Asks the page whether it may close; if so, the frame is disposed.
   */
  public boolean canClose(final boolean force) {
    if (page != null && !page.canClose(force))
      return false;
    dispose();
    return true;
  }

  /**
   * Installs the page's content, buttons and menu bar. The page calls this from its reload.
   */
  final void reload() {
    final JPanel panel = new JPanel(new BorderLayout());
    final JComponent buttons = page.createButtons();
    if (buttons != null)
      panel.add(buttons, BorderLayout.NORTH);
    panel.add(page.createContent(), BorderLayout.CENTER);
    setContentPane(panel);
    setJMenuBar(page.createMenuBar());
  }

  final void activate() {
    ComponentUtils.restoreAndFront(this);
  }

  /**
   * Drops the window menu builder; the page calls this from its deactivate.
   */
  final void deactivate() {
    if (timer != null)
      timer.clearItems();
    timer = null;
  }

  protected void onOpen() {
    if (page != null)
      page.reload();
  }

  protected void onOpening() {
    super.onOpening();
    if (container != null)
      container.addSubFrame(this);
  }

  protected void onCloseRequested() throws InvalidStateException {
    if (page != null && !page.canClose(false))
      throw new InvalidStateException();
    super.onCloseRequested();
  }

  protected void onClosed() {
    super.onClosed();
    if (page != null)
      page.deactivate();
    if (container != null && container.getSubFrames().contains(this))
      container.removeSubFrame(this);
  }
}
