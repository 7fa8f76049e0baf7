/*
 * Adapts a FileChooserDialog's filter to Swing's FileFilter. Directories always pass so they stay
 * browsable, other files pass only when FileChooserDialog.getFilter(rule) matches them, and the
 * filter's label becomes the description.
 */
package calmelio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class DelegatingFileFilter extends FileFilter {
    private FileChooserDialog rule;

    DelegatingFileFilter(FileChooserDialog dialog) {
        super();
        rule = dialog;
    }

    public final boolean accept(File fileToCheck) {
        if (!fileToCheck.isDirectory() && !FileChooserDialog.getFilter(rule).matchesFile(fileToCheck)) {
            return false;
        } else {
            return true;
        }
    }

    public final String getDescription() {
        return FileChooserDialog.getFilter(rule).getLabel();
    }
}
