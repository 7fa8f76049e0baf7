/*
 * Decides whether a list of file selections matches, splitting the caller's progress range into
 * two phases. When the refresh mode is not NO, the first 80% runs a query runner for each
 * selection and stops at the first failure. The remaining range goes to the subclass's matchItems,
 * whose answer becomes the result. For DEEP mode the runner is built on each selection's base and
 * run with defaults; otherwise it is built on its root and run with the attachment. Every runner
 * draws preferences, navigator and status cache from the shared MainWindow, and release
 * unregisters this matcher from the registry.
 */
package calmelio;

import static calmelio.Preconditions.requireNonNull;
import static calmelio.FilteredListener.filtered;

import java.util.List;

public abstract class AbstractRowFilter implements ChangeMatcher{
	private final List m_items;
	private final ListenerRegistry m_listeners;
	private final RefreshMode m_matchBehavior;
	private final MainWindow m_context;

	/**
	 * Subclass hook that matches after the optional pre-check passes; it receives the same list
	 * and a listener scaled to the remaining progress range.
	 */
	protected abstract boolean matchItems( List selections, DoubleListener listener );

	protected AbstractRowFilter( List selections, ListenerRegistry listeners,
								 RefreshMode matchBehavior, MainWindow context ){
		m_items = requireNonNull( selections );
		m_listeners = requireNonNull( listeners );
		m_matchBehavior = requireNonNull( matchBehavior );
		m_context = requireNonNull( context );
	}

	public final boolean matches( DoubleListener listener, Selectable selectable,
								  ConnectionLog handler ){
		// Stays 0.0 in NO mode, so matchItems then gets the whole progress range.
		double initialFraction = 0.0;
		if( m_matchBehavior != RefreshMode.NO ){
			boolean matchAll = m_matchBehavior == RefreshMode.DEEP;
			initialFraction = 0.8;
			DoubleListener itemsListener = SubProgress.forFraction( listener, 0.0, initialFraction );
			boolean good = true;
			ProgressIterator selIt =
				new ProgressIterator( m_items, itemsListener );
			while( selIt.hasNext() ){
				RootFileSelection item = (RootFileSelection)selIt.next();
				// The progress iterator itself is handed to each runner along with the selectable
				// and handler.
				boolean matched =
					matchAll ?
					( buildMatcher( item.getBase() ) ).runWithDefault( selIt,
						selectable, handler, m_context.getPreferencesStore() ) :
					( buildMatcher( item.getRoot() ) ).runWithAttachment( selIt,
						selectable, handler, m_context.getPreferencesStore() );
				// The first item that fails ends the loop, and matchItems is then never called.
				if( !matched ){
					good = false;
					break;
				}
			}
			if( !good )
				return false;
		}
		// Example: in DEEP or any non-NO mode the pre-check used 0.0 to 0.8, so matchItems reports
		// into 0.8 to 1.0.
		listener = SubProgress.forFraction( listener, initialFraction, 1.0 );
		return matchItems( m_items, listener );
	}

	public final void release(){
		m_listeners.removeListener( this );
	}

	/**
	 * Helper for subclasses: runs a runner built on baseDir against the result registry, filtered
	 * to the item's file set under that directory.
	 */
	protected final boolean matchesEntry( ReceiverRegistry result, RootFileSelection item,
										  WorkingDirectoryNode baseDir, DoubleListener listener ){
		QueryRunner matcher = buildMatcher( baseDir );
		return matcher.runFor( filtered( result, item.getFileSet( baseDir ) ), listener,
							   m_context.getPreferencesStore() );
	}

	/**
	 * Builds a fresh sync context and runner on each call, once for every selection or entry
	 * checked.
	 */
	private QueryRunner buildMatcher( WorkingDirectoryNode base ){
		FileSyncContext syncContext =
			FileSyncContext.create( base, OutputSink.DEFAULT,
									m_context.getPreferencesStore(), m_context.getEventHandler().getConfig().getNavigator(), m_context );
		return QueryRunner.ofAttachment( syncContext, base, m_context.getApplication().getStatusCache() );
	}
}
