/*
 * Chooser for the encoding of text files in the repository, ASCII or UTF-8. Both radio buttons sit
 * in one ButtonGroup, so selecting one clears the other, and ASCII starts selected. The choice
 * reads and writes as a boolean, the buttons get mnemonics from an assigner, and buildPanel places
 * a label and both buttons in a form.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

final class RepositoryEncodingChooser
{
    private final JRadioButton asciiButton = new JRadioButton("ASCII");
    private final JRadioButton utf8Button = new JRadioButton("Unicode (UTF-8)");

    public RepositoryEncodingChooser()
    {
        ButtonGroup group = new ButtonGroup();

        group.add(this.asciiButton);
        group.add(this.utf8Button);
        this.asciiButton.setSelected(true);
    }

    public final void setUnicode(boolean b)
    {
        if (b)
        {
            this.utf8Button.setSelected(true);
            return;
        }

        this.asciiButton.setSelected(true);
    }

    public final boolean isUnicode()
    {
        return this.utf8Button.isSelected();
    }

    public final void addTo(MnemonicAssigner works)
    {
        works.addButton(this.asciiButton);
        works.addButton(this.utf8Button);
    }

    public final JComponent buildPanel(LayoutGroup group)
    {
        FormBuilder builder = new FormBuilder();

        // Three columns, the first aligned through the shared layout group and followed by a wide
        // gap, and three rows with a small gap row between them.
        builder.addColumn(0, group);
        builder.addLargeGapColumn();
        builder.addColumn(0, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(ColonLabel.createLabel("Text File Encoding in the Repository"), 0, 0);
        // The label and the first button share row 0; the second button sits below it on row 2.
        builder.add(this.asciiButton, 0, 2, 1, 1, false, true, false, false);
        builder.add(this.utf8Button, 2, 2, 1, 1, false, true, false, false);
        return builder.getContainer();
    }
}
