package calmelio;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * A frame that shows the component of one {@link QDialogBase}. It is the pane the controller
 * reports its result to: a result, like the user closing the window, cancels the frame.
 */
public abstract class ControllerFrame extends CloseableFrame implements DialogPaneHost {
  private final QDialogBase controller;

  protected ControllerFrame(final QDialogBase controller, final Image windowImage) {
    this.controller = Preconditions.requireNonNull(controller);
    setIconImage(windowImage);
  }

  public final QDialogBase getController() {
    return controller;
  }

  /**
   * Readies the frame for showing, on the event thread: builds the controller's component into it
   * and gives it the controller's title and stored bounds, or centres it at its packed size.
   */
  final void stop() {
    EdtUtils.assertEventThread();
    controller.show();
    setContentPane(controller.createComponent());
    getRootPane().setDefaultButton(controller.getDefaultButton());
    controller.reset();
    setTitle(controller.getName());
    setResizable(controller.isVisible());
    ComponentUtils.packKeepingSize(this, controller.createComponent());
    final Rectangle bounds = controller.getDialogManager().getBounds2();
    if (bounds != null)
      setBounds(bounds);
    else
      setLocationRelativeTo(null);
  }

  /**
   * The controller has reported its result.
   */
  public final void execute() {
    try {
      cancel();
    } catch (InvalidStateException e) {
      // refused: the frame stays open
    }
  }

  protected final void onCloseRequested() throws InvalidStateException {
    cancel();
  }

  /**
   * Takes the frame off the screen. Subclasses end what waits for the frame.
   */
  protected void cancel() throws InvalidStateException {
    setVisible(false);
  }
}
