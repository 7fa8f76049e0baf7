/*
 * Registers each action id once, with its default key stroke, name and description. Every later
 * lookup depends on that registration. registerAction rejects default strokes outside an allowed
 * set of key codes, and on macOS also rejects a few fixed combinations. Actions flagged as
 * retained are also recorded, both overall and under every context passed in. applyActionTo copies
 * the stored name, description and id onto a SmartAction, and getActionName insists that a name
 * was stored.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;

public class KeyBindingRegistry
{
  /**
   * Maps action id to default KeyStroke. The value may be null, and the presence of the key marks
   * an id as registered.
   */
  private final Map keyStrokes;
  private final Map actionNames;
  private final Map actionDescriptions;
  /**
   * Ids registered as retained, read from outside through the static getRetainedActions.
   */
  private final Set retainedActions;
  /**
   * Maps a context object to the set of retained action ids registered for it.
   */
  private final Map actionsByContext;
  
  public KeyBindingRegistry()
  {
    keyStrokes = new HashMap();
    actionNames = new HashMap();
    actionDescriptions = new HashMap();
    retainedActions = new HashSet();
    actionsByContext = new HashMap();
  }
  
  public final String getActionName(NamedValue actionId)
  {
    String str = null;
    Preconditions.requireNonNull(actionId);
    // An unregistered id fails the requireNonNull check, with a message naming the id.
    Preconditions.requireNonNull(str = (String)actionNames.get(actionId), "name expected for " + actionId);
    return str;
  }
  
  public final void applyActionTo(SmartAction action, NamedValue actionId)
  {
    Preconditions.requireNonNull(action);
    Preconditions.requireNonNull(actionId);
    // Applying to an id that was never registered fails this check.
    Preconditions.check(actionNames.containsKey(actionId), "");
    action.setName((String)actionNames.get(actionId));
    action.setShortDescription((String)actionDescriptions.get(actionId));
    action.setId(actionId);
  }
  
  /**
   * Returns the live map, so changes by callers alter the registry itself.
   */
  public final Map getKeyStrokes()
  {
    return keyStrokes;
  }
  
  public final KeyBindingEditor createCommandLabel(String text)
  {
    Menu menu = new Menu(text);
    return new MenuEntryForwarder(this, menu);
  }
  
  public final void registerAction(NamedValue actionId, KeyStroke keyStroke, String name, String description, boolean retained, Object... contexts)
  {
    Preconditions.requireNonNull(actionId);
    Preconditions.requireNonNull(name);
    // A second registration of the same id is rejected, even when the first had a null stroke,
    // because the id is still a key in keyStrokes.
    Preconditions.check(!keyStrokes.containsKey(actionId), "");
    if (keyStroke != null)
    {
      // Only the key code is checked here, so modifiers do not matter: Ctrl+F5 passes because F5
      // lies within F1..F12.
      int i = keyStroke.getKeyCode();
      // only function, letter, digit, arrow and common editing keys may be bound by default
      boolean k;
      if (RangeUtil.isInRange(KeyEvent.VK_F1, i, KeyEvent.VK_F12)) {
        k = true;
      } else if (RangeUtil.isInRange(KeyEvent.VK_A, i, KeyEvent.VK_Z)) {
        k = true;
      } else if (RangeUtil.isInRange(KeyEvent.VK_0, i, KeyEvent.VK_9)) {
        k = true;
      } else if (RangeUtil.isInRange(KeyEvent.VK_LEFT, i, KeyEvent.VK_DOWN)) {
        k = true;
      } else if (PlatformInfo.isMacOs() ? i == KeyEvent.VK_HELP : i == KeyEvent.VK_INSERT) {
        k = true;
      } else {
        k = (i == KeyEvent.VK_ESCAPE) || (i == KeyEvent.VK_TAB) || (i == KeyEvent.VK_BACK_SPACE) || (i == KeyEvent.VK_ENTER) || (i == KeyEvent.VK_COMMA) || (i == KeyEvent.VK_PERIOD) || (i == KeyEvent.VK_MINUS) || (i == KeyEvent.VK_SPACE) || (i == KeyEvent.VK_HOME) || (i == KeyEvent.VK_PAGE_UP) || (i == KeyEvent.VK_DELETE) || (i == KeyEvent.VK_END) || (i == KeyEvent.VK_PAGE_DOWN) || (i == KeyEvent.VK_DIVIDE) || (i == KeyEvent.VK_MULTIPLY) || (i == KeyEvent.VK_SUBTRACT) || (i == KeyEvent.VK_ADD);
      }
      Preconditions.check(k, i + " should not be used by default (action id: " + actionId.toString() + ")");
      // On macOS, Insert and the strokes Meta+Comma, Meta+H and Meta+Alt+H are refused as
      // defaults.
      if (PlatformInfo.isMacOs())
      {
        Preconditions.check(i != KeyEvent.VK_INSERT, "");
        Preconditions.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, InputEvent.META_MASK)), "");
        Preconditions.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.META_MASK)), "");
        Preconditions.check(!Comparisons.equalsNullSafe(keyStroke, KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.META_MASK | InputEvent.ALT_MASK)), "");
      }
    }
    keyStrokes.put(actionId, keyStroke);
    actionNames.put(actionId, name);
    actionDescriptions.put(actionId, description);
    // A non-retained action stops here, and its contexts are ignored.
    if (!retained) {
      return;
    }
    retainedActions.add(actionId);
    int m = contexts.length;
    for (int i = 0; i < m; i++)
    {
      Object context = contexts[i];
      Set actionIds = null;
      // Each context's set is created the first time an action is retained for it.
      if ((actionIds = (Set)actionsByContext.get(context)) == null)
      {
        actionIds = new HashSet();
        actionsByContext.put(context, actionIds);
      }
      actionIds.add(actionId);
    }
  }
  
  protected final Set getActionsForContext(Object context)
  {
    Set actionIds = null;
    if ((actionIds = (Set)actionsByContext.get(context)) != null) {
      // Gives a read-only view. An unknown context yields null, not an empty set.
      return Collections.unmodifiableSet(actionIds);
    }
    return null;
  }
  
  static Set getRetainedActions(KeyBindingRegistry registry)
  {
    return registry.retainedActions;
  }
}
