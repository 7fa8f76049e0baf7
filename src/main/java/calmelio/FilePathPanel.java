/*
 * Builds a notice panel that shows an error icon beside an emphasized title, a wrapped message, a
 * read-only field with the file's absolute path, a small clipboard note and a wrapped extra note.
 * All components are made in the constructor before initComponents() runs. createContent() then
 * only places them on a FormBuilder grid.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

@SuppressWarnings("UnnecessaryBoxing")
final class FilePathPanel
    extends ButtonBase
{

    private final JComponent titleComponent;
    private final JComponent valueComponent;
    private final JComponent noteComponent;
    private final JTextField pathField;

    public FilePathPanel(final String title, final String message, final String value, final File file, final String note)
    {
        setName(title);
        titleComponent = WrappedLabels.createLabel(message, SystemFonts.emphasizedFont());
        valueComponent = WrappedLabels.createWrappedText(value, SystemFonts.systemFont(), 400);
        noteComponent = WrappedLabels.createWrappedText(note, SystemFonts.systemFont(), 400);
        pathField = new JTextField(file.getAbsolutePath());
        // Read-only, so the path can be selected and copied but not edited.
        pathField.setEditable(false);
        initComponents();
    }

    protected final JComponent createContent()
    {
        // Nine rows in all: content rows at even indices 0 to 8 with small gap rows between them;
        // the last of the four columns stretches on resize.
        final FormBuilder layoutBuilder = new FormBuilder();
        layoutBuilder.addColumn();
        layoutBuilder.addColumn(20, null);
        layoutBuilder.addColumn(20, null);
        layoutBuilder.addColumnStretchOnResize();
        layoutBuilder.addRow();
        layoutBuilder.addSmallGapRow();
        layoutBuilder.addRow();
        layoutBuilder.addSmallGapRow();
        layoutBuilder.addRow();

        layoutBuilder.addSmallGapRow();

        layoutBuilder.addRow();
        layoutBuilder.addSmallGapRow();
        layoutBuilder.addRow();
        // The icon at row 0, column 0 is given a span of 9, the full row count; the text items sit
        // in column 2 with spans 1 and 2, except the clipboard note, which is placed in column 3.
        layoutBuilder.add(new JLabel(Icons.getErrorIcon()), 0, 0, 9, 1, true, true, false, true);
        layoutBuilder.add(valueComponent, 2, 2, 1, 2);
        layoutBuilder.add(pathField, 4, 2, 1, 2);
        layoutBuilder.add(WrappedLabels.createLabel("The file path has been copied to the clipboard.", SystemFonts.smallFont()), 6, 3);
        layoutBuilder.add(noteComponent, 8, 2, 1, 2);
        layoutBuilder.add(titleComponent, 0, 2, 1, 2);
        return layoutBuilder.getContainer();
    }
}
