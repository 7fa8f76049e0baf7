/*
 * Action that also listens for option changes and passes option keys to selectItem. While a change
 * is a mode change, keys go to a LineBuffer, and anything the buffer returns is selected without
 * notification. A plain change, or running the action, first flushes the buffer and then selects
 * the current key.
 */
package calmelio;

public abstract class HistoryTrackingItem extends VisitableAction implements OptionListener {

  private final LineBuffer history = new LineBuffer();

  public void addListener(FileSink listeners) {
    // The option listener is registered together with the inherited listener, and removeListener
    // undoes both.
    listeners.addListener((OptionListener) this);
    super.addListener(listeners);
  }
  public void removeListener(FileSink listeners) {
    super.removeListener(listeners);
    listeners.removeListener((OptionListener) this);
  }
	public abstract void selectItem(String path, boolean notify);


	public final void optionChanged(String key, boolean valueChanged, boolean modeChanged) {
    if (!modeChanged) {
      String hist = null;
      // A buffered key is selected without notification before the new key, so the keys keep their
      // order.
      if ((hist = history.flush()) != null)
        selectItem(hist, false);
      selectItem(key, valueChanged);
    } else {
			String hist = null;
			if ((hist = history.handleLine(key)) != null)
        selectItem(hist, false);
    }
	}

  public final void performWith(final boolean force) {
    String hist = null;
		if ((hist = history.flush()) != null)
      selectItem(hist, false);
    super.performWith(force);
  }

}
