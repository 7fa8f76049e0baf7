package calmelio;

import java.awt.event.ActionListener;

/**
 * The tray icon or dock menu as the launcher sees it: it takes the listener that runs when the
 * icon is activated.
 */
public interface ActionRegistrar {
    void addActionListener(ActionListener listener);

    void setActionCommand(String command);
}
