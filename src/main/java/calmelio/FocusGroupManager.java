package calmelio;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Tracks which group of components is active (has the focus) and notifies listeners when the
 * active group changes or becomes enabled or disabled.
 */
public final class FocusGroupManager implements FocusListener, PropertyChangeListener {

    private static final Logger2 log = ProviderRegistry.lookup("q.multicomponent.focus");

    private final List listeners = new ArrayList();

    /**
     * Maps each registered component to its focus group.
     */
    private final Map componentGroups = new HashMap();

    private NamedTagSet activeGroup;

    public final void focusGained(final FocusEvent ev) {
        final Component comp = ev.getComponent();
        // Focus arriving at a disabled component doesn't change the active group.
        if (!comp.isEnabled()) {
            return;
        }
        // An unregistered component maps to null, which clears the active group.
        final NamedTagSet destGroup = (NamedTagSet)componentGroups.get(comp);
        final NamedTagSet sourceGroup = (NamedTagSet)componentGroups.get(ev.getOppositeComponent());
        if (log.isDebugEnabled()) {
            log.debug("Component " + destGroup + " gained focus from " + sourceGroup);
        }
        updateActive(destGroup);
    }

    public final void focusLost(final FocusEvent ev) {
        final NamedTagSet destGroup = (NamedTagSet)componentGroups.get(ev.getComponent());
        final NamedTagSet sourceGroup = (NamedTagSet)componentGroups.get(ev.getOppositeComponent());
        // Temporary losses, such as to another window, keep the group.
        if (ev.isTemporary()) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug("Component " + destGroup + " lost focus to " + sourceGroup);
        }
        // Passes the group of the component losing focus, so that group stays or becomes active.
        // Only focusGained switches to a different group.
        updateActive(destGroup);
    }

    public final void propertyChange(final PropertyChangeEvent evt) {
        final NamedTagSet source = (NamedTagSet)componentGroups.get(evt.getSource());
        if (source == null)
            return;
        // Only "enabled" changes of the active group's included components matter. Changes in
        // other groups produce no notification.
        if (activeGroup == source) {
            final String property = evt.getPropertyName();
            if (property.equals("enabled")) {
                // A null new value counts as disabled.
                final boolean enabled = Comparisons.equalsNullSafe(evt.getNewValue(), Boolean.TRUE);
                if (enabled) {
                    // Determine if something already has focus.  If not, move focus to the
                    // active group.
                    boolean focused = false;
                    for (final Iterator it = source.getIncluded().iterator(); it.hasNext();) {
                        final JComponent pane = (JComponent)it.next();
                        if (pane.isEnabled() && pane.hasFocus()) {
                            focused = true;
                            break;
                        }
                    }
                    if (!focused) {
                        setActiveGroup(source);
                    }
                }
                // Listeners get the group while one of its included components is enabled, and
                // null when none remains enabled.
                notifyListeners(enabled || hasEnabledComponent(source) ? source : null);
            }
        }
    }

    /**
     * Retrieves the active focus group. This is null if there is no active group or if all
     * components in that group are disabled.
     * 
     * @return focus group that was last active
     */
    public final NamedTagSet getActiveGroup() {
        if (activeGroup == null)
            return null;
        if (hasEnabledComponent(activeGroup))
            return activeGroup;
        return null;
    }

    /**
     * Explicitly changes the given group to the active state and requests the focus for the first
     * enabled component in the focus group.
     */
    public final void setActiveGroup(final NamedTagSet focusGroup) {
        // activeGroup is set before focus is requested. The focusGained that follows therefore
        // sees no change and notifies nobody.
        activeGroup = focusGroup;
        for (final Iterator it = focusGroup.getIncluded().iterator(); it.hasNext();) {
            final JComponent pane = (JComponent)it.next();
            if (pane.isEnabled()) {
                pane.requestFocusInWindow();
                break;
            }
        }
    }

    /**
     * @param group
     *            registers a group that can be switched into
     */
    public final void register(final NamedTagSet group) {
        // The group must not be registered yet
        Preconditions.check(!componentGroups.containsValue(group), "");

        // Listen for property changes of the included components
        for (final Iterator it = group.getIncluded().iterator(); it.hasNext();) {
            final JComponent ref = (JComponent)it.next();
            ref.addPropertyChangeListener(this);
        }

        // Focus is tracked for all components. Only included ones report enabled changes and count
        // in hasEnabledComponent.
        for (final Iterator it2 = group.getAll().iterator(); it2.hasNext();) {
            final JComponent component = (JComponent)it2.next();
            componentGroups.put(component, group);
            component.addFocusListener(this);
        }

        // The first registered group is active until focus moves.
        if (activeGroup == null)
            activeGroup = group;
    }

    public final void addListener(final LongListener listener) {
        listeners.add(listener);
    }

    /**
     * Makes the given group active and notifies the listeners if it changed.
     */
    private void updateActive(final NamedTagSet newGroup) {
        // Groups are compared by identity.
        if (activeGroup == newGroup) {
            // No state change
            return;
        }
        activeGroup = newGroup;
        notifyListeners(newGroup != null && hasEnabledComponent(newGroup) ? newGroup : null);
    }

    /**
     * @param notify
     * the group passed to all listeners
     */
    private void notifyListeners(final NamedTagSet notify) {
        // Listeners are called in the order they were added.
        for (final Iterator it2 = listeners.iterator(); it2.hasNext();) {
            final LongListener listener = (LongListener)it2.next();
            listener.onEvent(notify);
        }
    }

    /**
     * @param pane
     * @return True if any included component of the group is enabled
     */
    private static boolean hasEnabledComponent(final NamedTagSet pane) {
        // Components that appear only in getAll are not counted.
        for (final Iterator it2 = pane.getIncluded().iterator(); it2.hasNext();) {
            final JComponent component = (JComponent)it2.next();
            if (component.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
