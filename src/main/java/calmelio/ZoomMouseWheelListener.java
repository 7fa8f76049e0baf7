package calmelio;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Mouse wheel listener for a diff panel. When one of the panel's two views
 * has the focus, rotating the wheel up moves to the previous position found
 * from the caret, rotating it down moves to the next one. The mouse's
 * relative vertical position is passed on with the new position.
 */
public final class ZoomMouseWheelListener implements MouseWheelListener {


  private final FocusGroup source;
  private final DiffPanel component;


  /**
   * Registers an instance of itself with the diff panel as its mouse wheel
   * listener.
   */
  public static void install (DiffPanel component, FocusGroup source) {
    MouseWheelListener listener = new ZoomMouseWheelListener (component, 
      source);
    component.addMouseWheelListener (listener);
  }

  
  private ZoomMouseWheelListener (DiffPanel component, FocusGroup source) {
    this.component = component;
    this.source = source;
  }
  
  // MouseWheelListener implementation.

  public final void mouseWheelMoved (MouseWheelEvent e) {
    // Negative rotation (wheel up) moves to the previous position and positive rotation to the
    // next one; zero rotation does nothing.
    if (e.getWheelRotation() < 0) {
      if (isTargetActive()) {
        EditorViewport target = source.getFocused();
        
        if (target != null) {
          // Nothing happens without a focused view or a caret. A caret that is not a DiffTextLine
          // throws ClassCastException.
          DiffTextLine caret = (DiffTextLine) target.getCaretToken();
          
          if (caret != null) {
            LineRootElement docElt = target.getDocument().getBuffer();
            LinePair point = TreeNavigation.findPrevious (
              caret, docElt, (DiffNavigationSource)
              target.getDocument().getSource());
            
            // When there is no earlier position, the focus and view stay as they are.
            if (point != null) {
              double scrollY = getRelativeY(e);
              FocusHelper.focusComponent (target, MergePointBuilder.buildPoint (point,
                (LineMapper) target.getDocument().getSource(), scrollY));
            }
          }
        }
      }
      return;
    }
    
    if (e.getWheelRotation() > 0) {
      if (isTargetActive()) {
        EditorViewport target = source.getFocused();
        
        if (target != null) {
          DiffTextLine caret = (DiffTextLine) target.getCaretToken();
          
          if (caret != null) {
            LinePair point = TreeNavigation.findNext (
              caret, target.getDocument().getBuffer(),
              (DiffNavigationSource) target.getDocument().getSource());
            
            // When there is no later position, the focus and view stay as they are.
            if (point != null) {
              double scrollY = getRelativeY(e);
              FocusHelper.focusComponent (target, MergePointBuilder.buildPoint (point,
                (LineMapper) target.getDocument().getSource(), scrollY));
            }
          }
        }
      }
    }
  }
  
  
  private boolean isTargetActive() {
    EditorViewport target = source.getFocused();
    
    // Compared by identity, so a view of another panel never counts as a target.
    if (target == component.getRightView()) return true;
    if (target == component.getLeftView())  return true;

    // Only the two views of this panel are targets.
    return false;
  }

  
  private double getRelativeY (MouseWheelEvent e) {
    EditorViewport target = source.getFocused();
    if (target == null) return 0;
    // Example: y = 150 in a view 300 high gives 0.5; the result is then clamped to the range 0 to
    // 1, so y = -20 gives 0.
    double scrollY = e.getY() / ((double) target.getHeight());
    scrollY = RangeUtil.clampFraction (0.0, scrollY, 1.0);
    return scrollY;
  }

} // ZoomMouseWheelListener
