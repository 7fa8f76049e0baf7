package calmelio;

import javax.swing.JComponent;

final class StartupOptionsPanel implements ComponentSource {

	private final Chooser onStartup =
		Chooser.createVertical("On Start-up", new LayoutGroup());
	private final CheckBoxField showTip;
	private final CheckBoxField removeObsolete;

	public StartupOptionsPanel(){
		// The three values are added in this order.
		this.onStartup.addValue(StartupAction.OPEN_LAST_PROJECT);
		this.onStartup.addValue(StartupAction.SHOW_WELCOME);
		this.onStartup.addValue(StartupAction.DO_NOTHING);
		this.showTip = new CheckBoxField("Show tip of the day");
		this.removeObsolete = new CheckBoxField("Remove obsolete projects");
	}

	/**
	 * Builds a new component on every call. Mnemonics are assigned only after all three options
	 * have been added.
	 */
	public final JComponent getComponent2(){
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.onStartup.addToBuilder(binder);
		this.showTip.addTo(binder);
		this.removeObsolete.addTo(binder);
		binder.assignMnemonics();

		FormBuilder gridBag = new FormBuilder();
		gridBag.reset();
		gridBag.useDefaults();
		gridBag.alignWest();

		final int MINIMUM_COLUMN_DISTANCE = 0;
		gridBag.addRow(MINIMUM_COLUMN_DISTANCE, this.onStartup.getFilter());
		final int NO_SPACE = 0;
		gridBag.setIndent(NO_SPACE);
		gridBag.addSeparator();

		gridBag.newRow();
		gridBag.addSeparator();

		gridBag.newRow();
		final int MINIMUM_ROW_DISTANCE = 0;
		gridBag.addAt(this.onStartup, MINIMUM_ROW_DISTANCE, 0, 2, 1);
		gridBag.addAt(this.showTip, 3, 0);
		gridBag.addAt(this.removeObsolete, 5, 0);

		return gridBag.getContainer();
	}

	public final String getTitle(){
		return "On Startup";
	}

	public final void saveSettings(Preferences2 options){
		// The cast holds because the constructor adds only StartupAction values.
		options.setShowMode(((StartupAction)this.onStartup.getSelectedValue()));
		options.getTipOfTheDaySettings()
			.setRemindEnabled(this.showTip.isSelected());
		options.setRemoveObsoleteProjects(this.removeObsolete.isSelected());
	}

	/**
	 * Must handle the same three settings as saveSettings.
	 */
	public final void loadSettings(Preferences2 options){
		this.onStartup.setSelectedValue((Object)options.getShowMode());
		this.showTip.setSelected(
			options.getTipOfTheDaySettings().isRemindEnabled()
		);
		this.removeObsolete.setSelected(options.isRemoveObsoleteProjects());
	}
}
