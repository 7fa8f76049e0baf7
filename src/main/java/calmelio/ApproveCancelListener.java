/*
 * Maps a file chooser's action command to a result level on the dialog. "ApproveSelection" sets
 * level 2 and "CancelSelection" sets level 1. Any other command leaves the level unchanged.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApproveCancelListener implements ActionListener {
    private JFileChooserDialog dialog;

    ApproveCancelListener(JFileChooserDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        if (Comparisons.equalsNullSafe((Object) "ApproveSelection", (Object) actionCommand)) {
            dialog.setLevel(2);
            return;
        }
        if (Comparisons.equalsNullSafe((Object) "CancelSelection", (Object) actionCommand)) {
            dialog.setLevel(1);
        }
    }
}
