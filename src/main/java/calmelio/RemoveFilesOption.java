/*
 * A Remove panel with one check box, whose state apply copies onto a RemoveCommand.
 */
package calmelio;

import javax.swing.JComponent;

final class RemoveFilesOption extends ButtonPanel
{
    private final CheckBoxField deleteIfExists = new CheckBoxField("Delete local files if they still exist");

    public RemoveFilesOption()
    {
        setName("Remove");
        createPrimaryButton().setName("Remove");
        initComponents();
    }
    
    protected final JComponent createContent()
    {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addRow();
        builder.add(deleteIfExists.getHelpComponent(), 0, 0);
        return builder.getContainer();
    }


    public final void apply(RemoveCommand command)
    {
        // Checked sets force and clears recursive; unchecked clears force and sets recursive, so
        // the two are always opposite.
        boolean flag = deleteIfExists.isSelected();
        command.setForce(flag);
        command.setRecursive(!flag);
    }

}
