package calmelio;

import javax.swing.JComponent;

/**
 * Event-thread task that shows the component a finished background job chose in its panel.
 */
final class RepaintTask implements Runnable {
    private final ScrollableFormPanel panel;
    private final JComponent target;

    RepaintTask(ScrollableFormPanel panel, JComponent target) {
        this.panel = panel;
        this.target = target;
    }

    public final void run() {
        ((CardPanel) panel.getView()).showComponent(target);
    }
}
