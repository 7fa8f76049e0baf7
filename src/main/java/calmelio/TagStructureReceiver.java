/*
 * Forwards each received Revision, with this receiver holding the refresh action, to a
 * DispatchRunnable run by EdtUtils.runAndWait.
 */
package calmelio;

final class TagStructureReceiver implements AvEventHandler {
    final TagTreeRefreshAction target;

    TagStructureReceiver(TagTreeRefreshAction action) {
        target = action;
    }

    public final void handle(Revision revision) {
        EdtUtils.runAndWait(new DispatchRunnable(this, revision));
    }
}
