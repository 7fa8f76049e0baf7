package calmelio;

/**
 * Tells a running command whether the user has asked to cancel it, from the job's cancel flag.
 */
final class SelectionOutput implements ConditionCheck
{
	private final Selectable cancelFlag;

	SelectionOutput(Selectable cancelFlag)
	{
		this.cancelFlag = Preconditions.requireNonNull(cancelFlag);
	}

	public boolean isSatisfied()
	{
		return cancelFlag.isSelected();
	}
}
