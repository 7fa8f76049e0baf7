/*
 * Swing frame that sends window lifecycle events to hooks that subclasses can override, and copies
 * its position, size and maximized state into an attached WindowBounds. A close request goes
 * through onCloseRequested, which disposes by default but may throw InvalidStateException to
 * refuse. The later WINDOW_CLOSED removes the frame from a static map that links each WindowBounds
 * to its frames. attachTo may run only while no WindowBounds is attached. When other frames share
 * the same WindowBounds, attachTo moves the new frame to a free spot among the frames that are not
 * maximized.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
* A {@link javax.swing.JFrame} that has a <code>file-close</code>-action (bound to Cmd+W on Mac OS)
* and keeps its bounds and state in sync with an attached {@link WindowBounds}.
*/
public class CloseableFrame extends JFrame {
    private static final Logger2 log = ProviderRegistry.lookup("q.frame");
    /**
     * Identity map from each WindowBounds to the identity set of frames attached to it. attachTo
     * adds a frame and onClosed removes it, and a set that becomes empty loses its key, so the
     * packing loop only sees attached frames.
     */
    private static final Map windowOwners = CustomHashMap.newIdentityMap();

  public static final NamedValue closeAction =
    NamedValue.of("file-close");
    
  
  /**
   * On Mac OS this is Cmd+W. On other platforms it stays null, so the close action is registered
   * without a keystroke.
   */
  private static KeyStroke closeKey =
    PlatformInfo.isMacOs() ?
      KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.META_MASK) :
      null;


  public static void registerActions(final KeyBindingRegistry registry) {
    registry.registerAction(closeAction, closeKey,
        DialogText.getCloseLabel(), "Close this window.", true, new Object[0]);
  }
  
  private boolean opened;
  /**
   * Set when the window opens and cleared after an accepted close, so onCloseRequested runs once
   * per opening. A CLOSING event that arrives before opening skips the hook.
   */
  private boolean closePending;


  private WindowBounds owner;

	/**
	 * Whether {@link #dispose()} was called before.
	 */
	private boolean disposed;

  public CloseableFrame() {
    if(!DebugStrings.isNotDebugUtils())
			EdtUtils.assertEventThread();
    // Enabling these masks makes processWindowStateEvent and processComponentEvent receive events
    // even when no listeners are registered.
    enableEvents(AWTEvent.WINDOW_STATE_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
    // The close button never hides the frame by itself; closing is decided only in
    // processWindowEvent.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
  }

	public String toString() {
    return getTitle() + " (" + getClass().getName() + ")";
	}

  protected JRootPane createRootPane() {
    return new MinSizeRootPane(this);
  }

	public final void show() {
		// A disposed frame must not be shown again.
		Preconditions.check(!disposed, "");
		super.show();
  }

  public final void setDefaultCloseOperation(final int defaultCloseOperation) {
		super.setDefaultCloseOperation(defaultCloseOperation);
	}

  protected void processComponentEvent(final ComponentEvent componentEvent) {
    // Only a frame that is neither horizontally nor vertically maximized writes its bounds, so the
    // stored rectangle keeps the unmaximized size.
    if (owner != null && ((getExtendedState() & Frame.MAXIMIZED_BOTH) == 0))
      switch (componentEvent.getID()) {
        case ComponentEvent.COMPONENT_MOVED:
          owner.setBounds(getBounds());
   				break;
        case ComponentEvent.COMPONENT_RESIZED:
          // On Mac OS, a resize resets the stored state to normal.
          if (PlatformInfo.isMacOs())
            owner.setState(Frame.NORMAL);
					owner.setBounds(getBounds());
          break;
      }
		super.processComponentEvent(componentEvent);
	}

  protected void processWindowStateEvent(final WindowEvent windowEvent) {
    if (owner != null) {
      switch (windowEvent.getID()) {
        case WindowEvent.WINDOW_STATE_CHANGED:
          // Only the maximize bits are kept. For example, ICONIFIED|MAXIMIZED_BOTH is stored as
          // MAXIMIZED_BOTH, and a plain iconified state is stored as 0.
          owner.setState(getExtendedState() & Frame.MAXIMIZED_BOTH);
          break;
      }
    }
		super.processWindowStateEvent(windowEvent);
	}
  protected void processWindowEvent(final WindowEvent windowEvent) {
    switch (windowEvent.getID()) {
      case WindowEvent.WINDOW_OPENED:
				onOpening();
        // Arms the close hook only once the window has actually opened.
        closePending = true;
        break;
      case WindowEvent.WINDOW_CLOSING:
        // give the windows the chance to ignore.
        try {
          // A refusing subclass throws before closePending is cleared, so a later close request
          // calls the hook again.
          if (closePending)
            onCloseRequested();
          closePending = false;
        } catch (InvalidStateException e) {
          // closing was refused, the event is dropped.
          return;
        }
        break;
      case WindowEvent.WINDOW_CLOSED:
        onClosed();
        break;
      case WindowEvent.WINDOW_ACTIVATED:
        WindowActivationManager.getInstance().windowActivated(this);
        log.debug("activated " + this);
        break;
      case WindowEvent.WINDOW_DEACTIVATED:
        WindowActivationManager.getInstance().windowDeactivated(this);
        break;
    }

    super.processWindowEvent(windowEvent);
  }

	/**
	 * super.dispose runs on every call, but the synchronized flag lets onDisposed run only the
	 * first time, even when two threads dispose together.
	 */
	public void dispose() {
		try {
      super.dispose();
		} catch (IllegalStateException e) {
			// ignored
		}
		synchronized (this) {
      if (disposed)
        return;
      disposed = true;
    }
    onDisposed();
	}

	public final void setModified(final boolean modified) {
		// windowModified is the Mac OS root pane client property that marks a window as having
		// unsaved changes.
		getRootPane().putClientProperty("windowModified", modified);
	}

	public final SmartAction createHandle() {
    return new CleanupAction(this);
	}
	
	public final void open() {
		// If onOpen throws, opened stays false and the next call tries again.
		if (opened)
			return;
		onOpen();
		opened = true;
	}
	
	public final void attachTo(final WindowBounds windowBounds, final Rectangle defaultBounds) {
		Preconditions.requireNonNull(windowBounds);
		Preconditions.requireNonNull(defaultBounds);
		Preconditions.check(owner == null, "");
		owner = windowBounds;
    // Register this window for its bounds owner.
    Set owned;
    if ((owned = (Set)windowOwners.get(owner)) == null) {
      owned = new IdentityHashSet(EqualityMatcher.STRICT);
      windowOwners.put(owner, owned);
    }
    owned.add(this);
    // The first frame of a WindowBounds keeps the stored position, and each further frame is
    // packed elsewhere so the frames do not cover one another.
    boolean saveBounds = owned.size() == 1;
		// Negotiate intial position
		Rectangle bounds = windowBounds.getBounds2();
		if (bounds == null) {
      bounds = defaultBounds;
      // A missing stored rectangle is replaced by the default, which is also written back to the
      // WindowBounds.
      windowBounds.setBounds(defaultBounds);
    }
    // Fit to main screen
    bounds = ComponentUtils.fitToScreen(bounds);
		if (!saveBounds) {
			// Find a free position among the other normal windows
      final Point location = bounds.getLocation();
      final Rectangle screenBounds = ComponentUtils.getScreenBoundsAt(location);
      final RectanglePacker packer = new RectanglePacker(screenBounds);
      // Every attached frame under every WindowBounds counts as an obstacle, except this frame and
      // frames that are maximized.
      for (Iterator i = windowOwners.keySet().iterator(); i.hasNext();) {
        final Set others = (Set)windowOwners.get(i.next());
        for (Iterator j = others.iterator(); j.hasNext();) {
          final CloseableFrame window = (CloseableFrame) j.next();
          if (window != this && ((window.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0))
            packer.add(window.getBounds());
        }
      }				
      bounds.setLocation(packer.findPosition(bounds.getSize()));
		}
    setBounds(bounds);
		int windowState = windowBounds.getState();
		// State 0 is NORMAL, which a new frame already has, so only a stored maximized state needs
		// applying.
		if (windowState != 0)
			setExtendedState(windowState);
  }

  public final void requestClose() {
    // Calls processWindowEvent directly instead of posting to the event queue, so the refusal
    // check and onCloseRequested run before this method returns.
    processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
  }
  
  protected void onDisposed() {}
	
	protected void onOpen() {}

	protected void onOpening() {
    log.debug("opening " + this);
  }
	
	protected void onCloseRequested() throws InvalidStateException {
    // The default accepts by disposing; disposing is what later produces the WINDOW_CLOSED event
    // that reaches onClosed.
    dispose();
  }

  protected void onClosed() {
		log.debug("closed " + this);
		if (owner != null) {
      final Set owned = (Set)windowOwners.get(owner);
      Preconditions.requireNonNull(owned);
      boolean bounced = owned.remove(this);
      // The frame must be in its owner's set; otherwise attachTo and onClosed did not run in step.
      Preconditions.check(bounced, "");
			if (owned.isEmpty())
        windowOwners.remove(owner);
			owner = null;
		}
	}

  private static Class dimensionClass;
	
	protected final void applySize(final Dimension preferredSize) {
		// Before Java 1.5 the size is left unchanged.
		if (!JavaVersion.isAtLeast15())
      return;
    try {
      // The setters are found by reflection, and the same Dimension becomes both the minimum and
      // the preferred size; the Dimension class is cached in dimensionClass after the first
      // lookup.
      Method m = getClass().getMethod(
          "setMinimumSize", new Class[]{
            dimensionClass != null ? dimensionClass : (dimensionClass = new Dimension[0].getClass().getComponentType())});
      m.invoke(this, new Object[]{preferredSize});
      m = getClass().getMethod(
          "setPreferredSize", new Class[]{
            dimensionClass != null ? dimensionClass : (dimensionClass = new Dimension[0].getClass().getComponentType())});
      m.invoke(this, new Object[]{preferredSize});
		} catch (NoSuchMethodException e) {
      throw new AppRuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new AppRuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new AppRuntimeException(e);
    }
	}
}
