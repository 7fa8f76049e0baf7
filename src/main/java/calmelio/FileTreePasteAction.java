/*
 * Runs FileTreePanel.pasteFromClipboard for the panel it was created with.
 */
package calmelio;

final class FileTreePasteAction extends SmartAction {
    FileTreePasteAction(FileTreePanel table) {
        panel = table;
    }

    public final void performAction() {
        FileTreePanel.pasteFromClipboard(panel);
    }

    private FileTreePanel panel;
}
