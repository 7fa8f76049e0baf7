/*
 * Keeps the list of open managed dialogs for a menu bar provider. When the provider yields a menu
 * bar, a one-pixel undecorated frame carries it and is visible only while no dialog is registered.
 * register hides that frame, and removing the last dialog shows it again. The tracker also finds
 * the dialog result that handles a node, places new windows clear of existing ones, and closes all
 * dialogs on request.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

public final class WindowTracker
{
  private final Collection windows;

  private final MenuBarBuilder owner;
  private JFrame frame;
  private boolean autoClose = true;

  public WindowTracker(MenuBarBuilder pMaker)
  {
    windows = new ArrayList();
    EdtUtils.assertEventThread();
    owner   = Preconditions.requireNonNull(pMaker);

    JMenuBar  bar  = pMaker.createMenuBar();
    if (bar != null)
    {
      frame = new JFrame();
      frame.setUndecorated(true);
      frame.setJMenuBar(bar);
      frame.setBounds(0, 0, 1, 1);
      frame.setVisible(true);
    }
    else
      frame = null;
  }

  /**
   * A tracker that has a menu-bar frame, or that has autoClose off, is never disposable.
   */
  public final boolean isDisposable()
  {
    return (autoClose && (frame == null));
  }

  public final void setAutoClose(boolean pFlag)
  {
    autoClose = pFlag;
  }
  public final Collection getWindows()
  {
    return Collections.unmodifiableCollection(windows);
  }

  public final boolean containsTarget(Object pNode)
  {
    Preconditions.requireNonNull(pNode);

    return (findHandler(pNode) != null);
  }
  public final SubFrameContainer findHandler(Object pNode)
  {
    // Returns the first dialog result, in registration order, that allows the node; dialogs
    // without a result are skipped.
    Iterator it = Collections.unmodifiableCollection(windows).iterator();
    while (it.hasNext())
    {
      ManagedDialog           dlg   = (ManagedDialog) it.next();
      SubFrameContainer r     = dlg.getResult();

      if ((r != null) && r.isAllowed(pNode))
        return r;
    }

    return null;
  }

  public final Rectangle computeBounds(Dimension pSize, BaseFrame pDlg)
  {
    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle           max = env.getMaximumWindowBounds();

    // Dialogs and their sub frames, minus the window being placed, are the obstacles for
    // placement.
    Collection frames = collectWindows();
    frames.remove(pDlg);

    Rectangle[] f2 = new Rectangle[frames.size()];
    int         i  = 0;
    for (Iterator it = frames.iterator(); it.hasNext(); i++)
    {
      BaseFrame w = (BaseFrame) it.next();
      f2[i] = w.getBounds();
      // Bounds are shifted to the usable area's origin; e.g. a window at x 1300, with the area
      // starting at 1280, becomes x 20.
      f2[i].x -= max.x;
      f2[i].y -= max.y;
    }

    PlacementFinder finder = new PlacementFinder(max.getSize());
    Point           origin = finder.findPlacement(f2, pSize);

    return new Rectangle(origin, pSize);
  }

  public final boolean closeAll()
  {
    boolean all = true;
    boolean any;

    // A snapshot is iterated so the loop is not disturbed if closing a dialog changes the windows
    // list.
    Collection frames = new ArrayList(Collections.unmodifiableCollection(windows));
    any = (frames.size() > 0);

    for (Iterator it = frames.iterator(); it.hasNext(); )
    {
      ManagedDialog stc = (ManagedDialog) it.next();

      // Every dialog is asked even after one refuses; any refusal makes the call return false
      // without refreshing the owner.
      if (!stc.closeDialog(true))
        all = false;
    }
    if (!all)
      return false;

    // refreshAll runs only when there were dialogs, while refreshAndUpdate runs on every
    // successful close.
    if (any)
      owner.refreshAll();
    owner.refreshAndUpdate();

    return true;
  }

  final void refreshWindows()
  {
    Iterator it = collectWindows().iterator();
    while (it.hasNext())
    {
      BaseFrame w = (BaseFrame) it.next();
      // Stops the timer of every dialog and sub frame.
      w.stopTimer();
    }
  }

  final void register(ManagedDialog pDisplayer)
  {
    EdtUtils.assertEventThread();
    Preconditions.requireNonNull(pDisplayer);
    // Registering the same dialog twice fails this check; unregister instead requires the dialog
    // to be present.
    Preconditions.check(!windows.contains(pDisplayer), "");

    windows.add(pDisplayer);
    if (frame != null)
      frame.setVisible(false);
  }
  final void unregister(ManagedDialog pDisplayer)
  {
    EdtUtils.assertEventThread();
    Preconditions.requireNonNull(pDisplayer);
    Preconditions.check(windows.contains(pDisplayer), "");

    windows.remove(pDisplayer);
    // Further handling happens only when the last dialog leaves.
    if (windows.size() > 0)
      return;

    owner.refreshAll();

    // The menu-bar frame reappears; when there is no such frame and autoClose is on, the owner is
    // refreshed and updated instead.
    if (frame != null)
      frame.setVisible(true);
    else if (autoClose)
      owner.refreshAndUpdate();
  }

  private Collection collectWindows()
  {
    List coll = new ArrayList();

    Iterator it = windows.iterator();
    while (it.hasNext())
    {
      ManagedDialog dlg = (ManagedDialog) it.next();
      coll.add(dlg);

      // Each dialog's sub frames are listed right after the dialog.
      SubFrameContainer r = dlg.getResult();
      if (r != null)
        coll.addAll(r.getSubFrames());
    }

    return coll;
  }
}
