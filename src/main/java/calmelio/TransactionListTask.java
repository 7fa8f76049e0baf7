/*
 * Runnable that reports a found transaction list. An empty list goes to UiResources.runFileTask
 * with the title and a no-transactions text. Otherwise a log search window opens with the lister's
 * version source, context, filter and selector, the callback and the list.
 */
package calmelio;

import java.util.List;

final class TransactionListTask implements Runnable
{
	private List transactions;
	private String title;
	private TransactionLister owner;
	private WindowStates callback;

	TransactionListTask(final TransactionLister caller, final List transactions, final String title, final WindowStates callback)
	{
		this.owner = caller;
		this.transactions = transactions;
		this.title = title;
		this.callback = callback;
	}

	public final void run()
	{
		if(this.transactions.isEmpty())
		{
			UiResources.runFileTask(this.title, "No transactions found.", null, TransactionLister.getContext(this.owner).getPreferencesStore());
			return;
		}

		LogPanel.showSearchWindow(TransactionLister.getVersionSource(this.owner), TransactionLister.getContext(this.owner), TransactionLister.getFilter(this.owner), TransactionLister.getSelector(this.owner), this.callback, this.transactions, this.title);
	}
}
