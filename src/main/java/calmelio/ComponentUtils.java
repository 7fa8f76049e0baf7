package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.MissingResourceException;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Static methods for Swing components.
 */
public final class ComponentUtils {
  /**
   * Created on the first call to getDefaultFont and shared by all callers after that.
   */
  private static Font defaultFont;

  /**
   * The shared instance of a empty border.
   */
  public static final EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);

  /**
   * Calculates the position of <code>component</code> so that it will be centered on the screen.
   *
   * @param component The Component to center.
   */
  public static void centerOnScreen(Component component) {
    // A width of zero or less means the component has not been sized yet, so its preferred size is
    // used instead.
    Dimension size = component.getSize();
    if (size.width <= 0) {
      size = component.getPreferredSize();
    }

    Rectangle bounds;
    // A component already shown on a screen is centered on that screen; otherwise the whole
    // desktop area is used.
    GraphicsConfiguration localConfiguration = component.getGraphicsConfiguration();
    if (localConfiguration != null) {
      bounds = localConfiguration.getBounds();
    } else {
      bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }
    // Example: bounds 0,0 1920x1080 and size 800x600 give location (560, 240).
    component.setLocation((bounds.width - size.width) / 2  + bounds.x, (bounds.height - size.height) / 2 + bounds.y);
  }

  /**
   * Fits the {@code Rectangle} parameter to the screen containing its center.
   *
   * @param bounds Bounds to fit.
   *
   * @return The same bounds modified if it was necessary.
   */
  public static Rectangle fitToScreen(final Rectangle bounds) {
    // Check out what screen it corresponds to:
    final Point leftTop = new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
    // The screen is chosen by the center of the rectangle, so a window mostly on one screen stays
    // there.
    final Rectangle maxBounds = getScreenBoundsAt(leftTop);
    ProviderRegistry.lookup("q.ui").debug("maxBounds " + maxBounds);

    // A rectangle larger than its screen in either direction is returned unchanged rather than
    // clamped.
    if (maxBounds == null) {
      return bounds;
    } else if (bounds.width > maxBounds.width || bounds.height > maxBounds.height) {
      return bounds;
    } else {
      int x = bounds.x,
          y = bounds.y;

      // Pushes the rectangle back inside the right and bottom edges first, then the left and top
      // edges. Example: screen 0,0 1920x1080 and x=1800, width=400 give x=1520.
      x = Math.min(x, maxBounds.x + maxBounds.width - bounds.width);
      y = Math.min(y, maxBounds.y + maxBounds.height - bounds.height);
      x = Math.max(x, maxBounds.x);
      y = Math.max(y, maxBounds.y);

      // A new rectangle is returned only if it moved; otherwise the caller gets back the same
      // instance.
      if (x != bounds.x || y != bounds.y) {
        return new Rectangle(x, y, bounds.width, bounds.height);
      } else {
        return bounds;
      }
    }
  }

  /**
   * Adjust <code>maxBounds</code> so that <code>childBounds</code> is included in it.
   *
   * @param childBounds Sub-rectangle whose bounds should be included in <code>maxBounds</code>. Not null.
   * @param maxBounds Rectangle whose bounds should include both the original bounds of <code>maxBounds</code> and the bounds of
   * <code>childBounds</code>. Not null.
   */
  public static void expandBounds(Rectangle childBounds, Rectangle maxBounds) {
    // Extends by the top-left and bottom-right corners, which covers the whole child rectangle.
    extendBounds(childBounds.x, childBounds.y, maxBounds);
    extendBounds(childBounds.x + childBounds.width, childBounds.y + childBounds.height, maxBounds);
  }

  /**
   * Adjust <code>maxBounds</code> so that it includes <code>(x,y)</code>.
   *
   * @param x X coordinate.
   * @param y Y coordinate.
   * @param maxBounds Existing bounds. Not null.
   */
  public static void extendBounds(int x, int y, Rectangle maxBounds) {
    // Each axis grows only on the side the point lies on. Example: bounds x=10, width=5 and x=4
    // give x=4, width=11.
    if (x < maxBounds.x) {
      maxBounds.width += (maxBounds.x - x);
      maxBounds.x = x;
    } else if (x > maxBounds.x + maxBounds.width) {
      maxBounds.width = x - maxBounds.x;
    }

    if (y < maxBounds.y) {
      maxBounds.height += (maxBounds.y - y);
      maxBounds.y = y;
    } else if (y > maxBounds.y + maxBounds.height) {
      maxBounds.height = y - maxBounds.y;
    }
  }

  /**
   * Returns the font used as the default for this application.
   *
   * @return The appropriate Font.
   */
  public static Font getDefaultFont() {
    if (defaultFont == null) {
      defaultFont = new Font("Monospaced", Font.PLAIN, 12);
    }
    return defaultFont;
  }

  /**
   * Bring <code>component</code> to the front, changing all necessary parent components.
   *
   * @param component Component to be put to front. May be <code>null</code>.
   */
  public static void bringToFront(Component component) {

    // Must run on the event thread because it changes selection and z-order of live components.
    EdtUtils.assertEventThread();
    if (component == null) {
      return;
    }

    // Bring to front recursively:
    Component parent;
    // Walks up to the top; each level makes the child visible inside its parent, so nested tabs,
    // cards and internal frames all show it.
    while ((parent = component.getParent()) != null) {
      if (parent instanceof JInternalFrame) {
        JInternalFrame parentInternalFrame = (JInternalFrame)parent;
        parentInternalFrame.toFront();
      } else if (parent instanceof JTabbedPane) {
        JTabbedPane tabbedPane = (JTabbedPane)parent;
        tabbedPane.setSelectedComponent(component);
      } else if (parent instanceof CardPanel) {
        CardPanel cardPane = (CardPanel)parent;
        cardPane.showComponent(component);
      }
      component = parent;
    }
  }

  /**
   * Same as <code>component.pack()</code> but keeps the size of <code>component</code>.
   *
   * @param window The Window to pack.
   * @param component The Component whose size to keep.
   */
  public static void packKeepingSize(Window window, Component component) {
    // Must run on the event thread because it packs and resizes the window.
    EdtUtils.assertEventThread();

    final Dimension oldSize = component.getSize();

    final Logger2 LOG = ProviderRegistry.lookup("q.ui");
    if (LOG.isDebugEnabled()) {
      LOG.debug("size before pack: " + oldSize);
    }

    window.pack();

    final Dimension newSize = component.getSize();
    if (LOG.isDebugEnabled()) {
      LOG.debug("size after pack: " + newSize);
    }

    // The window only ever grows back, never shrinks. Example: 400x300 before and 380x320 after
    // pack adds 20 to the width and nothing to the height.
    int addHeight = Math.max(oldSize.height - newSize.height, 0);
    int addWidth = Math.max(oldSize.width - newSize.width, 0);

    if (addHeight != 0 || addWidth != 0) {
      window.setSize(window.getWidth() + addWidth, window.getHeight() + addHeight);
      window.validate();
    }
  }

  /**
   * Checks if a component or one of its parent components contained in a {@code JTabbedPane} is actually selected.
   *
   * @param component Component to find the parent {@code JTabbedPane}.
   *
   * @return {@code true} if <code>component</code> is selected in its <code>JTabbedPane</code>.
   */
  public static boolean isSelectedInTabbedPane(Container component) {
    // Only the nearest enclosing JTabbedPane is checked; outer tab panes do not affect the result.
    Container previousComponent = component;
    Container parent = component.getParent();
    while (parent != null) {
      if (parent instanceof JTabbedPane) {
        JTabbedPane tabbedPane = (JTabbedPane)parent;
        return (tabbedPane.getSelectedComponent() == previousComponent);
      } else {
        previousComponent = parent;
        parent = parent.getParent();
      }
    }

    // Throws when no ancestor is a JTabbedPane, so callers must only use it inside one.
    throw new AppRuntimeException("No parent JTabbedPane found");
  }

  /**
   * Returns a bold variant of <code>font</code>.
   *
   * @param font Font to be transformed into a bold font.
   *
   * @return The transformed font.
   */
  public static Font toBold(Font font) {
    // Keeps name and size but drops any italic style.
    return new Font(font.getName(), Font.BOLD, font.getSize());
  }

  /**
   * Utility method to find a suitable focusable component contained in <code>component</code>, if existing.
   *
   * @param component Component which itself or one of its children must be focusable.
   *
   * @return The first focusable sub-component or itself.
   */
  public static JComponent findFocusable(JComponent component) {
    // Read-only text components are skipped here and their children searched instead.
    return findFocusableOrChild(component, false);
  }

  /**
   * Utility method to find the first suitable focusable component contained in <code>container</code>.
   *
   * @param container The container to be searched for focusable components.
   *
   * @return The first focusable component found in <code>container</code>. <code>null</code> if no such component exists.
   */
  public static JComponent findFirstFocusable(Container container) {
    Component[] children = container.getComponents();
    // Children are searched depth-first in container order; children that are not JComponents are
    // ignored.
    for (Component aChildren : children) {
      if (aChildren instanceof JComponent) {
        JComponent focusable = findFocusableOrChild((JComponent)aChildren, false);
        if (focusable != null) {
          return focusable;
        }
      }
    }
    return null;
  }

  /**
   * Request the focus for the first suitable component found in <code>component</code>. Read-only {@link JTextComponent text
   * components} are accepted.
   *
   * @param component The Component to search a focusable subcomponent in.
   */
  public static void requestFocusIfPossible(JComponent component) {
    JComponent focusable = findFocusableOrChild(component, true);
    if (focusable != null) {
      focusable.requestFocusInWindow();
    }
  }

  /**
   * Request the focus for the first suitable component found in <code>component</code> later when no more events are to be
   * dispatched.
   *
   * @param component Component to search a focusable component in.
   */
  public static void requestFocusLater(JComponent component) {
    // Unlike requestFocusIfPossible, read-only text components are not accepted here.
    JComponent componentToFocus = findFocusableOrChild(component, false);
    // Nothing is queued when no candidate exists or it already has the focus.
    if (componentToFocus == null || componentToFocus.hasFocus()) {
      return;
    }
    // Deferred until pending events are dispatched, so the request is not undone by focus changes
    // still in the queue.
    SwingUtilities.invokeLater(new FocusRequestTask(componentToFocus));
  }

  /**
   * Utility method to get a <code>String</code> label from a <code>Labeled</code> object.
   */
  public static String toText(Object value) {
    if (value == null) {
      // Null stays null instead of becoming the text "null".
      return null;
    }
    if (value instanceof Labeled) {
      return ((Labeled)value).getLabel();
    }
    return String.valueOf(value);
  }

  /**
   * Extract an <code>Icon</code> from <code>value</code>.
   *
   * @param value The object to convert into an icon.
   *
   * @return The icon or <code>null</code> if the value cannot be converted to an icon.
   */
  public static Icon toIcon(Object value) {
    // IconProvider is checked first, so an object that is both returns the provider's icon.
    if (value instanceof IconProvider) {
      return ((IconProvider)value).getIcon();
    }
    if (value instanceof Icon) {
      return (Icon)value;
    }
    return null;
  }

  /**
   * Run <code>corun</code> immediately if <code>component</code> is valid, or otherwise when it becomes valid.
   *
   * @param component Component to test validity and listen for hierarchy changes. Not null.
   * @param corun Runnable to run when the component is valid. Not null.
   */
  public static void runWhenValid(final JComponent component, final Runnable corun) {
    // If not yet valid, corun is handed to a hierarchy listener on component instead of running
    // now.
    if (component.isValid()) {
      corun.run();
      return;
    }
    component.addHierarchyListener(new OnUnparentedListener(corun, component));
  }

  /**
   * Returns the window containing <code>component</code>.
   *
   * @param component Component to search parent window in. Not null.
   *
   * @return Window containing <code>component</code>, or null if none.
   */
  public static Window getWindow(JComponent component) {
    Component parent = component.getParent();
    while (parent != null) {
      if (parent instanceof Window) {
        return (Window)parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  /**
   * Set the minimum and preferred sizes of <code>component</code> to <code>component</code>'s current preferred size.
   *
   * @param component Component whose preferred size is to be fixed.
   */
  public static void fixSizeToPreferred(JComponent component) {
    final Dimension preferredSize = component.getPreferredSize();
    setFixedSize(component, preferredSize);
  }

  /**
   * Sets the minimum and preferred sizes of <code>component</code> to <code>size</code>.
   *
   * @param component Component whose preferred size is to be changed.
   * @param size Dimension to set.
   */
  public static void setFixedSize(JComponent component, Dimension size) {
    component.setMinimumSize(size);
    component.setPreferredSize(size);
  }

  /**
   * Sets the preferred size of <code>component</code> to <code>size</code>, unless it is less than the existing minimum size. In
   * that case, sets the desired dimension higher, and in any event sets the preferred size to the new desired dimension.
   *
   * @param component Component whose preferred size is to be changed.
   * @param size Dimension to set.
   */
  public static void setPreferredSizeAtLeastMinimum(JComponent component, Dimension size) {
    // Each axis is raised separately. Example: minimum 100x20 and size 80x30 give 100x30; the
    // caller's Dimension is not modified.
    final Dimension min = component.getMinimumSize();
    if (min != null) {
      if (min.width > size.width || min.height > size.height) {
        size = new Dimension(Math.max(min.width, size.width), Math.max(min.height, size.height));
      }
    }
    component.setPreferredSize(size);
  }

  /**
   * Fixes the label's minimum and preferred size to what measureText needs, then puts the original
   * text back.
   */
  public static void setLabelTextForMeasure(final JLabel label, String measureText) {
    String oldText = label.getText();
    try {
      label.setText(measureText);
      final Dimension preferredSize = label.getPreferredSize();
      setFixedSize(label, preferredSize);
    } finally {
      // The original text is restored even if measuring throws.
      label.setText(oldText);
    }
  }

  /**
   * Cached class used to resolve icon resources.
   */
  private static Class componentClass;

  public static ImageIcon loadIcon(String resourcePath) {
    Class componentClass = ComponentUtils.componentClass;
    if (componentClass == null) {
      // The component type of a ComponentUtils array is ComponentUtils.class itself.
      ComponentUtils.componentClass = componentClass = new ComponentUtils[0].getClass().getComponentType();
    }
    // Relative paths resolve against this class's package; a missing resource throws instead of
    // returning null.
    final URL url = componentClass.getResource(resourcePath);
    if (url == null) {
      throw new MissingResourceException("Can't create URL (" + resourcePath + ")", "", resourcePath);
    }
    return new ImageIcon(url);
  }

  public static Color normalizeColor(Color color) {
    // On Mac, paint the color into an RGB image and read back the resulting pixel color.
    if (!PlatformInfo.isMacOs()) {
      return color;
    }
    // TYPE_INT_RGB has no alpha, so the returned color is always opaque.
    final BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    try {
      final Graphics graphics = image.getGraphics();
      try {
        graphics.setColor(color);
        graphics.fillRect(0, 0, 1, 1);
      } finally {
        graphics.dispose();
      }
      final int rgb = image.getRGB(0, 0);
      return new Color(rgb);
    } finally {
      image.flush();
    }
  }

  /**
   * Returns whether {@code container} has {@code component} as a direct child.
   *
   * @param container Container whose children are searched.
   * @param component Component to search for.
   *
   * @return {@code true} if {@code component} is a child of {@code container}.
   */
  public static boolean containsChild(Container container, Component component) {
    final Component[] componentsRef = container.getComponents();
    for (final Component aChild : componentsRef) {
      // Compares by identity and looks only at direct children.
      if (aChild == component) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the bounds of the screen containing the given point.
   *
   * @param point Point contained by the screen. Not null.
   *
   * @return The rectangle containing the point, usually a screen. Not null. In the case that multiple screens contain a the
   * point, any is returned. If no screen is found, any is returned.
   */
  public static Rectangle getScreenBoundsAt(final Point point) {
    final Logger2 LOG = ProviderRegistry.lookup("q.ui");
    LOG.debug("point " + point);
    final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
    final Collection/*<GraphicsDevice>*/ normalScreenDevices = getNormalScreenDevices(graphicsEnvironment);
    // With fewer than two raster screens the maximum window bounds are used, which leave out areas
    // such as task bars.
    if (normalScreenDevices.size() < 2) {
      return graphicsEnvironment.getMaximumWindowBounds();
    }

    Rectangle result = null;
    for (final Iterator devices = normalScreenDevices.iterator(); devices.hasNext(); ) {
      final GraphicsDevice device = (GraphicsDevice)devices.next();
      final GraphicsConfiguration configuration = device.getDefaultConfiguration();
      final Rectangle bounds = configuration.getBounds();
      LOG.debug("Bounds on screen: " + bounds.toString());
      // The first screen containing the point wins; if none contains it, the first screen in the
      // list is returned.
      if (bounds.contains(point)) {
        return bounds;
      }
      if (result == null) {
        result = bounds;
      }
    }

    Preconditions.requireNonNull(result);
    return result;
  }

  /**
   * Binds an action to a component by associating the action with the component's action-map and and the key stroke with the
   * component's InputMap.
   * This method is a convenience wrapper for {@link #bindActionKey(javax.swing.JComponent, javax.swing.Action,
   * KeyStroke, Object)}.
   *
   * @param component Component to bind action for.
   * @param action Action to bind.
   * @param keyStroke Key stroke threw which to trigger the action.
   */
  public static void bindAction(JComponent component, Action action, KeyStroke keyStroke) {
    // The action object itself serves as the ActionMap key.
    bindActionKey(component, action, keyStroke, action);
  }

  /**
   * Utility method to bind a Action with the key constructed from the actions accelerator and its name.
   *
   * @param component Component to bind action to.
   * @param action Action to bind to {@code component}.
   */
  public static void bindDefaultAction(JComponent component, Action action) {
    bindActionKey(component, action, ActionProperties.getAcceleratorKey(action), ActionProperties.getActionName(action));
  }

  /**
   * Binds an action to a component by associating the action with the component's action-map and and the key stroke with the
   * component's InputMap.
   *
   * @param component Component to bind action for.
   * @param action Action to bind.
   * @param keyStroke Key stroke threw which to trigger the action.
   * @param actionKey Key for the binding (either a key stroke or an action key).
   */
  public static void bindActionKey(JComponent component, Action action, KeyStroke keyStroke, final Object actionKey) {
    // The key stroke fires only while component has the focus.
    bindActionToMap(component, action, keyStroke, actionKey, JComponent.WHEN_FOCUSED);
  }

  /**
   * Binds an action to a component by associating the action with the component's action-map and and the key stroke with the
   * component's InputMap.
   *
   * @param component Component to bind action for.
   * @param action Action to bind.
   * @param keyStroke Key stroke threw which to trigger the action.
   * @param actionKey Key for the binding (either a key stroke or an action key).
   */
  public static void bindActionToMap(JComponent component, Action action, KeyStroke keyStroke, final Object actionKey, int mapCondition) {
    Preconditions.requireNonNull(component);
    Preconditions.requireNonNull(action);
    Preconditions.requireNonNull(keyStroke);
    Preconditions.requireNonNull(actionKey);

    final ActionMap actionMap = component.getActionMap();
    // actionKey must not yet be bound in component's ActionMap; ActionMap.get also looks into
    // parent maps.
    Preconditions.check(actionMap.get(actionKey) == null, "");
    actionMap.put(actionKey, action);

    final InputMap inputMap = component.getInputMap(mapCondition);

    inputMap.put(keyStroke, actionKey);
  }


  /**
   * Returns {@code true} if and only if {@code event} is a double click with the left mouse button.
   *
   * @param event Mouse event to query.
   *
   * @return {@code true} if and only if {@code event} is a double click with the left mouse button.
   */
  public static boolean isDoubleLeftClick(MouseEvent event) {
    // Exactly two clicks; a triple click does not match.
    return event.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(event);
  }

  /**
   * @param d1 Dimension to be compared.
   * @param d2 Dimension to be compared.
   *
   * @return The biggest available of the width values and the height values of {@code d1} and {@code d2}.
   */
  public static Dimension maxDimension(Dimension d1, Dimension d2) {
    return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
  }

  /**
   * Restores the frame if it is minimized, and brings it to the front of the screen.
   *
   * @param frame Frame to bring into focus.
   */
  public static void restoreAndFront(Frame frame) {
    final int state = frame.getExtendedState();
    // Only the iconified bit is cleared, so a maximized frame comes back maximized.
    if ((state & Frame.ICONIFIED) != 0) {
      frame.setExtendedState(state & ~Frame.ICONIFIED);
    }
    frame.toFront();
  }

  private ComponentUtils() {
  }

  private static JComponent findFocusableOrChild(JComponent component, final boolean allowReadonlyTextComponent) {
    if (component == null) {
      return null;
    }
    // A disabled or invisible component yields null without searching its children.
    if (!component.isEnabled() || !component.isVisible()) {
      return null;
    }
    // Labels are never returned, even when focusable; their children are searched instead.
    if (component.isFocusable() && !(component instanceof JLabel)) {
      if (component instanceof JTextComponent) {
        final JTextComponent jTextComponent = (JTextComponent)component;
        if (!jTextComponent.isEditable()) {
          // A read-only text component is skipped only when not allowed; then its children are
          // searched.
          if (!allowReadonlyTextComponent) {
            return findFirstFocusable(component);
          }
        }
      }
      return component;
    }
    return findFirstFocusable(component);
  }

  private static Collection/*<GraphicsDevice>*/ getNormalScreenDevices(final GraphicsEnvironment graphicsEnvironment) {
    final GraphicsDevice[] screenDevices = graphicsEnvironment.getScreenDevices();
    final Collection normalScreenDevices = new ArrayList(screenDevices.length);
    for (final GraphicsDevice aScreenDevice : screenDevices) {
      // Keeps only raster screens and leaves out other kinds of graphics devices.
      if (aScreenDevice.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
        normalScreenDevices.add(aScreenDevice);
      }
    }
    return normalScreenDevices;
  }

  /**
   * Returns whether {@code keyStroke} matches {@code modifiers} and {@code keyCode}.
   *
   * @param keyStroke Key stroke encoding the key index and its modifiers.
   * @param modifiers Modifiers to match.
   * @param keyCode Key code to match.
   *
   * @return {@code true} if and only if the pressed key code and modifiers match the encoded ones.
   */
  public static boolean matchesKey(final KeyStroke keyStroke, int modifiers, int keyCode) {
    // Only the stroke's modifiers are masked with 47; modifiers are compared as given, so they
    // must lie within that mask.
    return modifiers == (keyStroke.getModifiers() & 47) && keyCode == keyStroke.getKeyCode();
  }

  /**
   * Returns the first ancestor of the specified class, or {@code null} if this component has no ancestor of that type.
   *
   * @param component Component whose ancestor is searched. Not null.
   * @param type Ancestor class. Not null.
   *
   * @return Component whose first ancestor of the specified class, or {@code null} if this component has no ancestor of
   * that type.
   */
  public static Object findAncestorOfClass(Component component, Class type) {
    while (true) {
      // Starts at the parent, so component itself is never returned.
      Container parent = component.getParent();
      if (parent == null) {
        return null;
      }
      if (type.isInstance(parent)) {
        return parent;
      }
      component = parent;
    }
  }

  public static void convertPoint(final Point point, final Component source, final Component target) {
    // Goes through screen coordinates and changes point in place.
    SwingUtilities.convertPointToScreen(point, source);
    SwingUtilities.convertPointFromScreen(point, target);
  }

  public static JTextField getEditorTextField(JComboBox comboBox) {
    final Component editorComponent = comboBox.getEditor().getEditorComponent();
    // Throws ClassCastException if the combo box editor is not a JTextField.
    return (JTextField)editorComponent;
  }
}
