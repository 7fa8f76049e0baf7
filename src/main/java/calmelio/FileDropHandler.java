package calmelio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Drag-n-drop handling for single files to auto-fill text-fields with the filename.
 */
public final class FileDropHandler implements DropTargetListener {

    /**
     * Accepts a single file dropped anywhere in this field.
     *
     * @param field
     *        The text-field for accepting file drops.
     */
    public static void installFileDropTarget(JTextField field) {
        new FileDropHandler(field, true, false);
    }

    /**
     * Accepts a single directory dropped anywhere in this field.
     *
     * @param field
     *        The text-field for accepting directory drops.
     */
    public static void installDirectoryDropTarget(JTextField field) {
        new FileDropHandler(field, false, true);
    }

    /**
     * At least one of files or directories must be accepted; the DropTarget binds this listener to
     * the field, so no reference to the handler needs to be kept.
     */
    private FileDropHandler(JTextComponent field, boolean acceptFiles, boolean acceptDirs) {
        Preconditions.requireNonNull(field);
        Preconditions.check(acceptFiles || acceptDirs, "");

        this.target = field;
        this.acceptFiles = acceptFiles;
        this.acceptDirectories = acceptDirs;

        new DropTarget(field, this);
    }

    @Override
    public final void dragEnter(DropTargetDragEvent event) {
        // Drags without a Java file list are refused at once, so no drop is offered for them.
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == false) {
            event.rejectDrag();
        }
    }

    @Override
    public final void dragOver(DropTargetDragEvent event) {
    }

    @Override
    public final void dragExit(DropTargetEvent event) {
    }

    @Override
    public final void dropActionChanged(DropTargetDragEvent event) {
        // The same check repeats when the user changes the drop action.
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == false) {
            event.rejectDrag();
        }
    }

    @Override
    public final void drop(DropTargetDropEvent event) {
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == false) {
            event.rejectDrop();
        } else {
            // The drop has to be accepted before the transferable's data can be read.
            event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

            final File droppedFile;

            // dropComplete reports whether a usable file was found; otherwise the field keeps
            // its text.
            if ( (droppedFile = extractDroppedFile(event.getTransferable())) != null) {
                event.dropComplete(true);
                this.target.setText(droppedFile.getAbsolutePath());
            } else {
                event.dropComplete(false);
            }
        }
    }

    /**
     * Extracts a dropped file from operation data.
     *
     * @param data
     *        The data available for the drop-request.
     *
     * @return the dropped file, or null if there is none.
     */
    private File extractDroppedFile(Transferable data) {
        try {
            for (DataFlavor flavor : data.getTransferDataFlavors()) {
                if (flavor.equals(DataFlavor.javaFileListFlavor) ) {
                    final List fileList;

                    // Exactly one file is required; zero or several dropped files yield null.
                    if ( (fileList = (List) data.getTransferData(flavor)).size() != 1) {
                        return null;
                    } else {
                        final File droppedFile = (File) fileList.get(0);

                        // A plain file is returned only if files are accepted, a directory only if
                        // directories are; anything else, such as a path that no longer exists,
                        // yields null.
                        if (this.acceptFiles && droppedFile.isFile()) {
                            return droppedFile;
                        } else if (this.acceptDirectories && droppedFile.isDirectory()) {
                            return droppedFile;
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch ( UnsupportedFlavorException ex ) {
            // Read failures are logged and treated as if no file was dropped.
            Preconditions.logError("Exception occurred", ex);

            return null;
        } catch ( IOException ex ) {
            Preconditions.logError("Exception occurred", ex);

            return null;
        }

        return null;
    }

    /** The target text field to handle files for. */
    private final JTextComponent target;

    /** Set to true to accept files. */
    private final boolean acceptFiles;

    /** Set to true to accept directories. */
    private final boolean acceptDirectories;
}
