/*
 * Wraps a required TextSettings and reads the search options and port from its action settings on
 * each call.
 */
package calmelio;

public final class ConnectionInfo {

	private final TextSettings server;

	public ConnectionInfo(TextSettings server){
		this.server = Preconditions.requireNonNull(server);
	}

	public final SearchOptions getSettings(){
		return this.server.getActionSettings().getSearchOptions();
	}

	public final int getPort(){
		return this.server.getActionSettings().getPort();
	}
}
