package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The "Tip of the Day" dialog: shows the tips of a cycler one at a time, with Previous and Next
 * to step through them and the "show at startup" check box.
 */
final class HelpPanel extends FormPanel {

	private final HtmlTextCycler tips;
	private final SmartAction startupItem;
	private final JEditorPane tipPane = new JEditorPane();

	/**
	 * The first tip shown is the one at the cycler's current index. The style sheet may be null.
	 */
	HelpPanel(HtmlTextCycler tips, SmartAction startupItem, URL styleSheet) {
		this.tips = tips;
		this.startupItem = startupItem;

		HTMLEditorKit kit = new HTMLEditorKit();
		HTMLDocument document = (HTMLDocument)kit.createDefaultDocument();
		if (styleSheet != null) {
			document.getStyleSheet().importStyleSheet(styleSheet);
		}
		tipPane.setEditable(false);
		tipPane.setEditorKit(kit);
		tipPane.setDocument(document);

		tips.setIndex(tips.getIndex() - 1);
		tipPane.setText(tips.next());

		setName(DialogText.getTipOfTheDayTitle());
		initComponents();
	}

	protected final JComponent createContent() {
		JPanel panel = new JPanel(new BorderLayout(0, LayoutMetrics.getCurrent().getGapSmall()));
		panel.add(new JLabel(DialogText.getDidYouKnowLabel()), BorderLayout.NORTH);
		JScrollPane scroller = new JScrollPane(tipPane);
		scroller.setPreferredSize(new Dimension(400, 200));
		panel.add(scroller, BorderLayout.CENTER);
		JCheckBox showAtStartup = new JCheckBox(startupItem.getName(), startupItem.isSelected());
		showAtStartup.addActionListener(startupItem);
		panel.add(showAtStartup, BorderLayout.SOUTH);
		return panel;
	}

	protected final JButton createButton(ButtonBar buttons) {
		buttons.addButton(new TipStepAction(false), DialogAnswer.affirmation);
		JButton next = buttons.addButton(new TipStepAction(true), DialogAnswer.affirmation);
		buttons.addButton(new IndexedMenuAction(this, DialogText.getCloseLabel(), 0), DialogAnswer.cancel);
		return next;
	}

	/**
	 * Shows the next or the previous tip.
	 */
	private final class TipStepAction extends SmartAction {
		private final boolean forward;

		TipStepAction(boolean forward) {
			this.forward = forward;
			setName(forward ? DialogText.getNextText() : DialogText.getBackText());
		}

		public void performAction() {
			tipPane.setText(forward ? tips.next() : tips.previous());
			tipPane.setCaretPosition(0);
		}
	}
}
