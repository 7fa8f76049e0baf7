/*
 * Action that writes a change report for a repository comparison from the entries of an
 * ItemBrowser, on whose model it registers itself as a listener. isAvailable accepts the model
 * only when it has entries and the first one is a NamedRevisionSpec. performOn groups every
 * changed entry into FileGroups and passes them, with a title and the labels of the two sides, to
 * the ReportWriter.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

final class CompareReportAction extends ModelBoundAction {

    private final String leftName;
    private final String rightName;
    private final ReportWriter reportWriter;
    private final ResultHandler3 reportOptions;

    public CompareReportAction(ItemBrowser changeModel,
                               String leftName,
                               String rightName,
                               ReportWriter reportWriter,
                               ResultHandler3 reportOptions) {
        super(changeModel);
        this.leftName = leftName;
        this.rightName = rightName;
        // Only the writer and the options are checked for null here; the two side names are stored
        // as given.
        this.reportWriter = Preconditions.requireNonNull(reportWriter);
        this.reportOptions = Preconditions.requireNonNull(reportOptions);

        IconCache factory = IconCache.getInstance();
        this.setSmallIcon(factory.getChangeReportIcon());
        changeModel.addListener(this);
    }

    protected void performOn(Observable observable) {
        ItemBrowser changeModel = (ItemBrowser) observable;

        List changeEntries = changeModel.getEntries();
        FileGroups fileGroups = new FileGroups();
        for (Iterator iter = changeEntries.iterator();
             iter.hasNext();) {
            NamedRevisionSpec changeEntry = (NamedRevisionSpec) iter.next();
            // Unchanged entries are left out. Every other entry is grouped under its source,
            // together with its name, alias and current revision.
            if (changeEntry.getSpec() != ChangeStatus.UNCHANGED) {
                fileGroups.addToGroup(changeEntry.getSource(), changeEntry.getName(),
                		changeEntry.getAlias(), changeEntry.getCurrentRevision());
            }
        }
        this.reportWriter.write(fileGroups,
                "Change Report For Repository Compare",
                RevisionMessages.formatFileContent("1", this.leftName),
                RevisionMessages.formatFileContent("2", this.rightName),
                this.reportOptions);
    }

    protected boolean isAvailable(Observable observable) {
        ItemBrowser changeModel = (ItemBrowser) observable;
        // Any entry makes this available, even if all are unchanged; the report then has no
        // groups. The files of List Repository Files (PathNodeEntry) have no second revision.
        return !changeModel.getEntries().isEmpty() && changeModel.getEntries().get(0) instanceof NamedRevisionSpec;
    }
}
