/*
 * Loads the change report's icons once, when the class is first used, and hands them out through
 * static getters.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the change report.
 */
public final class ChangeReportIcons {

    private static final Icon viewUnchangedIcon;

    static {
        viewUnchangedIcon = loadIcon("view-unchanged.png");
    }

    public static Icon getViewUnchangedIcon() {
        return viewUnchangedIcon;
    }

    private ChangeReportIcons() {
    }

    /**
     * Icons are read from the change report image folder; a missing resource is logged and ends
     * the process, so the return after exit is never reached.
     */
    private static ImageIcon loadIcon(String iconName) {
        try {
            return ComponentUtils.loadIcon("/images/changereport/" + iconName);
        } catch (MissingResourceException mre) {
            Preconditions.logError("Exception occurred", mre);
            System.exit(1);
            return null;
        }
    }

}
