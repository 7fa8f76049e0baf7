/*
 * Swing text UI for the Editor. It delegates view creation and background painting to the editor,
 * supplies a MarginCaret, and keeps the focus traversal keys in step with editability. installUI
 * and every change of the editable property recompute the forward and backward key sets and
 * install them through LookAndFeel.installProperty, called by reflection.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.View;

final class TextAreaUI extends BasicTextUI
{
  private final Editor editor;

  private boolean traversalKeysInstalled;

  public TextAreaUI(Editor editor)
  {
    super();
    this.editor = Preconditions.requireNonNull(editor);
  }

  protected final String getPropertyPrefix() {
    return "TextArea"; //NOTRANS
  }

  public final void installUI(JComponent c)
  {
    super.installUI(c);
    updateFocusTraversalKeys();
  }

  protected final void propertyChange(PropertyChangeEvent evt)
  {
    if("editable".equals(evt.getPropertyName())) //NOTRANS
    {
      updateFocusTraversalKeys();
    }
  }

  protected final Caret createCaret() {
    return new MarginCaret(this);
  }

  public final View create(Element elem) {
    return editor.createView(elem);
  }


  protected final void paintBackground(Graphics g)
  {
    CellPainter.paintBackground(editor, g);
  }

  public final boolean isKeysInstalled() {
    return traversalKeysInstalled;
  }

  private void updateFocusTraversalKeys()
  {
    final Set forward;
    final Set backward;
    // In an editable editor plain Tab has to reach the text, so only Ctrl+Tab and Ctrl+Shift+Tab
    // move focus. Read-only editors accept Tab with or without Ctrl.
    if(editor.isEditable())
    {
      forward = Collections.singleton(
        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK));
      backward = Collections.singleton(
        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
    }
    else
    {
      forward = buildTraversalKeys(0);
      backward = buildTraversalKeys(KeyEvent.SHIFT_MASK);
    }
    installTraversalKeys(editor, "focusTraversalKeysForward", forward);
    installTraversalKeys(editor, "focusTraversalKeysBackward", backward);
  }

  /**
   * With SHIFT_MASK the set holds Shift+Tab and Shift+Ctrl+Tab, and with 0 it holds Tab and
   * Ctrl+Tab.
   */
  private static Set buildTraversalKeys(int modifiers)
  {
    Set traversalKeys = new HashSet();
    traversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers));
    traversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,
      modifiers | KeyEvent.CTRL_MASK));
    return traversalKeys;
  }

  private static void installTraversalKeys(
    Editor editor, String propertyName, Set traversalKeys)
  {
    try
    {
      // installProperty leaves a property alone when the application has set it explicitly, and
      // looking it up by reflection lets the class load on runtimes that lack the method.
      final Method method = LookAndFeel.class.getMethod("installProperty", //NOTRANS
        new Class[] { JComponent.class, String.class, Object.class });
      method.invoke(null, new Object[] { editor, propertyName, traversalKeys });
    }
    catch(NoSuchMethodException e)
    {
      // Before Java 5 the method is absent and the keys are simply not installed; from Java 5 on,
      // its absence is treated as an error.
      if(JavaVersion.isAtLeast15()) throw new AppRuntimeException(e);
    }
    catch(IllegalAccessException e)
    {
      throw new AppRuntimeException(e);
    }
    catch(InvocationTargetException e)
    {
      throw new AppRuntimeException(e);
    }
  }

  /**
   * Returns the value just assigned.
   */
  static boolean setKeysInstalled(TextAreaUI ui, boolean installed) {
    return ui.traversalKeysInstalled = installed;
  }
}
