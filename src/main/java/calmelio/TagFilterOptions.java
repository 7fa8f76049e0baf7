package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Choice between all files and only the files with a given tag, with the field for the tag.
 */
final class TagFilterOptions
{
    private final RadioButtonField allOption;
    private final RadioButtonField tagOption;
    private final TextFieldEditor tagField = new TextFieldEditor("Tag");

    TagFilterOptions(String allText, String tagText, ResultHandler3 context)
    {
        ButtonGroup group = new ButtonGroup();
        allOption = new RadioButtonField(allText, group);
        tagOption = new RadioButtonField(tagText, group);
        allOption.select();
    }

    public final JComponent getComponent()
    {
        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        allOption.addToBuilder(mnemonics);
        tagOption.addToBuilder(mnemonics);
        mnemonics.assignMnemonics();
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(allOption.getComponent(), 0, 0, 1, 3);
        builder.add(tagOption.getComponent(), 2, 0, 1, 3);
        builder.add(tagField, 4, 0);
        return builder.getContainer();
    }

    /**
     * A tag is needed only when the files with a tag are to be listed.
     */
    public final void validate() throws UserInputException
    {
        if (tagOption.isChecked())
        {
            InputValidators.checkTag(tagField.getNonEmptyText(), tagField);
        }
    }

    /**
     * The choice and the tag of the last listing stay for the next one.
     */
    public final void reset()
    {
    }

    /**
     * @return the tag whose files are listed, or null for all files
     */
    public final String getTag()
    {
        return tagOption.isChecked() ? tagField.getNonEmptyText() : null;
    }

    /**
     * The options depend on neither; both must be given.
     */
    public final void load(ChangeContext changeContext, MainWindow mainWindow)
    {
        Preconditions.requireNonNull(changeContext);
        Preconditions.requireNonNull(mainWindow);
    }
}
