package calmelio;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicBorders;

/**
 * A search field: a text field in a frame with a search button on the left, shown only while a
 * popup menu is set and opening it, and a clear button on the right, shown only while there is
 * text. While it is empty and has no focus it shows its hint in the inactive text colour; the text
 * is then null, as it is for an empty field.
 */
public final class SearchField
{
	/** The rollover icons are painted 12 units wide; this scale fills the 16 pixel icons. */
	private static final double ROLLOVER_SCALE = 16 / 12.0;

	private final String hint;
	private final JTextField textField = new SizedTextField(this);
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JButton menuButton;
	private final JButton clearButton;
	private JPopupMenu popupMenu;
	private ChangeListener changeListener;
	private boolean hintSuppressed;
	private boolean hintShown;
	private boolean updatingHint;

	public SearchField(String hint)
	{
		this.hint = hint;
		menuButton = createButton(new ReloadAction(this), new SearchIcon(this), new ScaledSearchIcon(this, ROLLOVER_SCALE));
		clearButton = createButton(new ClearInputAction(this), new CloseIcon(this), new ArrowIconPainter(this, ROLLOVER_SCALE));
		menuButton.setVisible(false);
		clearButton.setVisible(false);

		// The panel takes the text field's frame and background, so the buttons sit inside the frame.
		panel.setBorder(textField.getBorder());
		panel.setBackground(textField.getBackground());
		textField.setBorder(new BasicBorders.MarginBorder());
		panel.add(menuButton, BorderLayout.WEST);
		panel.add(textField, BorderLayout.CENTER);
		panel.add(clearButton, BorderLayout.EAST);

		textField.getDocument().addDocumentListener(new DocumentChangeListener(this));
		textField.addFocusListener(new OwnerFocusListener(this));
		setColumns(0);
		refreshHint(this);
	}

	/**
	 * The text, or null when the field is empty or shows its hint.
	 */
	public String getText()
	{
		final String text = textField.getText();
		return hintShown || text.length() == 0 ? null : text;
	}

	public void setText(String text)
	{
		showHint(false);
		textField.setText(text);
		refreshHint(this);
	}

	/**
	 * Sizes the field like a plain text field with that many columns; 0 makes it as wide as the
	 * hint. SizedTextField answers only the sizes set here.
	 */
	public void setColumns(int columns)
	{
		final JTextField model = new JTextField(hint, columns);
		model.setFont(textField.getFont());
		model.setBorder(textField.getBorder());
		textField.setPreferredSize(model.getPreferredSize());
		textField.setMinimumSize(model.getMinimumSize());
	}

	/**
	 * The panel with the frame, the buttons and the text field, to be placed in a layout.
	 */
	public JComponent getPanel()
	{
		return panel;
	}

	/**
	 * The text field itself, which takes the focus and the keys.
	 */
	public JComponent getComponent()
	{
		return textField;
	}

	public void requestFocus()
	{
		textField.requestFocus();
	}

	public void setEnabledState(boolean enabled)
	{
		textField.setEnabled(enabled);
		menuButton.setEnabled(enabled);
		clearButton.setEnabled(enabled);
	}

	public void addKeyListener(KeyListener listener)
	{
		textField.addKeyListener(listener);
	}

	/**
	 * The listener is told of every change of the text, but not of the hint coming or going.
	 */
	public void setChangeListener(ChangeListener listener)
	{
		changeListener = listener;
	}

	/**
	 * A null menu hides the search button.
	 */
	public void setPopupMenu(JPopupMenu menu)
	{
		popupMenu = menu;
		menuButton.setVisible(menu != null);
	}

	static JTextField getTextField(SearchField field)
	{
		return field.textField;
	}

	static JPopupMenu getPopupMenu(SearchField field)
	{
		return field.popupMenu;
	}

	static void setHintSuppressed(SearchField field, boolean suppressed)
	{
		field.hintSuppressed = suppressed;
	}

	/**
	 * Shows the hint in an empty field unless it is suppressed, and removes it otherwise.
	 */
	static void refreshHint(SearchField field)
	{
		field.showHint(!field.hintSuppressed && field.getText() == null);
	}

	static void notifyChanged(SearchField field)
	{
		if (field.updatingHint)
			return;
		field.clearButton.setVisible(field.getText() != null);
		if (field.changeListener != null)
			field.changeListener.stateChanged(new ChangeEvent(field));
	}

	private void showHint(boolean show)
	{
		if (show == hintShown)
			return;
		hintShown = show;
		updatingHint = true;
		try {
			textField.setText(show ? hint : null);
		}
		finally {
			updatingHint = false;
		}
		textField.setForeground(UIManager.getColor(show ? "TextField.inactiveForeground" : "TextField.foreground"));
	}

	private static JButton createButton(SmartAction action, IconPainter icon, IconPainter rolloverIcon)
	{
		final JButton button = new JButton(action);
		button.setIcon(paintIcon(icon));
		button.setRolloverIcon(paintIcon(rolloverIcon));
		button.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		return button;
	}

	private static ImageIcon paintIcon(IconPainter painter)
	{
		final ScaledCanvas canvas = ScaledCanvas.create(16, 16, 5);
		canvas.paint(painter, 0, 0);
		return new ImageIcon(canvas.toDownscaledImage());
	}
}
