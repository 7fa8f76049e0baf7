package calmelio;

final class CloseAction2 extends SmartAction {
    CloseAction2(FileTreePanel table) {
        panel = table;
    }

    public final void performAction() {
        // Performing pastes from the clipboard into the given panel.
        FileTreePanel.pasteFromClipboard(panel);
    }

    private FileTreePanel panel;
}
