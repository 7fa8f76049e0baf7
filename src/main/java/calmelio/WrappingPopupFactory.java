package calmelio;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * A popup factory that wraps the popups of another factory using {@link ShadowPopup}.
 *
 */
public final class WrappingPopupFactory extends PopupFactory {
    /** Client property key of the screen image under the bottom shadow of a popup. */
    public static final Object BOTTOM_LEFT_IMAGE_KEY = new Object();

    /** Client property key of the screen image under the right shadow of a popup. */
    public static final Object TOP_RIGHT_IMAGE_KEY = new Object();

    /** The popup factory being decorated. */
    private final PopupFactory delegate;

    /**
     * Installs a {@link WrappingPopupFactory} unless one is already installed.
     */
    public static void install() {
        final PopupFactory previous = PopupFactory.getSharedInstance();

        // Repeated install calls do not nest one wrapper inside another.
        if (previous instanceof WrappingPopupFactory) {
            return;
        }
        PopupFactory.setSharedInstance(new WrappingPopupFactory(previous));
    }

    /**
     * Uninstalls any {@link WrappingPopupFactory}.
     */
    public static void uninstall() {
        final PopupFactory previous = PopupFactory.getSharedInstance();

        if (!(previous instanceof WrappingPopupFactory)) {
            return;
        }
        // This restores the factory that was shared when install ran. If the shared factory is not
        // a wrapper, it is left alone.
        PopupFactory.setSharedInstance(((WrappingPopupFactory)previous).delegate);
    }

    /**
     * Creates a new popup factory that wraps the popups of the specified one.
     *
     * @param delegate The delegate to which to forward all requests.
     */
    private WrappingPopupFactory(final PopupFactory delegate) {
        this.delegate = delegate;
    }

    public final Popup getPopup(final Component owner, final Component contents, final int x, final int y) {
        // The delegate creates the popup with the same arguments, and ShadowPopup.obtain receives
        // that popup together with them.
        return ShadowPopup.obtain(owner, contents, x, y, delegate.getPopup(owner, contents, x, y));
    }
}
