/*
 * Offers a choice between the platform default encoding and a named one entered in a combo field,
 * using two radio buttons in one group. Both buttons report to this listener, which makes the
 * field visible only while the custom choice is selected. getSelectedEncoding turns the choice
 * into null or a checked name, and setEncoding applies a stored value.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public final class EncodingChooser implements ActionListener {

	public EncodingChooser() {
		this("Encoding for Local Text Files");
	}

    private EncodingChooser(String s) {
		title = s;
		systemDefaultButton = new JRadioButton("Use system's default encoding");
		systemDefaultButton.addActionListener(this);
		customEncodingButton = new JRadioButton(ColonLabel.withColon("Use following encoding"));
		customEncodingButton.addActionListener(this);
		encodingField = new ComboBoxField("");
		encodingField.setColumnCount(10);
		ComponentUtils.fixSizeToPreferred(encodingField.getComponent());
		List list = loadEncodings();
		for (Iterator iterator = list.iterator(); iterator.hasNext(); encodingField.addItem((LabeledItem) iterator.next()))
		    ;
		ButtonGroup buttongroup = new ButtonGroup();
		buttongroup.add(systemDefaultButton);
		buttongroup.add(customEncodingButton);
		setEncoding((String) null);
    }

    public final void actionPerformed(ActionEvent actionevent) {
    	updateFieldEnabled();
    }

    /**
     * The name is checked by opening an InputStreamReader and an OutputStreamWriter with it. An
     * unsupported name raises an IOException, which is reported as an input error on the field.
     */
    public final String getSelectedEncoding() throws UserInputException {
		if (systemDefaultButton.isSelected()) {
		    return null;
		}
		String s = encodingField.getNonEmptyText();
		try {
		    new InputStreamReader(new EmptyInputStream(), s).close();
		    new OutputStreamWriter(new NullOutputStream(), s).close();
		    return s;
		} catch (IOException ioexception) {
		    throw new UserInputException(encodingField, "Please enter a valid encoding.");
		}
    }

    /**
     * Visibility is refreshed here explicitly, because setSelected does not send an ActionEvent to
     * this listener.
     */
    public final void setEncoding(String s) {
		if (s != null) {
		    customEncodingButton.setSelected(true);
		    encodingField.addItem(s);
		} else {
		    systemDefaultButton.setSelected(true);
		}
		updateFieldEnabled();
    }

    /**
     * Both grids give their first row to innerGroup, so the title shares a row height with the
     * default button, and layoutgroup sizes column 0. The options grid sits at row 0, column 2,
     * spanning 3 rows and 3 columns.
     */
    public final JComponent buildPanel(LayoutGroup layoutgroup) {
		FormBuilder gridbaglayoutbuilder;
		LayoutGroup innerGroup = new LayoutGroup();
		gridbaglayoutbuilder = new FormBuilder();
		gridbaglayoutbuilder.addColumn(0, layoutgroup);
		gridbaglayoutbuilder.addLargeGapColumn();
		gridbaglayoutbuilder.addColumn();
		gridbaglayoutbuilder.addLargeGapColumn();
		gridbaglayoutbuilder.addColumnStretchOnResize();
		gridbaglayoutbuilder.addRow(0, innerGroup);
		gridbaglayoutbuilder.addSmallGapRow();
		gridbaglayoutbuilder.addRowStretchOnResize(0);
		gridbaglayoutbuilder.add(ColonLabel.createLabel(title), 0, 0);
		FormBuilder optionsBuilder = new FormBuilder();
		optionsBuilder.addColumn();
		optionsBuilder.addLargeGapColumn();
		optionsBuilder.addColumnStretchOnResize();
		optionsBuilder.addRow(0, innerGroup);
		optionsBuilder.addSmallGapRow();
		optionsBuilder.addRow();
		optionsBuilder.add(systemDefaultButton, 0, 0, 1, 3);
		optionsBuilder.add(customEncodingButton, 2, 0);
		optionsBuilder.add(encodingField.getComponent(), 2, 2, 1, 1, false, true, false, true);
		gridbaglayoutbuilder.add(optionsBuilder.getContainer(), 0, 2, 3, 3);
		return gridbaglayoutbuilder.getContainer();
    }

    public final void addButtons(MnemonicAssigner mnemonicassigner) {
		mnemonicassigner.addButton(systemDefaultButton);
		mnemonicassigner.addButton(customEncodingButton);
    }

    private void updateFieldEnabled() {
		encodingField.setVisible(customEncodingButton.isSelected());
    }

    /**
     * Built once into a static list shared by all instances. The first item is System-Default with
     * the encoding of a reader made without a charset; the rest come from
     * Charset.availableCharsets in name order.
     */
    private static List loadEncodings() {
		if (encodings == null) {
			encodings = new ArrayList();
			encodings.add(new LabeledItem(systemDefaultName, new InputStreamReader(new EmptyInputStream()).getEncoding()));
		    Map map = Charset.availableCharsets();
		    for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			Charset charset;
			charset = (Charset) map.get(s);
			encodings.add(new LabeledItem(charset.name(), s));
		    }
		}
		return encodings;
    }

	private static List encodings = null;
	private static String systemDefaultName = "System-Default";
	private final String title;
	private final JRadioButton systemDefaultButton;
	private final JRadioButton customEncodingButton;
	private final ComboBoxField encodingField;
}
