package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Exception handling property change listener.
 */
public abstract class PropertyChangeHandler
	implements PropertyChangeListener
{
	private final Object source;

	/**
	 * Constructs a property change listener.
	 *
	 * @param source Property change source
	 */
	public PropertyChangeHandler(Object source)
	{
		this.source = source;
	}

	final Object getSource()
	{
		return source;
	}

	/**
	 * Invoked when a bound or constrained property has been changed.
	 *
	 * @param event Matching event
	 */
	public final void propertyChange(PropertyChangeEvent event)
	{
		// Any Throwable from the subclass, Errors included, is logged here and never reaches the
		// code firing the event.
		try {
			onPropertyChanged(event.getPropertyName(),
				event.getOldValue(),
				event.getNewValue());

		} catch (Throwable e) {
			Preconditions.logError("Exception occurred", e);
		}
	}

	/**
	 * Invoked when a bound or constrained property has been changed.
	 *
	 * @param propertyName Property name
	 * @param oldValue Old property value
	 * @param currentValue New property value
	 */
	protected abstract void onPropertyChanged(String propertyName,
		Object oldValue,
		Object currentValue);
}
