/*
 * Builds one wizard page holding three connection method cards, stacked in a card panel, along
 * with a verify check box and a status panel. setKeyType picks the visible card from the
 * connection method, and apply sends that card's settings to the stored key type. reset either
 * starts a ConnectionVerifier in the status panel or refreshes the dialog straight away, depending
 * on the check box. The static accessors let other classes reach the model, failure row, error
 * panel and status panel, and toggle the controls.
 */
package calmelio;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Page of the "Add CVS Repository" dialog which allows the user to configure the connection method and connection
 * settings.
 */
final class ConfigurationPage extends PanelProvider2
{
	private final AddRepositoryDialog owner;
	private final AppModel settings;
	private final ConnectionMethodCard sshPanel;
	private final ConnectionMethodCard dsaPanel;
	private final ConnectionMethodCard rsaPanel;
	private final CheckBoxField verifyAction;
	private final CardPanel methodChooser;
	private final ScrollableFormPanel statusPanel;
	private final ReadOnlyTextRow failureText;
	private final JComponent errorPanel;
	private final JComponent panel;
	/**
	 * Stays null until setKeyType is called; reset and apply both pass it on as it stands.
	 */
	private ConnectionSpec keyType;
	private final ResultHandler3 context;

	/**
	 * Constructs the page.
	 *
	 * @param dialog parent dialog
	 * @param model  application model
	 * @param host   host of swing components
	 * @param resultContext result handler for error messages
	 */
	public ConfigurationPage(AddRepositoryDialog dialog, AppModel model, ActionCallback host, ResultHandler3 resultContext)
	{
		super("Configuration");

		this.owner = Preconditions.requireNonNull(dialog);
		this.settings = Preconditions.requireNonNull(model);
		this.context = Preconditions.requireNonNull(resultContext);
		Preconditions.requireNonNull(host);

		// One assigner is shared by all three cards and the check box.
		MnemonicAssigner mnemonics = MnemonicAssigner.create();
		this.sshPanel = new ConnectionMethodCard(PasswordPanel.create(resultContext), mnemonics, null);
		this.dsaPanel = new ConnectionMethodCard(SServerPasswordPanel.create(resultContext), mnemonics, null);
		this.rsaPanel = new ConnectionMethodCard(AuthenticationPanel.create(resultContext), mnemonics, null);
		this.failureText = ReadOnlyTextRow.create("Failure");
		this.methodChooser = new CardPanel();
		this.methodChooser.add(ConnectionMethodCard.getComponent(this.sshPanel));
		this.methodChooser.add(ConnectionMethodCard.getComponent(this.dsaPanel));
		this.methodChooser.add(ConnectionMethodCard.getComponent(this.rsaPanel));
		this.verifyAction = new CheckBoxField("Verify connection when pressing " + DialogText.getNextText());
		this.verifyAction.setSelected(true);
		this.verifyAction.addTo(mnemonics);
		// Runs only after every card and the check box have been added to the assigner.
		mnemonics.assignMnemonics();
		this.statusPanel = new FileSystemEntryAdapter(this, host);
		this.errorPanel = FormBuilder.buildPanelWithLabel(this.failureText);
		// The failure row's panel lives inside the status panel; getErrorPanel exposes it.
		this.statusPanel.addComponent(this.errorPanel);
		FormBuilder builder;
		(builder = new FormBuilder()).addColumnStretchOnResize();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		// Components take rows 0, 2 and 4, skipping the gap rows added above.
		builder.add(this.methodChooser, 0, 0);
		builder.add(this.verifyAction.getHelpComponent(), 2, 0, 1, 1, true, true, true, false);
		builder.add(this.statusPanel.getView(), 4, 0);
		this.panel = builder.getContainer();
	}

	/**
	 * Returns the page panel.
	 *
	 * @return panel providing all page elements and which can be added to a parent component
	 */
	public JComponent getPanel()
	{
		return panel;
	}

	/**
	 * Adjusts the page for the given connection method.
	 *
	 * @param keyType connection method
	 */
	public void setKeyType(ConnectionSpec keyType)
	{
		this.keyType = keyType;
		// Any method other than PServerMethod or SServerProtocol, null included, shows rsaPanel.
		if (keyType instanceof PServerMethod)
		{
			methodChooser.showComponent(ConnectionMethodCard.getComponent(sshPanel));
		}
		else if (keyType instanceof SServerProtocol)
		{
			methodChooser.showComponent(ConnectionMethodCard.getComponent(dsaPanel));
		}
		else
		{
			methodChooser.showComponent(ConnectionMethodCard.getComponent(rsaPanel));
		}
	}

	private ConnectionMethodCard getCurrentPanel()
	{
		final Component component;
		ConnectionMethodCard holder;
		// Maps the visible card back to its holder; anything that is not the first two cards
		// counts as rsaPanel.
		if ((component = methodChooser.getVisibleComponent()) == ConnectionMethodCard.getComponent(sshPanel))
		{
			holder = sshPanel;
		}
		else if (component == ConnectionMethodCard.getComponent(dsaPanel))
		{
			holder = dsaPanel;
		}
		else
		{
			holder = rsaPanel;
		}

		return holder;
	}

	public void reset(BasePage basePage)
	{
		final AddRepositoryDialog dialog = (AddRepositoryDialog) basePage;
		if (this.verifyAction.isSelected())
		{
			// A fresh opener is built on each reset from the current key type and the stored
			// connection settings.
			final ConnectionOpener opener = new ConnectionOpener(this.keyType, this.settings.getPreferences().getConnectionSettings(), this.context);
			this.statusPanel.addTitled(new ConnectionVerifier(this, opener, dialog));
		}
		else
		{
			dialog.refreshPage();
		}
	}

	public void apply(BasePage basePage) throws UserInputException
	{
		final ConnectionMethodCard holder;
		ConnectionMethodCard.sendOp(holder = this.getCurrentPanel(), this.keyType);
	}

	public void addListener(BasePage basePage)
	{
		final AddRepositoryDialog dialog = (AddRepositoryDialog) basePage;
		// Clears the status panel before registering with the dialog.
		statusPanel.showEmptyPanel();
		super.addListener(dialog);
	}

	/**
	 * Enables or disables the current panel, the verify check box and the dialog buttons.
	 */
	static void setControlsEnabled(ConfigurationPage page, boolean enabled)
	{
		ConnectionMethodCard.setEnabled(page.getCurrentPanel(), enabled);
		// The check box is hidden rather than disabled, and the dialog's OK button follows the
		// same flag.
		page.verifyAction.setVisible(enabled);
		page.owner.getToolbar().setOkEnabled(enabled);
	}

	static AppModel getSettings(ConfigurationPage page)
	{
		return page.settings;
	}

	static ReadOnlyTextRow getFailureText(ConfigurationPage page)
	{
		return page.failureText;
	}

	static JComponent getErrorPanel(ConfigurationPage page)
	{
		return page.errorPanel;
	}

	static ScrollableFormPanel getStatusPanel(ConfigurationPage page)
	{
		return page.statusPanel;
	}
}
