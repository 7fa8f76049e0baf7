/*
 * Options page for what happens at start-up: a vertical radio group with three StartupAction
 * choices plus two check boxes. getComponent2 assigns mnemonics and lays the widgets out in a
 * form. loadSettings copies values from GlobalPreferences into the widgets, and saveSettings
 * writes them back to the same properties.
 */
package calmelio;

import javax.swing.JComponent;

final class StartupOptionsPanel implements ComponentSource {

	private final RadioChoiceGroup onStartup =
		RadioChoiceGroup.createVertical("On Start-up", new LayoutGroup());
	private final CheckBoxField showTip;
	private final CheckBoxField removeObsolete;

	public StartupOptionsPanel(){
		this.onStartup.addChoice(StartupAction.OPEN_LAST_PROJECT);
		this.onStartup.addChoice(StartupAction.SHOW_WELCOME);
		this.onStartup.addChoice(StartupAction.DO_NOTHING);
		this.showTip = new CheckBoxField("Show tip of the day");
		this.removeObsolete = new CheckBoxField("Remove obsolete projects");
	}

	public final JComponent getComponent2(){
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.onStartup.addToBuilder(binder);
		this.showTip.addTo(binder);
		this.removeObsolete.addTo(binder);
		binder.assignMnemonics();

		FormBuilder gridBag = new FormBuilder();
		gridBag.addColumn();
		gridBag.addLargeGapColumn();
		gridBag.addColumnStretchOnResize();

		// The radio group spans the first two rows, the second of which may stretch; the check
		// boxes sit in rows 3 and 5, each after a small gap.
		gridBag.addRow(0, this.onStartup.getLayoutGroup());
		gridBag.addRowStretchIfRequired(0);
		gridBag.addSmallGapRow();
		gridBag.addRow();
		gridBag.addSmallGapRow();
		gridBag.addRow();

		gridBag.add(this.onStartup, 0, 0, 2, 1);
		gridBag.add(this.showTip, 3, 0);
		gridBag.add(this.removeObsolete, 5, 0);

		return gridBag.getContainer();
	}

	public final String getTitle(){
		return "On Startup";
	}

	public final void saveSettings(GlobalPreferences options){
		// The cast relies on the selected value being a StartupAction, as only those are added as
		// choices.
		options.setShowMode(((StartupAction)this.onStartup.getSelectedValue()));
		options.getTipOfTheDaySettings()
			.setShowAtStartup(this.showTip.isSelected());
		options.setRemoveObsoleteProjects(this.removeObsolete.isSelected());
	}

	public final void loadSettings(GlobalPreferences options){
		this.onStartup.setSelectedValue((Object)options.getStartupAction());
		this.showTip.setSelected(
			options.getTipOfTheDaySettings().isShowAtStartup()
		);
		this.removeObsolete.setSelected(options.isRemoveObsoleteProjects());
	}
}
