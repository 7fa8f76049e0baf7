package calmelio;

/**
 * A unit of background work. It reports its progress to the listener and stops with
 * {@link Cancelled} once the cancel flag is selected.
 */
public interface Applier
{
	void apply(DoubleListener progress, Selectable cancelled) throws Cancelled;
}
