/*
 * Lets the user pick one directory on the event thread, either through a Swing JFileChooser
 * limited to directories or through one shared dialog with a file tree and paste, delete and
 * rename buttons. A null result means nothing was chosen. The shared dialog reaches the caller's
 * display context only for the length of chooseFile, through a holder that its tree panel was
 * built with, and the holder is emptied again afterwards.
 */
package calmelio;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

public final class DirectoryChooserDialog extends FormPanel {

    /**
     * Built once when the class loads and reused by every call that does not use the Swing
     * chooser, so the state of its tree panel carries over between calls.
     */
    private static final DirectoryChooserDialog instance = new DirectoryChooserDialog();

    /**
     * The tree panel holds this holder rather than a context, so each call can point it at its own
     * caller by swapping the delegate.
     */
    private final DialogDisplayerHolder displayContextHolder = new DialogDisplayerHolder();
    private final FileTreePanel treePanel;
    private final ChooseDirectoryAction chooseAction;
    private final SmartAction cancelAction;

    public static File chooseFile(File initialDirectory, ResultHandler3 displayContext) {
        EdtUtils.assertEventThread();
        if (FileChooser.useSwingChooser()) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            if (initialDirectory != null) {
                chooser.setSelectedFile(initialDirectory);
            }
            // When runFileChooser reports false the choice is dropped and null is returned.
            return !UiResources.runFileChooser(chooser, DialogText.getDirectoryChooserTitle(), displayContext) ? null : chooser.getSelectedFile();
        } else {
            instance.displayContextHolder.setDelegate(displayContext);
            try {
                if (initialDirectory != null) {
                    instance.setInitialFile(initialDirectory);
                }

                // Only a succeeded task yields the tree's selection; any other outcome yields
                // null.
                return UiResources.isTaskSucceeded(instance, displayContext) ? instance.getSelectedFile() : null;
            } finally {
                // Emptied even when the dialog throws, so the shared instance keeps no reference
                // to this caller's context.
                instance.displayContextHolder.setDelegate((ResultHandler3) null);
            }
        }
    }

    private DirectoryChooserDialog() {
        this.treePanel = new FileTreePanel(this.displayContextHolder);
        this.chooseAction = new ChooseDirectoryAction(this, this.treePanel.getTreeModel());
        this.cancelAction = new IndexedMenuAction(this, DialogText.getCloseLabel(), 0);
        this.setName(DialogText.getDirectoryChooserTitle());
        this.createComponent();
    }

    protected final JButton createButton(ButtonBar buttonBar) {
        JButton affirm = buttonBar.addButton(this.chooseAction, DialogAnswer.affirmation);
        buttonBar.addButton(this.cancelAction, DialogAnswer.cancel);
        return affirm;
    }

    protected final JComponent createContent() {
        JButton pasteButton = ActionButtonFactory.createButton(this.treePanel.getPasteAction());
        JButton deleteButton = ActionButtonFactory.createButton(this.treePanel.getDeleteAction());
        JButton renameButton = ActionButtonFactory.createButton(this.treePanel.getRenameAction());

        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        mnemonicAssigner.addButton(pasteButton);
        mnemonicAssigner.addButton(deleteButton);
        mnemonicAssigner.addButton(renameButton);
        mnemonicAssigner.assignMnemonics();

        JComponent popupMenu = this.treePanel.createPopupMenu();
        popupMenu.setMinimumSize(new Dimension(200, 280));
        popupMenu.setPreferredSize(new Dimension(300, 400));

        FormBuilder layout = new FormBuilder();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.addRowStretchOnResize(0);
        // Column 0 stretches with the width, column 1 is a large gap, and column 2 holds the
        // buttons.
        layout.addColumnStretchOnResize();
        layout.addLargeGapColumn();
        layout.addColumn();

        // The tree fills column 0 over all six rows. The buttons sit in column 2 at rows 0, 2 and
        // 4, with the odd rows as gaps and row 5 taking the extra height.
        layout.add(popupMenu, 0, 0, 6, 1);
        layout.add(pasteButton, 0, 2);
        layout.add(deleteButton, 2, 2);
        layout.add(renameButton, 4, 2);

        return layout.getContainer();
    }

    public final File getSelectedFile() {
        return this.treePanel.getSelectedFile();
    }

    // Selects the nearest existing directory; on Unix-like systems falls back to the home directory.
    private void setInitialFile(File directory) {
        // Walks up the parents until one is an existing directory; for /a/b/c.txt with only /a
        // existing, /a is selected.
        File current = directory;

        while (current != null && !current.isDirectory()) {
            current = current.getParentFile();
        }

        if (current != null) {
            this.treePanel.selectFile(current);
        } else {
            // The home fallback applies only when the tree has no selection yet, so an earlier
            // selection is kept.
            if (PlatformInfo.isUnixFileSeparator() && this.treePanel.getSelectedFile() == null) {
                this.treePanel.selectFile(new File(System.getProperty("user.home")));
            }
        }

    }

    static void adjustLevel(DirectoryChooserDialog dialog, int level) {
        dialog.setLevel(2);
    }
}
