/*
 * Radio-button panel for choosing which change report to build: local changes, local and
 * repository changes, or repository changes. The three buttons share one button group, and local
 * changes starts selected. updateSelection hides the two repository options when only local
 * reporting applies. createReport builds the job for the checked option.
 */
package calmelio;

import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

final class ChangeReportPanel extends ButtonPanel
{

	public ChangeReportPanel()
	{
		setName("Change Report");
		ButtonGroup group = new ButtonGroup();
		localChanges = new RadioButtonField("Local changes", group);
		localAndRepositoryChanges = new RadioButtonField("Local and repository changes", group);
		repositoryChanges = new RadioButtonField("Repository changes", group);
		localChanges.select();
		initComponents();
	}

	protected final JComponent createContent()
	{
		// All three buttons are registered before assignMnemonics, so mnemonics are chosen over
		// their labels together.
		MnemonicAssigner helper = MnemonicAssigner.create();
		localChanges.addToBuilder(helper);
		localAndRepositoryChanges.addToBuilder(helper);
		repositoryChanges.addToBuilder(helper);
		helper.assignMnemonics();
		// The grid has three columns (label, large gap, buttons) and three rows. The label sits at
		// row 0, column 0, and each button takes column 2 of its own row.
		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addLargeGapColumn();
		builder.addColumn();
		builder.addRow();
		builder.addRow();
		builder.addRow();
		JLabel label = new JLabel(ColonLabel.withColon("Report"));
		builder.add(label, 0, 0, false, false, false, false);
		builder.add(localChanges.getComponent(), 0, 2);
		JComponent component = localAndRepositoryChanges.getComponent();
		builder.add(component, 1, 2);
		JComponent component1 = repositoryChanges.getComponent();
		builder.add(component1, 2, 2);
		return builder.getContainer();
	}

	/**
	 * Local changes is tested first and wins whenever it is checked. The other two options count
	 * only while visible. If no visible option is checked, AppRuntimeException is thrown.
	 */
	public final ChangeReportJob createReport(FileHandler handler, ChangeContext changeContext, OutputSink sink, ServiceProvider services)
		throws IOException
	{
		if(localChanges.isChecked())
			return new FileCompareTask(handler, changeContext, sink, services);
		if(localAndRepositoryChanges.isVisible() && localAndRepositoryChanges.isChecked())
			return new RepoFileComparison(handler, changeContext, sink);
		if(repositoryChanges.isVisible() && repositoryChanges.isChecked())
			return new ChangeReport(changeContext, sink);
		else
			throw new AppRuntimeException("Nothing selected");
	}

	public final void updateSelection(boolean updateLocal)
	{
		// True forces local changes and hides the other two options. False only shows them again
		// and leaves the current choice unchanged.
		if(updateLocal)
		{
			localChanges.select();
			localAndRepositoryChanges.setVisible(false);
			repositoryChanges.setVisible(false);
		} else
		{
			localAndRepositoryChanges.setVisible(true);
			repositoryChanges.setVisible(true);
		}
	}

	private final RadioButtonField localChanges;
	private final RadioButtonField localAndRepositoryChanges;
	private final RadioButtonField repositoryChanges;
}
