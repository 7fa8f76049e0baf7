/*
 * Reads and writes standard entries of a Swing Action's property map through typed accessors, and
 * picks the platform shortcut modifier. Each getter casts the stored Object to KeyStroke, Icon or
 * String. The two boolean reads count only Boolean.TRUE as true, so an absent or non-Boolean value
 * yields false. The class holds only static methods and cannot be instantiated.
 */
package calmelio;

import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Accessors for properties of {@link javax.swing.Action}s.
 *
 */
public final class ActionProperties {
    public static KeyStroke getAcceleratorKey(final Action action) {
        // An absent entry returns null, but a value of another type stored under this key makes
        // the cast throw ClassCastException.
        return (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
    }

    public static void setAcceleratorKey(final Action action, final KeyStroke value) {
        action.putValue(Action.ACCELERATOR_KEY, value);
    }

    public static boolean isSelectable(final Action action) {
        // The key is a plain string rather than an Action constant, so only values stored under
        // exactly this name are seen.
        return Boolean.TRUE.equals(action.getValue("Selectable"));
    }

    public static boolean isSelected(final Action action) {
        return Boolean.TRUE.equals(action.getValue("Selected"));
    }

    public static Icon getSmallIcon(final Action action) {
        return (Icon)action.getValue(Action.SMALL_ICON);
    }

    public static String getActionName(final Action action) {
        return (String)action.getValue(Action.NAME);
    }

    public static String getShortDescription(final Action action) {
        return (String)action.getValue(Action.SHORT_DESCRIPTION);
    }

    /**
     * Returns the modifier mask: meta on macOS, alt elsewhere.
     *
     * @return The modifier mask.
     */
    public static int getShortcutModifier() {
        return PlatformInfo.isMacOs() ? InputEvent.META_MASK : InputEvent.ALT_MASK;
    }

    private ActionProperties() {
    }
}
