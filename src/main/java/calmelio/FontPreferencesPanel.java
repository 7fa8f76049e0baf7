/*
 * Builds a font settings form with a family list, a size combo box, a smoothing checkbox and a
 * live preview editor. load copies given settings into the fields while the updating flag is set,
 * so handle skips per-field refreshes, and then refreshes once. Any other field change calls
 * refreshPreview, which saves the fields into the private settings object passed to the preview's
 * color scheme and refreshes the editor. save validates the size before it writes anything into
 * the target settings.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;

public final class FontPreferencesPanel implements FieldChangeListener {

    /**
     * Written by refreshPreview through save and handed to the preview's color scheme at
     * construction.
     */
    private final FontSettings settings = new FontSettings();
    private final ItemListPanel familyField = new ItemListPanel("Font Family");
    private final ComboBoxField sizeField;
    private final CheckBoxField smoothField;
    private final EditorViewport preview;

    /**
     * True only while load sets the fields, so handle ignores any change events raised meanwhile.
     */
    private boolean updating;

    public FontPreferencesPanel() {
        familyField.setItems(FontSettings.getFixedFonts());
        ComponentUtils.fixSizeToPreferred(familyField.getComponent());

        sizeField = new ComboBoxField("Font Size");
        // Sizes 6 to 20 in steps of one, then up to 40 in steps of two.
        for (int i = 6; i <= 40; i += 1 + (i / 20)) {
            sizeField.addItem((Object) String.valueOf(i));
        }

        smoothField = new CheckBoxField("Smooth text display");

        preview = EditorViewport.createWithScrollPane(
            new SettingsColorScheme(new TextViewSettings(), settings, new ColorSettings()),
            new EditorPreferences());
        preview.getEditor().setDocument(createSampleDocument());

        // Listeners are added after all fields and the preview exist, so the setup above cannot
        // reach refreshPreview early.
        familyField.addListener(this);
        sizeField.addListener(this);
        smoothField.addListener(this);
    }

    public final void handle(VisibleComponent observable) {
        if (updating) {
            return;
        }
        refreshPreview();
    }

    public final void load(FontSettings fontSettings) {
        updating = true;
        try {
            familyField.setSelectedValue(fontSettings.getFontFamily());
            sizeField.setValue(String.valueOf(fontSettings.getFontSize()));
            smoothField.setSelected(fontSettings.isAntialiasing());
        } finally {
            updating = false;
        }
        // One refresh after all three fields are set, instead of one per field with partly loaded
        // values.
        refreshPreview();
    }

    public final void save(FontSettings fontSettings) throws UserInputException {
        // Parsed first so an invalid size throws UserInputException before any property of
        // fontSettings changes; the bounds 6 and 40 match the sizes offered in the combo box.
        final int s = IntegerOption.parseInRange(
            sizeField.getText(),
            "font size",
            sizeField,
            6,
            40);
        fontSettings.setFontFamily((String) familyField.getSelectedValue());
        fontSettings.setFontSize(s);
        fontSettings.setAntialiasing(smoothField.isSelected());
    }

    public final void bind(MnemonicAssigner assigner) {
        familyField.addToBuilder(assigner);
        sizeField.addToBuilder(assigner);
        smoothField.addTo(assigner);
    }

    public final JComponent createComponent() {

        final FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRowStretchOnResize(0);

        builder.add(familyField, 0, 0);
        builder.add(sizeField, 0, 4);
        builder.add(smoothField.getHelpComponent(), 2, 0, 1, 7, true, true, true, false);
        builder.add(preview.getScrollPane(), 4, 0, 1, 7);

        return builder.getContainer();
    }

    /**
     * When save throws, the private settings keep their last valid values and the preview is not
     * refreshed, so a bad size typed into the box leaves the preview as it was.
     */
    private void refreshPreview() {
        try {
            save(settings);
            preview.getEditor().refresh();
        } catch (UserInputException e) {
            // ignore
        }
    }

    private static ManagedDocument createSampleDocument() {

        final StringBuffer buffer = new StringBuffer();
        for (char c = 32; c < 128; c++) {
            // Puts printable ASCII 32 to 127 in rows of sixteen: a newline goes before each code
            // whose low four bits are zero except the first, so rows start at 32, 48, 64, 80, 96
            // and 112, six rows in all.
            if ((c & 0x0F) == 0 && buffer.length() > 0) {
                buffer.append('\n');
            }
            buffer.append(c);
        }
        final String sampleText = buffer.toString();

        final ManagedDocument model = new ManagedDocument(
            NullRevisionSource.INSTANCE,
            LineReplacingEditor.create(new ContextHolder(ZeroLength.INSTANCE)),
            new CharBufferList(),
            WorkerFactory.INSTANCE);
        model.appendText("", ZeroLength.INSTANCE);
        try {
            model.insertString(0, sampleText, null);
        } catch (BadLocationException e) {
            // Wraps the checked exception in an unchecked one so createSampleDocument declares
            // none.
            throw new AppRuntimeException(e);
        }
        return model;
    }

}
