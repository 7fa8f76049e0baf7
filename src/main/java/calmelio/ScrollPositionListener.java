package calmelio;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Once a page has loaded, scrolls back to the position kept for it in the history.
 */
final class ScrollPositionListener implements PropertyChangeListener
{
    private final HelpNavigator navigator;

    ScrollPositionListener(HelpNavigator navigator)
    {
        this.navigator = navigator;
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        final Point position = HelpNavigator.getScrollPosition(navigator);
        if (position != null)
        {
            HelpNavigator.getViewportOf(navigator).setViewPosition(position);
            HelpNavigator.clearScrollPosition(navigator, null);
        }
    }
}
