/*
 * Dialog panel announcing an available new release. The constructor builds a message column from
 * the product and release info, plus an action that opens the release URL. A checkbox for
 * automatic checking is added only when isSignificantNew is true. The FormPanel overrides
 * createContent and createButton assemble those pieces, and isAutoCheckEnabled reports the
 * checkbox state.
 */
package calmelio;

import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;

final class NewVersionPanel extends FormPanel {

	// ===========================================================================
	//
	// ===========================================================================

	public NewVersionPanel(final ProductInfo product,
			final boolean isSignificantNew,
			final ReleaseInfo revision,
			final Date upgradeDate,
			final ResultHandler3 context) {

		// Without the checkbox the field stays null, which createContent and isAutoCheckEnabled
		// both test for; the checkbox starts ticked.
		if (isSignificantNew) {
			this.autoCheckBox = new CheckBoxField("Automatically check for new program version");
			this.autoCheckBox.setSelected(true);

		} else {
			this.autoCheckBox = null;
		}
		this.messagePanel = createMessagePanel(product, revision, upgradeDate);

		// The button action and the link built in createMessagePanel use the same external form of
		// the release URL.
		final OpenUrlAction openBrowser = new OpenUrlAction(this, revision.getUrl().toExternalForm(), context);
		openBrowser.setName("Open in Browser");
		openAction = openBrowser;

		setName("Check for New Version");
	}

	//###########################################################################

	private final CheckBoxField autoCheckBox;
	private final JComponent messagePanel;
	private final SmartAction openAction;

	//---------------------------------------------------------------------------

	private static JComponent createMessagePanel(final ProductInfo product,
			final ReleaseInfo revision,
			final Date upgradeDate) {

		// Build message
		final FormBuilder form = new FormBuilder();
		final int column = form.addColumn();

		{
			// Label
			final String labelDefault = "A new version of " + product.getProductName() + " is available.";
			// When the release is marked deleted and has an author string, that string replaces
			// the default headline and the link below reads "Please visit" with the URL; otherwise
			// the link offers "Download version" plus the release name.
			final String labelSpecific = revision.isDeleted() && revision.getAuthor() != null
					? revision.getAuthor() : labelDefault;
			form.add(WrappedLabels.createWrappedText(labelSpecific, SystemFonts.emphasizedFont(), 300), form.addRow(), column);
		}
		form.addSmallGapRow();

		final String urlString = revision.getUrl().toExternalForm();
		{
			// Link
			final StringBuffer linkText = new StringBuffer();
			linkText.append("<html>");
			linkText.append("<body>");
			if (revision.isDeleted() && revision.getAuthor() != null) {
				linkText.append("Please visit <a href=\"");
				linkText.append(urlString);
				linkText.append("\">");
				linkText.append(urlString);
				linkText.append("</a>");

			} else {
				linkText.append("<a href=\"");
				linkText.append(urlString);
				linkText.append("\">");
				linkText.append("Download version ");
				linkText.append(revision.getName());
				linkText.append("</a>");
			}
			linkText.append("</body>");
			linkText.append("</html>");

			final HtmlPanel panel = new HtmlPanel(300);
			panel.setHtml(linkText.toString());
			panel.addLinkListener(new BrowserLauncher());
			form.add(panel.getComponent(), form.addRow(), column);
		}

		final Date modifiedDate = revision.getModifiedDate();
		// The upgrade notice needs upgradeDate, the modified date and the path. A path equal to
		// the major version text means free use. Otherwise a modified date one day after
		// upgradeDate gives the expired text, while one at the same instant is not after it and
		// gives the free text.
		if (upgradeDate != null && modifiedDate != null && revision.getPath() != null) {
			// Text about upgrade duration
			final String upgradeText;
			if (Comparisons.equalsNullSafe(revision.getPath(), product.getMajorVersionText())) {
				upgradeText = "You may use this new version for free.";

			} else if (modifiedDate.after(upgradeDate)) {
				upgradeText = "Note that this is a major new version, but your free upgrade period has already expired. " +
						"You are welcome to evaluate the new version for free. If you like it, you may purchase an update license for a reduced price.";

			} else {
				upgradeText = "You may use this major new version for *free* because it has been released within your free upgrade period.";
			}
			form.addSmallGapRow();
			form.add(WrappedLabels.createWrappedText(upgradeText, SystemFonts.smallFont(), 300), form.addRow(), column);
		}

		final String comment = revision.getComment();
		if (comment != null) {
			// Comment
			form.addSmallGapRow();
			form.add(WrappedLabels.createWrappedText(comment, SystemFonts.smallFont(), 300), form.addRow(), column);
		}

		// Mirror of the headline test: for a release not marked deleted, the author string appears
		// as version details instead.
		if (!revision.isDeleted() && revision.getAuthor() != null) {
			// Version details
			form.addSmallGapRow();
			form.add(WrappedLabels.createWrappedText("Version details:\n" + revision.getAuthor(), SystemFonts.smallFont(), 300), form.addRow(), column);
		}

		return form.getContainer();
	}

	//---------------------------------------------------------------------------

	@Override
	protected final JButton createButton(final ButtonBar buttons) {
		// Returns the Open button, bound to the affirmation answer; Close is added with index 0 as
		// the cancel answer.
		final JButton openButton = buttons.addButton(this.openAction, DialogAnswer.affirmation);
		buttons.addButton(new IndexedMenuAction(this, DialogText.getCloseLabel(), 0), DialogAnswer.cancel);
		return openButton;
	}

	//---------------------------------------------------------------------------

	@Override
	protected final JComponent createContent() {

		// Without a checkbox the message panel is returned directly, with no wrapping form.
		if (this.autoCheckBox == null) {
			return this.messagePanel;
		}

		final FormBuilder form = new FormBuilder();
		{
			final int column = form.addColumn();
			form.add(this.messagePanel, form.addRow(), column);
			form.addSmallGapRow();

			final JComponent p = this.autoCheckBox.getHelpComponent();
			// The checkbox's help component goes below the message, in the same column, after a
			// small gap.
			form.add(p, form.addRow(), column, 1, 1, true, true, true, false);
		}

		return form.getContainer();
	}

	//###########################################################################

	public final boolean isAutoCheckEnabled() {
		// False whenever no checkbox was created.
		return this.autoCheckBox != null && this.autoCheckBox.isSelected();
	}
}
