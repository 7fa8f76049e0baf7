/*
 * Forwards every field change to its ListPanel, which then refreshes its selection.
 */
package calmelio;

final class ChoiceCardListener implements FieldChangeListener
{
	private ListPanel owner;

	ChoiceCardListener(ListPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void handle(VisibleComponent observable)
	{
		// Refreshes the owner whichever observable fired.
		ListPanel.accessUpdateSelection(owner);
	}
}
