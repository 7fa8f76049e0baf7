/*
 * Dialog content for removing a tag, adding three check boxes to the inherited tag name field.
 * Selecting removal from files not available locally clears and hides the not-modified check, and
 * unselecting it shows and selects that check again. A single selected item hides the first box.
 * Forcing branch removal asks for confirmation before success proceeds, and reset clears that
 * force option.
 */
package calmelio;

import javax.swing.JComponent;

final class RemoveTagPanel
	extends DelegatingOperation
	implements FieldChangeListener
{
	private final CheckBoxField removeFromUnavailable;
	private final CheckBoxField checkNotModified;
	private final CheckBoxField forceRemoveBranch;
	private final ResultHandler3 tagOwner;

	public RemoveTagPanel(ResultHandler3 owner)
	{
		super("Remove Tag", "Tag Name", BranchTagFilter.BRANCHES_AND_TAGS, owner);

		this.tagOwner = Preconditions.requireNonNull(owner);

		this.removeFromUnavailable = new CheckBoxField("Remove tag also from not locally available files");
		// Initial states: not-available removal off and the not-modified check on, which matches
		// what syncCheckState sets for an unselected box.
		this.removeFromUnavailable.setSelected(false);

		this.checkNotModified = new CheckBoxField("Check that not modified");
		this.checkNotModified.setSelected(true);

		this.forceRemoveBranch = new CheckBoxField("Force to remove branch tag");

		// Only this box is listened to, because it alone drives the visibility and state of the
		// not-modified check.
		this.removeFromUnavailable.addListener(this);

		this.initComponents();
	}

	/**
	 * {@inheritDoc}
	 */
	protected final JComponent createContent()
	{
		final MnemonicAssigner mnemonics = MnemonicAssigner.create();
		this.model.addToBuilder(mnemonics);
		this.removeFromUnavailable.addTo(mnemonics);
		this.checkNotModified.addTo(mnemonics);
		this.forceRemoveBranch.addTo(mnemonics);
		mnemonics.assignMnemonics();

		// Three columns: content, a small gap, and a column that stretches on resize. Each field
		// sits in column 0, with a small gap row between fields.
		final FormBuilder formBuilder = new FormBuilder();
		formBuilder.addColumn();
		formBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		formBuilder.addColumnStretchOnResize();

		formBuilder.add(this.model, formBuilder.addRow(), 0 /* column */);
		formBuilder.addSmallGapRow();
		formBuilder.add(this.removeFromUnavailable, formBuilder.addRow(), 0 /* column */);

		formBuilder.addSmallGapRow();
		formBuilder.add(this.checkNotModified, formBuilder.addRow(), 0 /* column */);
		formBuilder.addSmallGapRow();
		formBuilder.add( this.forceRemoveBranch, formBuilder.addRow(), 0 /* column */ );

		return formBuilder.getContainer();
	}

	public final void handle(final VisibleComponent owner)
	{
		if  (owner == this.removeFromUnavailable)
		{
			this.syncCheckState();
		}
	}
	
	protected final void reset()
	{
		super.reset();
		this.forceRemoveBranch.setSelected( false );
	}

	protected final void onSuccess()
	{
		if  (this.forceRemoveBranch.isSelected())
		{
			// If the user declines, onSuccess returns without calling the superclass, so the
			// removal does not go ahead.
			boolean confirm = UiResources.runTask( this.getLabel(),
				"Are you sure, you want to remove the branch?",
				"If you remove a branch tag, you will not be able to work with this branch any longer!",
				"Remove Branch",
				true,
				this.tagOwner );

			if  ( ! confirm   )
			{
				return;
			}
		}

		super.onSuccess();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void performAction(ChangeContext state, MainWindow owner)
	{
		super.performAction(state, owner);

		// With one item selected, the not-available option is hidden and cleared; syncCheckState
		// then makes the not-modified check visible and selected again.
		if  ( state.isSingleSelected() )
		{
			this.removeFromUnavailable.setVisible( false );
			this.removeFromUnavailable.setSelected( false);
		}
		else
		{
			this.removeFromUnavailable.setVisible( true );
		}

		this.syncCheckState();
	}

	/**
	 * Hidden boxes count as unchecked, so a box left selected while invisible is reported as
	 * false.
	 */
	public final boolean isRemoveFromUnavailable()
	{
		return
			this.removeFromUnavailable.isVisible()  &&
			this.removeFromUnavailable.isSelected();
	}

	public final boolean isCheckNotModified()
	{
		return
			this.checkNotModified.isVisible()  &&
			this.checkNotModified.isSelected();
	}

	public final boolean isForceRemove()
	{
		return this.forceRemoveBranch.isSelected();
	}

	private void syncCheckState()
	{
		if  (this.removeFromUnavailable.isSelected())
		{
			this.checkNotModified.setSelected(false);
			this.checkNotModified.setVisible(false);
		}
		else
		{
			this.checkNotModified.setSelected(true);
			this.checkNotModified.setVisible(true);
		}
	}

} /* class RemoveTagPanel */
