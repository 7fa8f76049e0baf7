/*
 * Keeps back and forward history for an editor pane that shows help pages. Each history is a stack
 * of scroll point plus URL, with the newest entry at index 0. navigateTo records where the pane
 * was, loads the new page through loadPage and clears forward history. goBack and goForward move
 * an entry from one stack to the other only when loading it succeeds. Listeners added to the pane
 * route link clicks and page changes back through the static helpers.
 */
package calmelio;

import java.awt.Point;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JViewport;

/**
 * Represents the history in an editor pane.
 */
public final class HelpNavigator {
    private final JEditorPane editorPane;
    private final ObservableList backHistory;
    private final ObservableList forwardHistory;
    private final ListEnabledAction backAction;
    private final ListEnabledAction forwardAction;
    private final RepositoryBrowser listener;
    private final ResultHandler3 owner;
    /**
     * Null until the first page loads successfully; compared against new targets so the page
     * already shown is not loaded again.
     */
    private URL currentUrl;
    /**
     * Scroll point to restore for the page being loaded; null for pages reached by a new link.
     */
    private Point scrollPosition;

    public HelpNavigator(JEditorPane editorPane, RepositoryBrowser listener, ResultHandler3 owner) {
        this.backHistory = new ObservableList();
        this.forwardHistory = new ObservableList();
        this.editorPane = Preconditions.requireNonNull(editorPane);
        this.listener = Preconditions.requireNonNull(listener);
        this.owner = Preconditions.requireNonNull(owner);

        backAction = new NextAction(this, DialogText.getPreviousButtonText(), backHistory);
        forwardAction = new PreviousAction(this, DialogText.getForwardButtonText(), forwardHistory);

        editorPane.addHyperlinkListener(new HyperlinkOpener(this));
        editorPane.addPropertyChangeListener("page", new ScrollPositionListener(this));
    }

    public final SmartAction getBackAction() {
        return backAction;
    }

    public final SmartAction getForwardAction() {
        return forwardAction;
    }

    /**
     * @param url html page to load
     */
    public final void navigateTo(URL url) {
        // Null URLs and the URL already shown are ignored, so a link to the current page adds no
        // history.
        if (url != null && (currentUrl == null || !currentUrl.equals(url))) {
            // Captured before loading, because loadPage replaces currentUrl and the view position.
            PointAndUrl location = currentLocation();
            URL previousUrl = currentUrl;

            if (!loadPage(url, null))
                return;
            // No back entry is pushed for the first page, when there was nothing to return to.
            if (previousUrl != null)
                backHistory.add(0, location);
            forwardHistory.clear();
        }
    }

    private PointAndUrl currentLocation() {
        JViewport viewport;
        // A pane without a parent yields (0,0); a parent that is not a JViewport makes the cast in
        // getViewport throw ClassCastException.
        Point point = (viewport = getViewport()) != null ? viewport.getViewPosition() : new Point(0, 0);
        return new PointAndUrl(point, currentUrl);
    }

    private JViewport getViewport() {
        return (JViewport)editorPane.getParent();
    }

    private boolean navigateTo(PointAndUrl location) {
        return loadPage(location.getUrl(), location.getPoint());
    }

    private boolean loadPage(URL url, Point point) {
        try {
            // Set before setPage, so getScrollPosition reports the target point while the page
            // change is under way.
            scrollPosition = point;
            editorPane.setPage(url);
            currentUrl = url;
            listener.selectUrl(url);
        }
        catch (IOException e) {
            // On failure the user is told through runRemoteTask, currentUrl and the listener's
            // selection stay unchanged, and false makes callers leave history alone.
            UiResources.runRemoteTask("Help", new StringBuffer().append("Topic at ").append(url).append(" could not be found.").toString(), null, owner);
            return false;
        }
        return true;
    }

    static Point clearScrollPosition(HelpNavigator navigator, Point point) {
        navigator.scrollPosition = null;
        return null;
    }

    static Point getScrollPosition(HelpNavigator navigator) {
        return navigator.scrollPosition;
    }

    static JViewport getViewportOf(HelpNavigator navigator) {
        return navigator.getViewport();
    }

    static void goBack(HelpNavigator navigator) {
        if (!navigator.backHistory.isEmpty()) {
            PointAndUrl location = navigator.currentLocation();
            // The entry is taken off the back stack first; only a successful load pushes the page
            // being left onto the forward stack, so goForward can return to it.
            if (navigator.navigateTo((PointAndUrl)navigator.backHistory.remove(0)))
                navigator.forwardHistory.add(0, location);
        }
    }

    static void goForward(HelpNavigator navigator) {
        if (!navigator.forwardHistory.isEmpty()) {
            PointAndUrl location = navigator.currentLocation();
            if (navigator.navigateTo((PointAndUrl)navigator.forwardHistory.remove(0)))
                navigator.backHistory.add(0, location);
        }
    }
}
