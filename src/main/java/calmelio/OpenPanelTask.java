package calmelio;

/**
 * Simple class which opens the panel at a later time.
 * This class does not validate if the panel is scheduled multiple times at the
 * same time.
 *
 */
final class OpenPanelTask implements Runnable {
    private MainWindow context;
    private ContextSource firstSource;
    private ContextSource secondSource;
    private GlobalPreferences settings;

    OpenPanelTask(MainWindow context, ContextSource firstSource, ContextSource secondSource, GlobalPreferences settings) {
        this.context = context;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.settings = settings;
    }

    public final void run() {
        // Does nothing once the main window is closed; otherwise it opens the comparison frame
        // with the saved bounds.
        if (context.isWindowClosed()) {
            return;
        }

        ComparisonPanel panel = new ComparisonPanel(firstSource, secondSource, context, settings.getDefaultTextView());
        final BaseFrame frame = context.getStatusBar().createFrame(panel);
        frame.setHandler(settings.getWindowBounds().getCompareWindow());
        frame.setVisible(true);
    }
}
