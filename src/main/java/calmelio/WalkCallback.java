/*
 * An adapter that passes the successors of each node the walker visits to the stored callback.
 */
package calmelio;

final class WalkCallback
  implements Consumer {
  private ObjectConsumer callback;
  private TreeWalker walker;

  WalkCallback(final TreeWalker walker, final ObjectConsumer callback) {
	this.walker = walker;
	this.callback = callback;
  }

  public final void accept(final Object o) {
	TreeWalker.forEachSuccessor(this.walker, o, this.callback);
  }
}
