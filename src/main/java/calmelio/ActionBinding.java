/*
 * Ties a key binding map to a menu group and a named group, with an optional key stroke, label and
 * property map. The key stroke is the only field that can change after construction.
 */
package calmelio;

import java.util.Collections;
import java.util.Map;

import javax.swing.KeyStroke;

//
// Denotes binding of an action to a specific menu class.
//
final class ActionBinding {

    private final KeyBindingMap action;
    private final MenuGroup target;
    private final Map properties;
    private final String label;
    private final NamedValue group;

    private KeyStroke keyStroke;

    public ActionBinding(KeyBindingMap action,
                         MenuGroup target,
                         NamedValue group,
                         KeyStroke keyStroke,
                         String label,
                         Map properties) {

        // Action, target and group are required and checked here, while keyStroke, label and
        // properties are stored as given without any check.
        this.action = Preconditions.requireNonNull(action);
        this.target = Preconditions.requireNonNull(target);
        this.group = Preconditions.requireNonNull(group);
        this.keyStroke = keyStroke;

        this.label = label;
        this.properties = properties;

    }

    public KeyBindingMap getAction() {
        return action;
    }

    public MenuGroup getTarget() {
        return target;
    }

    public String getLabel() {
        return label;
    }

    public NamedValue getGroup() {
        return group;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    /**
     * Replaces the stroke given at construction, and null is accepted.
     */
    public void setKeyStroke(KeyStroke stroke) {
        this.keyStroke = stroke;
    }

    /**
     * Callers get a read-only view over the stored map, so they cannot change the bindings'
     * properties through this getter.
     */
    public Map getProperties() {
        return Collections.unmodifiableMap(properties);
    }

}
