package calmelio;

import java.io.File;
import java.util.List;

import javax.swing.JComponent;

/**
 * Allows the user to specify the directory where the
 * check-out should be performed to. Optionally, an
 * alternative path (module path/name) can be entered
 * here.
 */
final class TargetDirPage extends PanelProvider2 implements FieldChangeListener {

    // the combo box allowing the user to select an already
    // existing directory, or to enter a new one
    private final ComboBoxField localDirectory;

    // the directory field built around the above combo box
    private final DirectoryChooserField localDirField;

    // the check-box which determines whether a target path
    // for the module has been chosen. If the check-box is
    // unchecked, the check-out is performed into module
    // path/name
    private final CheckBoxField alternativePathCheckBox;

    // the text field where the target path can be specified
    // for the check-out
    private final TextFieldEditor alternativePathField;
    private final JComponent panel;

    private final DirectoryPreferences moduleSource;

    // the alternative path that was last taken over from a selection
    private String lastAlternativePath;


    /**
     * Constructs this target dir page.
     */
    public TargetDirPage(final DirectoryPreferences moduleSource, final ResultHandler3 context) {
        // The title passed here is the page title shown for this step.
        super("Target Directory");

        Preconditions.requireNonNull(context);
        this.moduleSource = Preconditions.requireNonNull(moduleSource);
        this.localDirectory = new ComboBoxField("Local Directory");
        this.localDirField = new DirectoryChooserField(this.localDirectory, true, context);
        this.alternativePathCheckBox = new CheckBoxField("Check out into alternative path (instead of module path/name)");
        this.alternativePathField = new TextFieldEditor("Alternative Path");

        // listen to the check-box and initially update the text field
        alternativePathCheckBox.addListener(this);
        // Called once by hand so the alternative path field is enabled only when the check-box
        // starts out checked, before any change event has arrived.
        handle(alternativePathCheckBox);

        // assignMnemonics runs only after all three fields have registered, so it sees every label
        // at once when it picks the keys.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        this.localDirField.addToBuilder(assigner);
        this.alternativePathCheckBox.addTo(assigner);
        this.alternativePathField.addToBuilder(assigner);
        assigner.assignMnemonics();

        // The form has three columns: component, gap and fill.
        final FormBuilder builder;
        ((builder = new FormBuilder())).addColumn();
        builder.addBorderColumn();

        builder.addColumnStretchOnResize();
        // Rows alternate between content and gaps. Content goes in rows 0, 2, 4, 6 and 8. Rows 1
        // and 5 are gaps of 10, and rows 3 and 7 are default gaps. The add() calls below use these
        // row indices.
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(WrappedLabels.createWrappedText("Enter or select a local directory, where the checked out project should be stored.", SystemFonts.systemFont(), 400), 0, 0, 1, 3);

        builder.add(this.localDirField, 2, 0);
        builder.add(WrappedLabels.createWrappedText("If you enter a non-existing directory name, it will be created automatically.", SystemFonts.smallFont(), 400), 4, 2);
        builder.add(this.alternativePathCheckBox, 6, 0);
        builder.add(this.alternativePathField, 8, 0);
        this.panel = builder.getContainer();
    }


    /**
     * Returns the GUI of this page.
     *
     * @return  the GUI
     */
    public final JComponent getPanel() {
        return panel;
    }


    // called when the check-box changes its state
    public final void handle(final VisibleComponent y) {
        // Only the alternative path check-box is handled; any other observable is ignored.
        if (y == this.alternativePathCheckBox) {
            final boolean selected;

            // enable or disable text field for alternative check-out path
            this.alternativePathField.setVisible(selected = this.alternativePathCheckBox.isSelected());

            // check whether the text field needs to be activated
            if (selected) {
                // Focus moves only when the field becomes enabled, so unchecking never pulls focus
                // away.
                this.alternativePathField.focusInput(true);
            }
        }
    }


    /**
     * Takes over the path of the single selected entry as
     * alternative path, unless the user has changed the
     * alternative path in the meantime.
     *
     * @param   selection       the selected entries
     */
    public final void setSelection(final NamedRevision[] selection) {
        // Any count other than exactly one clears the remembered path but leaves the field text as
        // it is. After this, a later single selection takes over its path only while getText()
        // returns null.
        if (selection.length != 1) {
            // reset internal state
            this.lastAlternativePath = null;

            return;
        }

        String s;

        // An entry without a path resets the same way as a multiple selection.
        if ((s = selection[0].getDescription()) == null) {
            // reset internal state
            this.lastAlternativePath = null;

            return;
        }

        // check whether the alternative path has been changed in the meantime
        if (!Comparisons.equalsNullSafe((Object) this.lastAlternativePath, (Object) this.alternativePathField.getText())) {
            return;
        }

        // update checkbox
        this.alternativePathCheckBox.setSelected(true);

        // set text
        this.alternativePathField.setText(s);

        // set alternative path
        this.lastAlternativePath = s;
    }


    /**
     * Fills the combo box with the previous check-out directories.
     */
    public final void prepare() {
        final List list;

        // get previous check-out directories and update data model
        list = moduleSource.getPreviousCheckoutDirectories();

        // empty existing combo box content
        localDirectory.clearItems();

        // effectively synchronizes the combo box with the list
        // that has been returned from the preferences
        for (String s : (List<String>) list) {
            // The list must hold only Strings; any other element throws ClassCastException in this
            // loop.
            localDirectory.addItem((Object) s);
        }
    }

    // passes the chosen target to the check-out command
    public final void reset(final BasePage h) {
        // The alternative path is null when the check-box is unchecked or the text is null.
        // Otherwise backslashes become slashes, so "a\b" is passed as "a/b".
        final CheckOutWizard ft;
        String alternativePath;
        ((ft = (CheckOutWizard) h)).setTarget(localDirField.getFile(), !alternativePathCheckBox.isSelected() ? null : (alternativePath = alternativePathField.getText()) == null ? null : alternativePath.replace('\\', '/'));
        // Runs after setTarget so it works on the target just set.
        super.reset(ft);
    }

    // validates the entered directories
    public final void apply(final BasePage h) throws UserInputException {
        {
            // validate local directory component
            for (File f = this.localDirField.getFile(); f != null; f = f.getParentFile()) {
                // The loop walks up from the chosen file to its first existing ancestor. This
                // accepts a directory that does not exist yet, for example "/x/new/sub" when "/x"
                // exists.
                if (!f.isDirectory()) {
                    continue;
                }

                // now check whether the "use alternative path" check-box is checked,
                // and if yes, validate the path there
                if (this.alternativePathCheckBox.isSelected()) {
                    final String s;

                    // check for a valid path name
                    if ((s = this.alternativePathField.getText()) == null) {
                        throw new UserInputException(this.alternativePathField, "Please enter an alternative path or uncheck the checkbox.");
                    }

                    // check for "."
                    if (Comparisons.equalsNullSafe((Object) s, (Object) ".")) {
                        // Only the exact string "." is rejected here.
                        throw new UserInputException(this.alternativePathField, "Due to a bug in some CVS servers, checking out into the\ncurrent directory does not work. Please use a different path.");
                    }

                    // do basic validation of the entered path
                    if (StringUtils.containsChar(s, '\\') ||
                        StringUtils.contains(s, "//") ||
                        (PlatformInfo.isWindows() &&
                         StringUtils.containsChar(s, ':'))) {
                        throw new UserInputException(this.alternativePathField, "The entered alternative path is invalid.");
                    }
                }

                // Reached at the first existing ancestor; the alternative path is checked at most
                // once.
                return;
            }

            // Reached when the file is null or no ancestor exists as a directory.
            throw new UserInputException(this.localDirField, "Please choose a valid directory.");
        }
    }
}
