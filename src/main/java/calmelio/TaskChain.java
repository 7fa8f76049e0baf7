/*
 * Runs a list of weighted steps under one connection log, splitting the caller's progress among
 * them by weight and refreshing the log when done. Once a step reports failure, later steps run
 * only if isOrdered is true. Null steps are dropped when added.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskChain implements Applier {

	/**
	 *	Creates a task chain that executes an executable.
	 */
	public static Applier createChain(
			ChangeMatcher action,
			ConnectionLogFactory holder,
			ResultHandler3 handler) {
		
		TaskChain chain = new TaskChain(holder, handler);
		
		chain.addAction(action);
		
		return chain;
	}
	
	private final List entries = new ArrayList();

	private final ConnectionLogFactory factory;
	private final ResultHandler3 context;

	/**
	 *	Creates an empty task chain.
	 */
	public TaskChain(ConnectionLogFactory factory, ResultHandler3 context) {
		
		this.factory = Preconditions.requireNonNull(factory);
		this.context = Preconditions.requireNonNull(context);
	}
	
	/**
	 *	Executes the tasks in this task chain.
	 */
	public final void apply(DoubleListener p, Selectable selection) {
		
		ConnectionLog monitor = factory.openConnectionLog(context);
		
		try {
			
			boolean skipped = false;
			
			int sum = 0;
			
			for (Iterator i = entries.iterator(); i.hasNext();) {
				
				BoundedMatcher binding = (BoundedMatcher) i.next();
				
				sum += binding.getCount();
			}
			
			double total = sum;
			
			int position = 0;
			
			for (Iterator i = entries.iterator(); i.hasNext();) {
				
				BoundedMatcher binding = (BoundedMatcher) i.next();
				
				// Arguments evaluate left to right, so the start uses position before the += and
				// the end uses it after: counts 50 and 150 give ranges 0 to 0.25 and 0.25 to 1.
				DoubleListener sub = SubProgress.forFraction(
						p, 
						position / total, 
						(position += binding.getCount()) / total);
				
				// A false result sets skipped for the rest of the run. Later steps still get their
				// progress range, but only isOrdered ones execute.
				if (!skipped || binding.isOrdered()) {
					
					if (!binding.apply(sub, selection, monitor)) {
						
						skipped = true;
					}
				}
			}
		}
		finally {
			
			// The finally block refreshes the log even when a step throws.
			monitor.refresh();
		}
	}
	
	/**
	 *	Adds tasks that cause a command to be executed.
	 */
	public final void addAction(ChangeMatcher action) {

		addAction(action, 50, false);
	}

	public final void addAction(ChangeMatcher action, int priority, boolean runAlways) {

		// A non-positive priority is rejected before the null check, so even a null action with
		// priority 0 reaches Preconditions.check.
		Preconditions.check(priority > 0, "");

		if (action == null) {

			return;
		}

		entries.add(new SafeFilter(action, priority, runAlways));
	}
	
	/**
	 *	Adds an item to this task chain.
	 */
	public final void addStep(Applier task) {
		
		addStep(task, 50, false);
	}

	public final void addStep(Applier task, int priority, boolean runAlways) {
		
		Preconditions.check(priority > 0, "");

		if (task == null) {

			return;
		}

		entries.add(new ApplierStep(task, priority, runAlways));
	}
	
	public final int hashCode() {

		int result = entries.hashCode();
		
		result = 31 * result + factory.hashCode();
		
		result = 31 * result + context.hashCode();
		
		return result;
	}
	
	public final boolean equals(Object p) {
		
		if (p == null || getClass() != p.getClass()) {
			
			return false;
		}
		
		TaskChain other = (TaskChain) p;
		
		// Context and factory are compared by identity, while hashCode uses their hashCode;
		// identical objects share a hash, so the two stay consistent.
		return context == other.context && 
				factory == other.factory &&
				entries.equals(other.entries);
	}
}
