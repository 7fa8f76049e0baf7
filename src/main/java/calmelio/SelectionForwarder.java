/*
 * Opens the URL of a settled, non-empty search result selection through the search context.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionForwarder implements ListSelectionListener
{
	private SearchResultsPanel owner;


	SelectionForwarder(SearchResultsPanel panel)
	{
		super();
		owner = panel;
	}//constructor


	public final void valueChanged(ListSelectionEvent event)
	{
		// Ignores intermediate events while the selection is still changing.
		if (event.getValueIsAdjusting())
			return;
		SearchResult selectedValue;
		if ((selectedValue = (SearchResult)SearchResultsPanel.resultListOf(owner).getSelectedValue()) == null)
			return;//without selection, nothing to show
		SearchResultsPanel.searchContextOf(owner).navigateTo(selectedValue.getUrl());
	}//valueChanged
}//class SelectionForwarder
