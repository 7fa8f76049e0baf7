/*
 * Reports through UiResources.runFileTask, with "Transactions" and the context's preferences
 * store, that no revision has the tag currently read from the panel.
 */
package calmelio;

final class TagNotFoundReporter implements Runnable {
    private SinceTagFilter panel;

    TagNotFoundReporter(SinceTagFilter panel) {
        this.panel = panel;
    }

    public final void run() {
        String tag = SinceTagFilter.getTag(panel);
        UiResources.runFileTask("Transactions", new StringBuffer().append("No revision with tag '").append(tag).append("' found.").toString(), null, SinceTagFilter.getContext(panel).getPreferencesStore());
    }
}
