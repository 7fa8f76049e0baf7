/*
 * Chooses the icon shown in a message dialog: the normal icon by default, or a large variant when
 * the Apple look and feel is active or the system property q.messageDialogs.largeIcon is true. The
 * large variant is either the shared large icon from UiResources or a 64 by 64 composite of this
 * object's large icon with the shared small icon laid over it.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Presentation icon pair for a message dialog.
 */
public final class MessageDialogIcon extends NamedIcon {

    private final Icon normalIcon;
    private final Icon largeIcon;

    MessageDialogIcon(String name, Icon normal, Icon large) {
        super(name);
        this.normalIcon = normal;
        this.largeIcon = large;
    }

    public Icon getIcon() {
        // Boolean.getBoolean reads a system property and is true only when its value is "true",
        // ignoring case.
        if (PlatformInfo.isAppleLookAndFeel() || Boolean.getBoolean("q.messageDialogs.largeIcon")) {
            if (this.largeIcon == null) {
                // Without an own large icon the shared one is used, and the normal icon is used if
                // that is null too.
                Icon large = UiResources.getLargeIcon();
                return (large != null ? large : this.normalIcon);
            } else {
                CompositeIcon compIcon = new CompositeIcon(64, 64);
                PaddedIcon largePadded = compIcon.addPart();
                largePadded.setIcon(this.largeIcon);

                Icon overlay = UiResources.getSmallIcon();
                if (overlay != null) {
                    PaddedIcon overlayPadded = compIcon.addPart();
                    overlayPadded.setIcon(overlay);
                    overlayPadded.setPadding(32, 32);
                }
                return compIcon;
            }
        }
        return this.normalIcon;
    }

}
