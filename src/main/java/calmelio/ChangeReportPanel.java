package calmelio;

import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Three mutually exclusive report choices, with local changes selected at start.
 */
final class ChangeReportPanel extends ButtonPanel
{

	public ChangeReportPanel()
	{
		setTitle("Change Report");
		ButtonGroup group = new ButtonGroup();
		localChanges = new RadioOption2("Local changes", group);
		localAndRepositoryChanges = new RadioOption2("Local and repository changes", group);
		repositoryChanges = new RadioOption2("Repository changes", group);
		localChanges.select();
		initComponents();
	}

	protected final JComponent createContent()
	{
		MnemonicAssigner helper = MnemonicAssigner.create();
		localChanges.addTo(helper);
		localAndRepositoryChanges.addTo(helper);
		repositoryChanges.addTo(helper);
		helper.assignMnemonics();
		FormBuilder builder;
		int rowGap = (builder = new FormBuilder()).getRowGap();
		builder.nextRow();
		int columnGap = builder.getColumnGap();
		JLabel label = new JLabel(ColonLabel.withColon("Report"));
		// The label shares a row with the first option, and the other options each sit on their
		// own row beneath it.
		builder.place(label, builder.columnAt(0), rowGap, false, false, false, false);
		builder.place(localChanges.getComponent(), builder.getRowCount(), columnGap);
		builder.endRow();
		JComponent component = localAndRepositoryChanges.getComponent();
		builder.place(component, builder.columnAt(0), columnGap);
		builder.endRow();
		JComponent component1 = repositoryChanges.getComponent();
		builder.place(component1, builder.columnAt(0), columnGap);
		return builder.getContainer();
	}

	/**
	 * Local changes are always accepted. The other two count only while enabled, so an option that
	 * is checked but disabled falls through to the exception.
	 */
	public final RepositoryContext3 createReport(FileHandler handler, ChangeContext changeContext, MessageSink2 sink, ServiceProvider services)
		throws IOException
	{
		if(localChanges.isChecked())
			return new FileCompareTask(handler, changeContext, sink, services);
		if(localAndRepositoryChanges.isEnabled() && localAndRepositoryChanges.isChecked())
			return new RepoFileComparison(handler, changeContext, sink);
		if(repositoryChanges.isEnabled() && repositoryChanges.isChecked())
			return new ChangeReport(changeContext, sink);
		else
			throw new AppRuntimeException("Nothing selected");
	}

	/**
	 * When true, this forces local changes and disables the others, so createReport cannot throw.
	 * When false, it only re-enables them and leaves the selection as it is.
	 */
	public final void updateSelection(boolean updateLocal)
	{
		if(updateLocal)
		{
			localChanges.select();
			localAndRepositoryChanges.setEnabled(false);
			repositoryChanges.setEnabled(false);
		} else
		{
			localAndRepositoryChanges.setEnabled(true);
			repositoryChanges.setEnabled(true);
		}
	}

	private final RadioOption2 localChanges;
	private final RadioOption2 localAndRepositoryChanges;
	private final RadioOption2 repositoryChanges;
}
