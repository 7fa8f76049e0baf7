/*
 * Colours annotated lines by revision. A line gets one fixed light-blue highlight when its
 * revision compares at or above the chosen start revision, and no colour otherwise. The start
 * revision is chosen in the filter panel that this mode creates, which reads and writes it through
 * getStartRevision and setStartRevision.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;

public final class RevisionColorMode extends ViewPlugin {
    private final RevisionFilterPanel filterPanel;
    private static final Color highlightColor = new Color(224, 232, 255);

    private RevisionId startRevision;

    public RevisionColorMode(AnnotateView panel, LogSummary logHandler,
        ListCellRenderer renderer) {
        super(panel);
        this.filterPanel = new RevisionFilterPanel(this, logHandler, renderer);
    }

    /**
     * Returns null, meaning no highlight, until a start revision has been chosen.
     */
    public final Color colorFor(LogEntry logData) {
        if (startRevision == null)
            return null;

        final RevisionId revision = logData.getRepository();
        if (revision.compareTo(startRevision) < 0)
            return null;

        return highlightColor;
    }

    public final JComponent createComponent() {
        return filterPanel.getComponent();
    }

    public final String getLabel() {
        return "Revision";
    }

    public final void refresh() {
        filterPanel.refresh();
    }

    public final RevisionId getStartRevision() {
        return startRevision;
    }

    final void setStartRevision(final RevisionId startRevision_) {
        this.startRevision = startRevision_;
        flush();
    }
}
