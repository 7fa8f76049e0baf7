package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Page of the vendor import: the file types found in the import directory (one row per
 * extension or name), each imported as text, as binary (-k b) or not at all. As the importer's
 * ignore filter it leaves out the names of the ignored rows.
 */
final class FileTypesPanel extends PanelProvider2 implements RepoPathFilter
{
    private final SelectableList rows;
    private final FileTable table;
    private final ScrollableFormPanel scanPanel;
    private final TextReaderFactory readerFactory;
    private final JComponent panel;

    FileTypesPanel(ActionCallback executor, TextReaderFactory readerFactory, ResultHandler3 context)
    {
        super("File Types");
        this.readerFactory = Preconditions.requireNonNull(readerFactory);
        List columns = new ArrayList();
        columns.add(new PathColumnLabel(this, "File Name Pattern"));
        columns.add(new NameColumnLabel(this, "Type"));
        rows = SelectableList.create(columns, true);
        table = FileTable.create(rows);
        InsertEvent selection = new InsertEvent(table);
        selection.setActive(true);
        scanPanel = new ScrollableFormPanel(executor);
        JComponent tableView = TableScrollPane.create(table);
        scanPanel.addComponent(tableView);
        scanPanel.setContent(tableView);

        FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addColumn(10, null);
        int buttonColumn = builder.addColumn();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRowStretchOnResize(0);
        builder.add(WrappedLabels.createWrappedText("Check how the files found in the directory are imported. Change the type of the selected rows with the buttons.",
            SystemFonts.systemFont(), 400), 0, 0, 1, 3);
        builder.add(scanPanel.getView(), 2, 0, 6, 1);
        builder.add(ActionButtonFactory.createButton(new ModelRefresher(FileTypeMapping.TEXT_FILE, this, selection)), 2, buttonColumn);
        builder.add(ActionButtonFactory.createButton(new ModelRefresher(FileTypeMapping.BINARY_FILE, this, selection)), 4, buttonColumn);
        builder.add(ActionButtonFactory.createButton(new ModelRefresher(FileTypeMapping.IGNORE, this, selection)), 6, buttonColumn);
        panel = builder.getContainer();
    }

    /**
     * Shows the rows again after their types changed.
     */
    final void fireDataChanged()
    {
        rows.reloadRows();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    /**
     * Scans the directory in the background; the rows come when the scan is done.
     */
    public final void setImportDirectory(File directory)
    {
        rows.setRows(Collections.EMPTY_LIST);
        scanPanel.addTitled(new FileScanner(directory, rows, readerFactory));
    }

    public final void applyTo(CvsImporter importer)
    {
        for (Iterator i = rows.getRows().iterator(); i.hasNext();) {
            FileTypeMapping mapping = (FileTypeMapping) i.next();
            if (mapping.getFileType() == FileTypeMapping.BINARY_FILE)
                importer.addKeywordMode(mapping.getPattern(), KeywordExpansion.BINARY);
        }
        importer.setIgnoreFilter(this);
    }

    /**
     * True for a file or directory to leave out of the import.
     */
    public final boolean accept(RepoPath path)
    {
        for (Iterator i = rows.getRows().iterator(); i.hasNext();) {
            FileTypeMapping mapping = (FileTypeMapping) i.next();
            if (mapping.getFileType() == FileTypeMapping.IGNORE && new GlobPattern(mapping.getPattern()).accepts(path.getName()))
                return true;
        }
        return false;
    }
}
